/*
 * Provider registered through AutoService under ExceptionConfigProvider. It builds the
 * dynamic-card actions once, in its constructor, by delegating to DynamicDetectorConfig, and
 * returns that same list on every getConfigs call.
 */
package belvivo.sdk.dynamic.extension.debug;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class DynamicDetectorConfigHolder implements ExceptionConfigProvider {

    private final List<ExceptionAction> configs;

    public DynamicDetectorConfigHolder() {
        this.configs = new DynamicDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return this.configs;
    }
}
