package app.config;

/**
 * Test plumbing: the app's store of remote config values, as a fetch of the config center
 * (ConfigQueryManager, "bps/queryAppCommonCfg/2.0") leaves it for the config center's user and city.
 */
public final class RemoteConfigStore {

    private RemoteConfigStore() {
    }

    /** Stores {@code value} under {@code key}; null takes the key offline. */
    public static void put(String key, String value) {
        ConfigUtils.saveConfigValue(key, value, ConfigCenter.getUserNo(), ConfigCenter.getCityCode());
    }
}
