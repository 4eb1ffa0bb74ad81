/*
 * Holds a list of additional result data entries, created empty and exposed without a setter.
 */
package me.zenromex.umovmegrid.model.eca;

import java.util.ArrayList;
import java.util.List;

public class ResultAdditional {
	private List<ResultAdditionalData> dataset = new ArrayList<ResultAdditionalData>();

	public List<ResultAdditionalData> getDataset() {
		return dataset;
	}
}
