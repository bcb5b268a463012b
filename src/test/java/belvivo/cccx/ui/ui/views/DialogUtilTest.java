package belvivo.cccx.ui.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.R;

/** DialogUtil's MiddleConfirmDialog in an Activity: texts, button callbacks, closing. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void confirmAndSingleButtonDialogsCallBackAndCloseOnTheirButtonsOnly() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        DialogUtil.ClickListener listener = new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                clicks.add("left");
            }

            @Override
            public void onRightClicked() {
                clicks.add("right");
            }
        };
        Dialog dialog = DialogUtil.show(host, "Delete car", "It cannot be undone", "Cancel", "Delete", listener);
        assertTrue(dialog.isShowing());
        assertEquals("Delete car", text(dialog, R.id.cccx_ui_middle_big_dialog_title).getText().toString());
        assertEquals("It cannot be undone", text(dialog, R.id.cccx_ui_middle_big_dialog_content).getText().toString());
        dialog.onBackPressed();
        assertTrue("not cancelable unless asked", dialog.isShowing());
        text(dialog, R.id.cccx_ui_middle_big_dialog_tv_left).performClick();
        assertEquals(List.of("left"), clicks);
        assertFalse(dialog.isShowing());

        dialog = DialogUtil.show(host, "Log out?", "No", "Yes", listener); // the message takes the title's place
        assertEquals("Log out?", text(dialog, R.id.cccx_ui_middle_big_dialog_title).getText().toString());
        text(dialog, R.id.cccx_ui_middle_big_dialog_tv_right).performClick();
        assertEquals(List.of("left", "right"), clicks);
        assertFalse(dialog.isShowing());

        dialog = DialogUtil.showSingle(host, "Saved", "OK", () -> clicks.add("single"));
        assertEquals(View.GONE, text(dialog, R.id.cccx_ui_middle_big_dialog_tv_left).getVisibility());
        text(dialog, R.id.cccx_ui_middle_big_dialog_tv_right).performClick();
        assertEquals(List.of("left", "right", "single"), clicks);
        assertFalse(dialog.isShowing());

        host.finish();
        assertNull("nothing is shown over a finishing activity", DialogUtil.showSingle(host, "Late", "OK", null));
    }
}
