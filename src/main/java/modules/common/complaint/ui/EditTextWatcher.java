package modules.common.complaint.ui;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 绑定一个输入框的 TextWatcher
 */
public abstract class EditTextWatcher implements TextWatcher {

    protected final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }
}
