/*
 * Carries no data; PopPlayerDialog dismisses itself when an instance arrives on EventBus.
 */
package belvivo.sdk.popplayer.hotzone;

public class HotZoneMarker {
}
