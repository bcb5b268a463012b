package belvivo.sdk.track;

/**
 * 页面开始记录：beginPage 时记下事件 id 和开始时间，endPage 时据此上报页面停留事件
 */
class PageRecord {
    private String eventId;
    private long startTime;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
