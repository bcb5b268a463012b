/*
 * Five UI kinds; UIHandlerFactory maps each one to a handler.
 */
package belvivo.sdk.eddu.models.type

enum class UIType {
    TOAST,
    DIALOG,
    POPLAYER,
    DYNAMIC_CARD,
    H5;
}
