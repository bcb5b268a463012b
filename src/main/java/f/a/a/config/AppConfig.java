/*
 * Holds the app id in a public, non-final static field.
 */
package f.a.a.config;

public class AppConfig {
    public static String appId = "YOUR_APP_ID";
}
