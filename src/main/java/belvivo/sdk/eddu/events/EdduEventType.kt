/*
 * Four Eddu event kinds; declaration order fixes each constant's ordinal.
 */
package belvivo.sdk.eddu.events

enum class EdduEventType {
    HTTP_CODE,
    TCP_SIGNAL,
    PUSH_NOTIFICATION,
    URL_MAPPING;
}
