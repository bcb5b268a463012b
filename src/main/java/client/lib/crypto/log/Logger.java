package client.lib.crypto.log;

/**
 * 日志包装器
 */
public class Logger {

    private static LogWriter defaultSink = new LogWriter() {

        @Override
        public void error(String tagName, String message, Object... args) {
            if (null == args || args.length == 0) return;
            String formed = String.format(message, args);
        }

        @Override
        public void verbose(String tagName, String message, Object... args) {
            if (null == args || args.length == 0) return;
            String formed = String.format(message, args);
        }
    };

    private static LogWriter sink = defaultSink;

    public static void error(String tagName, String message, Object... args) {
        LogWriter raw = sink;
        if (raw != null) raw.error(tagName, message, args);
    }

    public static void verbose(String tagName, String message, Object... args) {
        LogWriter raw = sink;
        if (raw != null) raw.verbose(tagName, message, args);
    }

    public interface LogWriter {

        void error(String tagName, String message, Object... args);

        void verbose(String tagName, String message, Object... args);

    }

}
