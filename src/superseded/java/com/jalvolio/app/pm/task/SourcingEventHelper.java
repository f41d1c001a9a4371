/*
 * Builds a search URL from static fields, sends a GET request to it, parses the JSON reply and
 * stores each returned row as a local SourcingEvent. The criteria, the page size and the URL are
 * static state that both public entry points share. Both entry points are synchronized on the
 * class, so one call cannot rebuild the URL while another is using it. sortSourcingEvents reuses
 * whatever criteria the last getSourcingEvents call stored.
 */
package com.jalvolio.app.pm.task;

import com.melnenix.sync.config.ClientConfigurationService;
import com.melnenix.sync.server.ClientConfig;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.util.HttpUtil;
import com.jalvolio.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches sourcing events from the sourcing application and stores them locally.
 */
public class SourcingEventHelper
{
    /**
     * Criteria from the most recent getSourcingEvents call; formatURL reads them and
     * sortSourcingEvents reuses them.
     */
    private static String _nameCriteria;
    private static String _codeCriteria;
    private static String _rowsPerCall;

    /**
     * Rebuilt from scratch by formatURL on every call, then read by executeCall.
     */
    private static String _url;

    /**
     * The base address comes from the gateway property, or from the client configuration when one
     * is found. Name and code are first written inside brackets as placeholders. Each bracketed
     * value is then replaced by its URL-encoded form wrapped in percent signs. For example, name
     * "abc" with no code and rows "20" gives "?name=%25abc%25&rows=20".
     */
    private static void formatURL(){
        _url   = GatewayProperties.ESP_WEB_URL + "/rest/rfx/search.json";
        ClientConfigurationService configService = ClientConfigurationService.getInstance();
        ClientConfig sourcingConfig = configService.findByClientId("ESP");
        if (sourcingConfig != null){
            _url   = sourcingConfig.getProtocol().concat("://") + sourcingConfig.getAddress().concat(":") + sourcingConfig.getPort() + "/rest/rfx/search.json";
        }
		if( _nameCriteria != null ){
            _url += "?name=[" + _nameCriteria + "]";
        }
        //join the code parameter with a comma if name is already present
        if( _codeCriteria != null ){
            String urlParam = "code=[" + _codeCriteria + "]";
            if( _url.indexOf( "?" ) < 0  ){
                _url += "?" + urlParam;
            }else {
                _url += "," + urlParam;
            }
        }

        for( String param : StringUtil.parseParameters( _url ) ){
            try
			{
				String stringValue = URLEncoder.encode("%" + param.toString() + "%", "UTF-8");
				_url =   StringUtil.replace( _url, "[" + param + "]", stringValue);
			}
			catch( UnsupportedEncodingException e )
			{
			}
        }

        // Appended with "&" when a "?" is already present, i.e. name or code was set, otherwise
        // with "?".
        _url += ( _url.indexOf( "?" ) < 0 ? "?" : "&" ) + "rows=" + _rowsPerCall;
    }

    /**
     * The sidx and sord parameters are appended with "&", which works because formatURL always
     * ends the URL with a rows parameter.
     */
    public static synchronized DefaultObjectList<SourcingEvent> sortSourcingEvents( String sortColumn, String sortOrder ){
        formatURL();
        _url += "&sidx=" + sortColumn + "&sord=" + sortOrder;
        return executeCall();
    }

    /**
     * Every returned row is upserted and committed locally before being added. An answer whose
     * success flag is false gives an empty list; an RMException gives null.
     */
    private static DefaultObjectList<SourcingEvent> executeCall(){
        DefaultObjectList<SourcingEvent> sourcingEvents = new DefaultObjectList();

        try {
            String results = HttpUtil.doGet( _url );
            try{
                JSONObject srcEventsJSON = new JSONObject( results );
                // The rows array is read only when the success flag is true; otherwise the list
                // stays empty.
                if( (Boolean) srcEventsJSON.get( "success" ) ){
                    JSONArray srcEvents = srcEventsJSON.getJSONArray( "rows" );
                    for ( int i = 0; i < srcEvents.length(); i++ ) {
                        JSONObject anEvent = (JSONObject) srcEvents.get( i );
                        SourcingEvent srcEvent =  createOrUpdateSourcingEvent( anEvent );
                        sourcingEvents.add( srcEvent );
                    }
                }
            }catch ( ParseException e ){
                e.printStackTrace();
            }
        }catch ( RMException e1 ) {
            //Setting it back to null, so that caller will know about it
            sourcingEvents = null;
        }
        return sourcingEvents;
    }

    /**
     * The arguments are stored in the static fields before formatURL runs, because formatURL reads
     * them from there; a null name or code is left out of the URL.
     */
    public static synchronized DefaultObjectList<SourcingEvent> getSourcingEvents( String nameParam, String codeParam, String rowsPerPage )
    {
        _nameCriteria = nameParam;
        _codeCriteria = codeParam;
        _rowsPerCall = rowsPerPage;
        formatURL();
        return executeCall();
    }

    /**
     * Looks up a local event whose sourcing id equals the JSON "id"; if none exists, a new one is
     * created with that id, otherwise the first match is updated. Every call sets the current user
     * as createdBy and commits, even for an existing event. String.valueOf lets eventType be a
     * non-string JSON value.
     */
    private  static SourcingEvent createOrUpdateSourcingEvent( JSONObject anEvent ) throws PersistenceException {
        ObjectList<SourcingEvent> srcEvent = SourcingEvent.select().where(SourcingEvent.SOURCING_ID.isEqualTo(anEvent.getString("id"))).execute();
        SourcingEvent sourcingEvent = null;
        if( srcEvent.size() == 0 ){
             sourcingEvent = (SourcingEvent) SourcingEvent.DEFINITION.newInstance();
             sourcingEvent.setSourcingId( anEvent.getString( "id" ) );
        } else {
            sourcingEvent = srcEvent.get( 0 );
        }
        sourcingEvent.setName( anEvent.getString( "name" ) );
        sourcingEvent.setBusinessUnitName( anEvent.getString( "businessUnitName" ) );
        sourcingEvent.setStatus( anEvent.getString( "eventStatus" ) );
        sourcingEvent.setEventType( String.valueOf( anEvent.get("eventType" ) ));
        sourcingEvent.setCode( anEvent.getString( "code" ) );
        sourcingEvent.setCreatedBy( (ApplicationUser) ApplicationUser.getInstance() );
        sourcingEvent.commit();

        return sourcingEvent;
    }

}
