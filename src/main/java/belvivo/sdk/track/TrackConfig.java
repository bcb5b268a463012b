/*
 * Immutable tracking settings built through the nested Builder, which holds the defaults; the
 * constructor copies the builder's values and turns off the third-party analytics flag when no
 * channel is given.
 */
package belvivo.sdk.track;

import android.text.TextUtils;

public class TrackConfig {
    private int timeout;
    private boolean debug;
    private ErrorCallback dataHandler;
    private boolean talkingDataEnabled;
    private String channel;
    private int batchSize;

    public TrackConfig(Builder builder) {
        this.batchSize = builder.batchSize;
        this.timeout = builder.timeout;
        this.dataHandler = builder.dataHandler;
        this.talkingDataEnabled = builder.talkingDataEnabled;
        this.channel = builder.channel;
        // An empty or null channel overrides the enabled flag, so setTalkingData(true, null) still
        // yields isTalkingDataEnabled() == false, and TrackManager then skips all TalkingData
        // calls.
        if (TextUtils.isEmpty(channel)) {
            this.talkingDataEnabled = false;
        }
        this.debug = builder.debug;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getChannel() {
        return channel;
    }

    public ErrorCallback getDataHandler() {
        return dataHandler;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTalkingDataEnabled() {
        return talkingDataEnabled;
    }

    /**
     * Defaults: debug off, batch size 20, timeout 10 * 1000 = 10000, analytics enabled but no
     * channel, so a config built without setTalkingData ends up with analytics disabled.
     */
    public static final class Builder {
        private boolean debug = false;
        private int batchSize = 20;
        private int timeout = 10 * 1000;
        private ErrorCallback dataHandler;
        private boolean talkingDataEnabled = true;
        private String channel;

        public TrackConfig build() {
            return new TrackConfig(this);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Both values are stored as given, with no range check.
         */
        public Builder setBatchSizeAndTimeout(int batchSize, int timeout) {
            this.batchSize = batchSize;
            this.timeout = timeout;
            return this;
        }

        public Builder setDataHandler(ErrorCallback dataHandler) {
            this.dataHandler = dataHandler;
            return this;
        }

        public Builder setTalkingData(boolean enabled, String channel) {
            this.talkingDataEnabled = enabled;
            this.channel = channel;
            return this;
        }
    }
}
