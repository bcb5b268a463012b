package belvivo.sdk.popplayer.internal;

/**
 * Desction:  PopPlayer关闭的event
 */
public class PopPlayerCloseEvent {
}
