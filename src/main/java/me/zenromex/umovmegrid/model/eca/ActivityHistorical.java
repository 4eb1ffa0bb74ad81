/*
 * Holds the list of activity history items that XStream reads from or writes to the
 * activityHistorical element; the list stays null until set.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("activityHistorical")
public class ActivityHistorical {
	private List<ActivityHistoryItem> activityHistoryItems;

	public List<ActivityHistoryItem> getActivityHistoryItems() {
		return activityHistoryItems;
	}

	public void setActivityHistoryItems(List<ActivityHistoryItem> activityHistoryItems) {
		this.activityHistoryItems = activityHistoryItems;
	}
	

}
