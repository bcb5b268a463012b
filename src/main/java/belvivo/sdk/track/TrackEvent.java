/*
 * Data holder for an event that carries a page name, event id, event name and parameter map;
 * TrackManager.sendEvent passes it unchanged to the dispatcher's trackIpv6 call.
 */
package belvivo.sdk.track;

import java.util.Map;

public class TrackEvent {
    private String pageName;
    private String eventId;
    private String eventName;
    private Map<String, String> params;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
