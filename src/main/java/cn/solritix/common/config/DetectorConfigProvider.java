/*
 * Registers through AutoService as an ExceptionConfigProvider service so ServiceLoader can find
 * it, and returns the rule list built by CommonDetectorConfig.
 */
package cn.solritix.common.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class DetectorConfigProvider implements ExceptionConfigProvider {

    private final List<ExceptionAction> configs = new CommonDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
