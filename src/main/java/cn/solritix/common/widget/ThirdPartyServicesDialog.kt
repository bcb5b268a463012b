/*
 * A middle dialog that shows a title, a message and agree/disagree buttons, all passed in at
 * construction with empty defaults and a fixed dialog style. createContentView inflates the
 * layout, fills in the texts, and wires the close icon and both buttons. Each handler runs its
 * optional callback and then dismisses the dialog. The close icon and the disagree button both run
 * onDisagree, so callers see one outcome for either.
 */
package cn.solritix.common.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleRes
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog

class ThirdPartyServicesDialog(
        context: Context,
        private val title: String = "",
        private val content: String = "",
        private val spannableContent: CharSequence? = null,
        private val agreeText: String = "",
        private val disAgreeText: String = "",
        private val onAgree: (() -> Unit)? = null,
        private val onDisagree: (() -> Unit)? = null
) : UXMiddleDialog(context, StyleRes.caocaoAppTheme_dialog) {

    private fun onCloseClicked(view: View) {
        // The callback runs before dismiss; a null callback only dismisses.
        onDisagree?.invoke()
        dismiss()
    }

    private fun onDisagreeClicked(view: View) {
        onDisagree?.invoke()
        dismiss()
    }

    private fun onAgreeClicked(view: View) {
        onAgree?.invoke()
        dismiss()
    }

    override fun createContentView(): View {
        // The layout is inflated with a null parent, so the root's layout params from XML are not
        // applied here.
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.common_dialog_third_party_services, null)
        val ivClose = rootView.findViewById<ImageView>(ResourceIds.iv_close)
        val tvDisagree = rootView.findViewById<TextView>(ResourceIds.tv_disagree)
        val tvAgree = rootView.findViewById<TextView>(ResourceIds.tv_agree)
        val tvTitle = rootView.findViewById<TextView>(ResourceIds.tv_title)
        val tvContent = rootView.findViewById<TextView>(ResourceIds.tv_content)

        tvTitle.text = title
        // spannableContent wins when it is non-null and non-empty, and LinkMovementMethod lets its
        // clickable spans respond to taps. Otherwise the plain content is shown, which may be
        // empty.
        if (spannableContent?.isNotEmpty() == true) {
            tvContent.text = spannableContent
            tvContent.movementMethod = LinkMovementMethod.getInstance()
        } else {
            tvContent.text = content
        }
        tvAgree.text = agreeText
        tvDisagree.text = disAgreeText

        ivClose.setOnClickListener { view -> onCloseClicked(view) }
        tvDisagree.setOnClickListener { view -> onDisagreeClicked(view) }
        tvAgree.setOnClickListener { view -> onAgreeClicked(view) }

        return rootView
    }
}
