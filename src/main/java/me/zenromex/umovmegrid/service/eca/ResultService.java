/*
 * Turns an edited Grid into the result sent back through an Android Intent. createResultIntent
 * builds a Result from the grid, serializes it with XStream and stores the XML under the "result"
 * extra. A null grid leaves the intent without that extra. Each Result gets code 200, type "M" and
 * a dataset. The dataset holds an entry for each value that getValuesWithIds returns with non-null
 * content and id, plus one entry carrying the whole grid as XML. Every entry is addressed to a
 * "SectionField" destination. GridService supplies the values, column types and XML.
 */
package me.zenromex.umovmegrid.service.eca;

import android.content.Intent;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Value;
import me.zenromex.umovmegrid.model.eca.Destination;
import me.zenromex.umovmegrid.model.eca.Result;
import me.zenromex.umovmegrid.model.eca.ResultAdditional;
import me.zenromex.umovmegrid.model.eca.ResultAdditionalData;
import me.zenromex.umovmegrid.model.eca.ValueEntry;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.type.ResultAdditionalDataType;

public class ResultService {
	
	private GridService gridService = new GridService(); 

	public Intent createResultIntent(Grid grid) {
		Intent intent = new Intent();
		Result result = createResultFromGrid(grid);
		if(result != null) {
			String resultXml = createResultXml(result);
			intent.putExtra("result", resultXml);
		}
		return intent;
	}
	
	public String createResultXml(Result result) {
		XStream xStream = new XStream();
		xStream.processAnnotations(Result.class);
		return xStream.toXML(result);
	}
	
	public Result createResultFromGrid(Grid grid) {
		Result result = null;
		if(grid != null) {
			// Per-value entries come first and the whole-grid XML entry goes last. That last entry
			// is left out when the grid XML or the grid id is null.
			List<ResultAdditionalData> additionalData = createAdditionalDataFromGridRowValues(grid);
			
			ResultAdditionalData xmlAdditionalDataFromGrid = createXmlAdditionalDataFromGrid(grid);
			
			if(xmlAdditionalDataFromGrid != null) {
				additionalData.add(xmlAdditionalDataFromGrid);
			}
			
			result = createResultWithAdditionalData(additionalData);
		}
		return result;
	}
	
	public Result createResultWithAdditionalData(List<ResultAdditionalData> additionalData) {
		Result result = new Result();
		result.setCode(200);
		result.setType("M");
		result.setAdditional(createAdditional(additionalData));
		return result;
	}
	
	/**
	 * Returns null when value or id is null, and callers drop null results. Otherwise it returns
	 * one entry holding a single value and a single destination whose identifier is id.
	 */
	public ResultAdditionalData createAdditionalData(String value, String id, ResultAdditionalDataType type) {
		ResultAdditionalData data = null;
		
		if(value != null && id != null) {
			data = new ResultAdditionalData();
			data.setDataType(type);
			data.getValues().add(createValueEntry(value));
			data.getDestinations().add(createDestination(id));
		}
		
		return data;
	}
	
	public ResultAdditionalData createXmlAdditionalDataFromGrid(Grid grid) {
		String gridXml = gridService.createXmlFromGrid(grid);
		return createAdditionalData(gridXml, grid.getId(), ResultAdditionalDataType.XML);
	}
	
	/**
	 * Entries follow the order of getValuesWithIds. Each data type comes from its column's type, and
	 * a value that holds a grid gives that grid's XML.
	 */
	public List<ResultAdditionalData> createAdditionalDataFromGridRowValues(Grid grid) {
		List<ResultAdditionalData> result = new ArrayList<ResultAdditionalData>();
		List<Value> valuesWithIds = gridService.getValuesWithIds(grid);
		
		for(Value value : valuesWithIds) {
			// A value that holds a nested grid sends that grid's XML instead of its text content.
			// For example, a NUMBER column gives data type "N" and a GRID column gives "X".
			ResultAdditionalData additionalData = createAdditionalData(
										value.getGrid() == null ? value.getContent() : gridService.createXmlFromGrid(value.getGrid()), 
										value.getId(), 
										gridService.getColumnType(grid, value.getColumn()).getEcaResultAdditionalDataType());
			if(additionalData != null) {
				result.add(additionalData);
			}
		}
		
		return result;
	}
	
	private ResultAdditional createAdditional(List<ResultAdditionalData> additionalData) {
		ResultAdditional additional = new ResultAdditional();
		additional.getDataset().addAll(additionalData);
		return additional;
	}
	
	private ValueEntry createValueEntry(String value) {
		ValueEntry valueEntry = new ValueEntry();
		valueEntry.setValue(value);
		return valueEntry;
	}
	
	private Destination createDestination(String destinationField) {
		Destination destination = new Destination();
		// Every destination names the entity "SectionField" and uses the field id as its
		// identifier.
		destination.setEntity("SectionField");
		destination.setIdentifier(destinationField);
		return destination;
	}

	public GridService getGridService() {
		return gridService;
	}

	public void setGridService(GridService gridService) {
		this.gridService = gridService;
	}
}
