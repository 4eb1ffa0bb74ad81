/*
 * One recorded field entry: the item and section field it belongs to, a raw value and a display
 * text, which getValues pairs up by position.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.HashMap;
import java.util.Map;

@XStreamAlias("activityHistoryItem")
public class ActivityHistoryItem {
	private Item item;
	private SectionField sectionField;
	private String value;
	private String valueForExibition;
	

	
	public SectionField getSectionField() {
		return sectionField;
	}
	public void setSectionField(SectionField sectionField) {
		this.sectionField = sectionField;
	}
	public String getValueForExibition() {
		return valueForExibition;
	}
	public void setValueForExibition(String valueForExibition) {
		this.valueForExibition = valueForExibition;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Splits value and valueForExibition on commas, trims each part and maps raw to display by
	 * position. Example: "1, 2" and "A, B" give {1=A, 2=B}. Extra parts on the longer side are
	 * dropped, a null side gives an empty map, and a repeated raw key keeps its last text.
	 */
	public Map<String, String> getValues() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (value != null && valueForExibition != null){
			String[] values = value.split(",");
			String[] valuesForExhibition = valueForExibition.split(",");
			for (int i = 0; i < values.length && i < valuesForExhibition.length; i++){
				map.put(values[i].trim(), valuesForExhibition[i].trim());
			}
		}
		return map;
	}
	
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	
	
	
	
}
