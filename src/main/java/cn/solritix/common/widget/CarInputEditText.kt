/*
 * Wraps an inflated EditText layout with a clear icon that is shown only while the field holds
 * text. While the view is attached, edits flow into afterTextChanged, which toggles the icon, and
 * a tap on the icon empties the field. Emptying the field fires the same callback again, so the
 * icon hides itself. inputText reads and writes the inner field directly.
 */
package cn.solritix.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import app.resources.LayoutIds
import app.resources.ResourceIds

/**
 * 带清空按钮的编辑框
 */
class CarInputEditText : FrameLayout, TextWatcher, View.OnClickListener {

    private lateinit var ivClear: ImageView //清空按钮

    private lateinit var editText: EditText

    constructor(context: Context) : this(context, null)

    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout and the
     * findViewById calls below can resolve them at once; both lateinit fields must be set here
     * before any other member touches them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.common_widget_car_input_edit, this, true)
        //绑定控件id
        ivClear = findViewById(ResourceIds.common_iv_clear)
        editText = findViewById(ResourceIds.edit_text)
    }

    /**
     * The setter goes through setText, so while attached it fires afterTextChanged and updates the
     * icon. The getter returns an empty string for an empty field.
     */
    var inputText: String
        set(value) {
            editText.setText(value)
        }
        get() = editText.text.toString()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The watcher is registered only while attached, so text set before attachment leaves the
        // icon as the layout defines it until the next change.
        editText.addTextChangedListener(this)
        ivClear.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the watcher keeps a later re-attach from registering it a second time, which
        // would run afterTextChanged twice per edit.
        editText.removeTextChangedListener(this)
    }

    /**
     * A null or empty Editable hides the icon and anything else shows it; typing "a" shows the
     * icon, and deleting it hides the icon again.
     */
    override fun afterTextChanged(p0: Editable?) {
        p0?.run {
            if (toString().isEmpty()) {
                ivClear.visibility = GONE
            } else {
                ivClear.visibility = VISIBLE
            }
        } ?: run {
            ivClear.visibility = GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                ResourceIds.common_iv_clear -> {
                    // The clear icon is the only id handled.
                    editText.setText("")
                }
            }
        }
    }
}
