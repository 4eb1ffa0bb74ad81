/*
 * Root of the XML context element, carrying one event and a list of activity historicals;
 * FormulaService passes it unchanged into each formula's execute call.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("context")
public class Context {
	private Event event;
	private List<ActivityHistorical> historicals;

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public List<ActivityHistorical> getHistoricals() {
		return historicals;
	}

	public void setHistoricals(List<ActivityHistorical> historicals) {
		this.historicals = historicals;
	}
	

}
