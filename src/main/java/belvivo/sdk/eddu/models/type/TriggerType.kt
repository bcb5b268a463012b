/*
 * Two trigger points; declaration order fixes each constant's ordinal.
 */
package belvivo.sdk.eddu.models.type

enum class TriggerType {

    BEFOREREQUEST,
    AFTERREQUEST
}
