/*
 * Reads an XML context string kept under the "context" key of an Android Bundle, turns it into a
 * Context object with XStream limited to a whitelist of types, and answers lookups against it.
 * getContextFromBundle chains the bundle read and the parse. createGridFromContext hands the
 * event's connector parameter to GridService to build a Grid.
 * findActivityHistoryItemBySectionField walks the context's activity histories. The GridService
 * instance can be replaced through its setter.
 */
package me.zenromex.umovmegrid.service.eca;

import android.os.Bundle;
import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.eca.ActivityHistorical;
import me.zenromex.umovmegrid.model.eca.ActivityHistoryItem;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.GridService;

public class ContextService {
	
	private GridService gridService = new GridService();

	public String getContextXmlFromBundle(Bundle bundle) {
		Log.i("GRID", bundle.getString("context"));
		return bundle.getString("context");
	}
	
	public void setContextXmlIntoBundle(String xml, Bundle bundle) {
		bundle.putString("context", xml);
	}
	
	public Grid createGridFromContext(Context context) {
		return getGridService().createGridFromXml(context.getEvent().getConnectorParameter());
	}
	
	public Context createContextFromXml(String xml) {
		XStream xStream = new XStream();
		// Permissions start by denying every type, then open nulls, primitives, strings,
		// collections, maps, Date, BigDecimal, BigInteger and any class under the app's model
		// package; XStream rejects a document that names any other class instead of building it.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypeHierarchy(String.class);
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypes(new Class[] { Date.class, BigDecimal.class, BigInteger.class });
		xStream.allowTypesByWildcard(new String[] { "me.zenromex.umovmegrid.model.**" });
		// Elements with no matching field are skipped instead of raising an error, so extra tags
		// in the incoming context do not stop the parse.
		xStream.ignoreUnknownElements();
		// Context's annotations must be registered before fromXML so that element names map onto
		// its fields.
		xStream.processAnnotations(Context.class);
		return (Context) xStream.fromXML(xml);
	}
	
	public Context getContextFromBundle(Bundle bundle) {
		return createContextFromXml(getContextXmlFromBundle(bundle));
	}
	
	/**
	 * Returns the first matching history item, taking histories and their items in list order,
	 * whose section field's alternative identifier equals sectionFieldAlternativeId. Null history
	 * lists, item lists, section fields and identifiers are skipped, and null is returned when
	 * nothing matches. A null sectionFieldAlternativeId never matches.
	 */
	public ActivityHistoryItem findActivityHistoryItemBySectionField(Context ecaContext, String sectionFieldAlternativeId, String itemAlternativeId) {
		List<ActivityHistorical> historicals = ecaContext.getHistoricals();
		if(historicals != null) {
			for(ActivityHistorical activityHistorical : historicals) {
				List<ActivityHistoryItem> activityHistoryItems = activityHistorical.getActivityHistoryItems();
				if(activityHistoryItems != null) {
					for(ActivityHistoryItem activityHistoryItem : activityHistoryItems) {
						if(activityHistoryItem.getSectionField() != null && 
								activityHistoryItem.getSectionField().getAlternativeIdentifier() != null && 
								activityHistoryItem.getSectionField().getAlternativeIdentifier().equals(sectionFieldAlternativeId)) {
							
							// Matching rule: given an itemAlternativeId, only history items tied
							// to an item with that alternative identifier count. Without one, only
							// history items with no item count. For example, with
							// itemAlternativeId null, a history item that has an item is passed
							// over and the search goes on.
							boolean mustSearchForAnSpecificItem = false, isHistoryFromAnItem = false;
							
							if(itemAlternativeId != null) {
								mustSearchForAnSpecificItem = true;
							}
							
							if(activityHistoryItem.getItem() != null) {
								isHistoryFromAnItem = true;
							}
							
							// Both flags are tested first, so getItem() and itemAlternativeId are
							// dereferenced only when they are non-null.
							boolean itemIdEquals = isHistoryFromAnItem &&
												   mustSearchForAnSpecificItem && 
												   itemAlternativeId.equals(activityHistoryItem.getItem().getAlternativeIdentifier());
							if((mustSearchForAnSpecificItem && itemIdEquals) || 
								(!mustSearchForAnSpecificItem && !isHistoryFromAnItem)) {
								return activityHistoryItem;
							}
						}
					}
				}
			}
		}
		
		return null;
	}

	public GridService getGridService() {
		return gridService;
	}

	public void setGridService(GridService gridService) {
		this.gridService = gridService;
	}
}
