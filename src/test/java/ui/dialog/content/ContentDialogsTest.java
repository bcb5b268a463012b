package ui.dialog.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.DialogFactory;
import app.ui.dialog.ViewIds;
import belvivo.cccx.ui.ui.views.HostActivity;
import cn.solritix.common.utils.AppInitializer;

/** The content dialogs shown in an Activity: each button calls back and closes the dialog when it should. */
@RunWith(RobolectricTestRunner.class)
public class ContentDialogsTest {

    /** Records every callback of every content dialog. */
    static class Calls extends ArrayList<String> implements ConfirmDialog.ConfirmDialogListener,
            OptionDialog.OptionDialogListener, BottomListDialog.ListListener, ListDialog.ListItemCallback {
        public void onLeftClick(String text) { add("left:" + text); }
        public void onRightClick(String text) { add("right:" + text); }
        public void onCancel() { add("cancel"); }
        public void onFooterClick(String footer) { add("footer:" + footer); }
        public void onItemClick(int position, String item) { add(position + ":" + item); }
        public void onClose() { add("close"); }
    }

    private final Calls calls = new Calls();
    private HostActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Clicks the view, then lets the dialog run its posted cancel/dismiss listeners. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmDialogCallsBackFromItsButtonsAndCloseIcon() {
        Dialog dialog = DialogFactory.createConfirmDialog(host, "Unbind", "Unbind this car?", "No", "Yes",
                new DialogFactory.DialogCallback() {
                    public void onLeftButtonClick() { calls.add("factory left"); }
                    public void onRightButtonClick() { calls.add("factory right"); }
                });
        assertEquals("Unbind", ((TextView) dialog.findViewById(ViewIds.cccx_ui_middle_dialog_title)).getText().toString());
        click(dialog, ViewIds.cccx_ui_middle_dialog_tv_right);
        assertFalse(dialog.isShowing());

        dialog = new ConfirmDialog(host, 0, "Allow", "Camera", "Later", "Settings", false, true, true, calls);
        dialog.show();
        click(dialog, ViewIds.cccx_ui_middle_dialog_close);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("factory right", "cancel"), calls);
    }

    @Test
    public void optionDialogCallsBackAndClosesOnlyWhenAskedTo() {
        // as InfoDialogPresenter calls it: vertical buttons, no close icon, the last flag closes on click
        Dialog closing = DialogFactory.showOptionDialog(host, "Notice", "Terms", "Read", "Agree", false, false, true, calls);
        assertEquals(View.VISIBLE, closing.findViewById(ViewIds.ll_vertical_button_container).getVisibility());
        click(closing, ViewIds.platform_home_protocol_confirm);
        assertFalse(closing.isShowing());

        Dialog staying = DialogFactory.showOptionDialog(host, "Notice", "Terms", "Read", "Agree", false, false, false, calls);
        click(staying, ViewIds.platform_home_protocol_review);
        assertTrue(staying.isShowing());
        assertEquals(List.of("right:Agree", "left:Read"), calls);
    }

    @Test
    public void bottomListDialogReportsTheItemTheFooterAndTheBackKey() {
        BottomListDialog dialog = new BottomListDialog(host, "Cancel", List.of("Album", "Camera"), calls);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(ViewIds.uxui_bottom_choose_listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());

        dialog = new BottomListDialog(host, "Cancel", List.of("Album"), calls);
        dialog.show();
        click(dialog, ViewIds.uxui_bottom_choose_tv_footer);
        assertFalse(dialog.isShowing());

        dialog = new BottomListDialog(host, "Cancel", List.of("Album"), calls);
        dialog.show();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("1:Camera", "footer:Cancel", "cancel"), calls);
    }

    @Test
    public void listDialogReportsTheTappedImageAndItsClosing() {
        Application app = host.getApplication();
        AppInitializer.initFresco(app);
        Dialog single = DialogFactory.showListDialog(host, List.of("file:///ad.png"), calls, null);
        shadowOf(Looper.getMainLooper()).idle();
        click(single, ViewIds.uxui_dialog_img);
        assertFalse("one image: a tap closes the dialog", single.isShowing());

        Dialog two = DialogFactory.showListDialog(host, List.of("file:///a.png", "file:///b.png"), calls, null);
        shadowOf(Looper.getMainLooper()).idle();
        click(two, ViewIds.uxui_dialog_img);
        assertTrue("several images: a tap keeps it open", two.isShowing());
        click(two, ViewIds.iv_close);
        assertFalse(two.isShowing());
        assertEquals(List.of("0:file:///ad.png", "close", "0:file:///a.png", "close"), calls);
    }

    @Test
    public void messageDialogShowsItsTextAndIsCancelableOnlyWhenAsked() {
        Dialog fixed = DialogFactory.createMessageDialog(host, "Loading", false);
        fixed.show();
        assertEquals("Loading", ((TextView) fixed.findViewById(ViewIds.popupview_loading_tv)).getText().toString());
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());

        Dialog cancelable = DialogFactory.createMessageDialog(host, "Loading", true);
        cancelable.show();
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }
}
