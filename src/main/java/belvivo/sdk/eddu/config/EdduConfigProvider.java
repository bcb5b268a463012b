/*
 * Registers, through AutoService, a service-loader provider of ExceptionConfigProvider that
 * returns the exception actions held by EdduDetectorConfig.INSTANCE.
 */
package belvivo.sdk.eddu.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class EdduConfigProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs;

    /**
     * The list is read once here, so each getConfigs call returns this same reference.
     */
    public EdduConfigProvider() {
        configs = EdduDetectorConfig.INSTANCE.getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
