package belvivo.sdk.eddu.ui.handler.dialog

import belvivo.sdk.eddu.models.type.DialogType

object DialogPresenterFactory {
    /**
     * Maps each dialog type to a newly created presenter. The when is exhaustive, so a new
     * DialogType needs a branch here before the code compiles.
     */
    fun presenterFor(dialogType: DialogType): DialogPresenter {
        return when (dialogType) {
            DialogType.BASE -> BaseDialogPresenter()
            DialogType.INFO -> InfoDialogPresenter()
            DialogType.IMAGE -> ImageDialogPresenter()
        }
    }
}
