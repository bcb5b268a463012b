/*
 * Supplies the exception-detector rule list: one crash rule built from the event id and time
 * window constants declared here, which DetectorConfigProvider builds once per instance.
 */
package cn.solritix.common.config;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class CommonDetectorConfig implements ExceptionConfigProvider {

    public static final String EVENT_CRASH="QCA2043862";

    public static final String EVENT_TCP_ERROR="F5732554";

    public static final String EVENT_TCP_ILLEGAL_PARAMS="F1002648";

    private static final long SHORT_ERROR_DURING = 60 * 1000L;
    public static final long ERROR_DURING = 60 * 1000L;

    @Override
    public List<ExceptionAction> getConfigs() {
        // The list comes from Arrays.asList, so it has a fixed size and callers cannot add or
        // remove rules; the window passed is 60 * 1000 = 60000 ms.
        return Arrays.asList(
                new ExceptionAction(EVENT_CRASH, "Crash", ActionType.EVENT, 3, ERROR_DURING));

    }
}
