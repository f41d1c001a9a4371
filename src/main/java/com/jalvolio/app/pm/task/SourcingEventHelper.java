/*
 * Searches the sourcing service over HTTP and mirrors each returned event into the local
 * SourcingEvent store. formatURL builds the query, executeCall fetches and parses the JSON, and
 * createOrUpdateSourcingEvent inserts or updates one persisted record per row. The single shared
 * instance also resolves a stored event's sourcing id from its code and builds view and summary
 * links from that id.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.HttpUtil;
import com.jalvolio.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourcingEventHelper {
	
	private static SourcingEventHelper _instance = new SourcingEventHelper();
	static Logger s_logger = Logger.getLogger(SourcingEventHelper.class
			.getName());
	/**
	 * A system property with this key overrides the search base URL; when it is unset, the gateway
	 * web URL is used.
	 */
	private static final String ESP_BACKEND_URL = "com.ibm.esp.backend.url";

	/**
	 * Builds the search URL. For example, name "abc" and code null give
	 * ".../rest/rfx/search.json?name=[abc]", the loop then turns "[abc]" into the encoded "%abc%",
	 * which is "%25abc%25", and "&rows=<page size>" is appended. When both criteria are given, the
	 * code is joined to the name with a comma.
	 */
	private String formatURL( String nameCriteria, String codeCriteria ) {
		
		String espWebUrl=GatewayProperties.ESP_WEB_URL; 
		String url = System.getProperty(ESP_BACKEND_URL,
				espWebUrl) + "/rest/rfx/search.json";
		
		if (nameCriteria != null) {
			url += "?name=[" + nameCriteria + "]";	
		}
		
		if (codeCriteria != null) {
			String urlParam = "code=[" + codeCriteria + "]";
			if (url.indexOf("?") < 0) {
				url = url + "?" + urlParam;
			} else {
				url = url + "," + urlParam;
			}
		}
		
		
		String encoding = "UTF-8";

		// Each parameter found by StringUtil.parseParameters is wrapped in percent signs,
		// URL-encoded and substituted for its bracketed form. If the encoding is rejected, the
		// error is logged and that placeholder stays unencoded.
		for (String param : StringUtil.parseParameters(url)) {
			String stringValue;
			try {
				stringValue = URLEncoder.encode("%" + param.toString()
						+ "%", encoding);
				url = StringUtil.replace(url, "[" + param + "]", stringValue);
			} catch (UnsupportedEncodingException e) {
				s_logger.error(e);
			}
		}
		// "rows" is always added, so the returned URL always has a query string even when both
		// criteria are null.
		url += (url.indexOf("?") < 0 ? "?" : "&") + "rows=" +BaseTable.PREFERENCE_DEFAULT_PAGE_SIZE.getInt();
		return url;
	}
	
	public DefaultObjectList<SourcingEvent> sortSourcingEvents( String sortColumn, String sortOrder,String nameCriteria, String codeCriteria ) {
		String url = formatURL(nameCriteria,codeCriteria);
		
			// Appending with "&" is valid because formatURL always ends with the "rows" parameter.
			url += "&sidx=" + sortColumn + "&sord=" + sortOrder;
	
		return executeCall(url);
	}
	
	
	/**
	 * Returns an empty list when "success" is false or parsing fails. It returns null when the
	 * call fails with an RMException.
	 */
	private DefaultObjectList<SourcingEvent> executeCall(String _url) {

		// The list starts empty, so a response whose "success" flag is false yields no rows rather
		// than null.
		DefaultObjectList<SourcingEvent> sourcingEvents = new DefaultObjectList<SourcingEvent>();
		try {
			if (s_logger.isDebugEnabled()) {
				s_logger.debug(
						"executeCall, Sourcing events search service url="
								+ _url);
			}
			String results = HttpUtil.doGet(_url);
			if (s_logger.isDebugEnabled()) {
				s_logger.debug(
						"executeCall, Sourcing events search results="
								+ results);
			}
			try {
				JSONObject srcEventsJSON = new JSONObject(results);
				if ((Boolean)srcEventsJSON.get("success")) {
					JSONArray srcEvents = srcEventsJSON.getJSONArray("rows");
					for (int i = 0; i < srcEvents.length(); i++) {
						JSONObject anEvent = (JSONObject) srcEvents.get(i);
						// Each row is persisted before it is added, so the returned objects are
						// committed records.
						SourcingEvent srcEvent = createOrUpdateSourcingEvent(anEvent);
						sourcingEvents.add(srcEvent);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (RMException e1) {
			// a refused connection means the sourcing application is not reachable
			if(e1.getMessage().contains("java.net.ConnectException")) {
				sourcingEvents = null;
			} else {
				s_logger.error(e1);
				sourcingEvents = null;
			}
		}
		return sourcingEvents;
		
	}
	
	

	public DefaultObjectList<SourcingEvent> getSourcingEvents(String nameParam,
			String codeParam) {
		String url = formatURL(nameParam, codeParam);
		return executeCall(url);

	}

	
	/**
	 * Looks up the event by its remote "id". It reuses the first match or creates a new instance
	 * carrying that id, then overwrites name, business unit, status and code. It sets the creator
	 * to the current user on every call and commits.
	 */
	private SourcingEvent createOrUpdateSourcingEvent(JSONObject anEvent) throws PersistenceException {
		ObjectList<SourcingEvent> srcEvent = SourcingEvent.select().where(
				SourcingEvent.SOURCING_ID.isEqualTo(anEvent.getString("id")))
				.execute();

		SourcingEvent sourcingEvent = null;

		if (srcEvent.size() == 0) {
			sourcingEvent = SourcingEvent.DEFINITION.newInstance();
			sourcingEvent.setSourcingId(anEvent.getString("id"));

		} else {
			sourcingEvent = srcEvent.get(0);
		}
		sourcingEvent.setName(getEventPropertyStringValue(anEvent, "name"));
		sourcingEvent.setBusinessUnitName(getEventPropertyStringValue(anEvent, "businessUnitName"));
		sourcingEvent.setStatus(getEventPropertyStringValue(anEvent,"eventStatus"));
	
		sourcingEvent.setCode(getEventPropertyStringValue(anEvent,"code"));
		// eventType is written only when present and may be any JSON type, so it is stored through
		// String.valueOf.
		if(anEvent.has("eventType"))
			sourcingEvent.setEventType(String.valueOf(anEvent.get("eventType")));
		
		sourcingEvent.setCreatedBy((ApplicationUser) ApplicationUser
				.getInstance());
		sourcingEvent.commit();
		return sourcingEvent;

	}


	/**
	 * A missing key yields "", so an absent field blanks the stored value instead of keeping the
	 * old one.
	 */
	private String getEventPropertyStringValue(JSONObject anEvent, String key) {
		if(anEvent.has(key)){
			return anEvent.getString(key);
		}
		return "";

	}

	public static SourcingEventHelper getInstance() {
		return _instance;
	}
	
	
	/**
	 * Reads only the local store and returns the sourcing id of the first event with this code, or
	 * null when none matches.
	 */
	public String getSourcingEventId(String sourcingEventCode){
		String sourcingEventId =null;
		ObjectList<SourcingEvent> srcEvent = SourcingEvent.select().where(SourcingEvent.CODE.isEqualTo(sourcingEventCode)).execute(); 
		if( srcEvent.size() > 0){
			sourcingEventId =  srcEvent.get(0).getSourcingId() ;
		}
		
		return sourcingEventId;
	}

	public String getSourcingEventUrl(String sourcingEventId) {
		
		String espWebUrl=GatewayProperties.ESP_WEB_URL; 
		// Uses the gateway web URL directly, so unlike searches it ignores the backend URL system
		// property.
		String eventUrl = espWebUrl + "/rest/nav/rfx/" + sourcingEventId + "/view";

		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getSourcingEventUrl : " + eventUrl);
		}

		return eventUrl;
	}
	
	public String getSourcingEventSummaryUrl(String sourcingEventId) {

		String espWebUrl=GatewayProperties.ESP_WEB_URL;
		// Same base as the view link, with isPopup=true requesting the summary page.
		String summaryUrl = espWebUrl + "/rest/nav/rfx/" + sourcingEventId + "/summary?isPopup=true";

		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getSourcingEventSummaryUrl : " + summaryUrl);
		}

		return summaryUrl;
	}
}
