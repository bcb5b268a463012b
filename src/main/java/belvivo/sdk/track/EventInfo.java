/*
 * Mutable holder pairing a page's event id with the parameters collected for it; TrackManager
 * caches one per registered page and refreshes its parameters on pause.
 */
package belvivo.sdk.track;

import java.util.Map;

class EventInfo {
    private String eventId;
    private Map<String, String> params;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
