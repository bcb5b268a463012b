package cn.belvivo.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.router.ServiceRouter;
import belvivo.sdk.router.ux.service.UXService;
import cn.solritix.user.R;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;
import testing.Toasts;

/**
 * The complaint about an order, as its route "/Common/Complaint" opens the form: the reasons come from the backend, the
 * owner picks one and writes what happened, submits, and the order's complaint status ("/Common/ComplaintStatus")
 * then says it has been complained of.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Screens.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aComplaintWithAReasonAndTextIsFiledAndItsStatusReadBack() {
        assertEquals("open", status("ORD-1"));

        Activity form = openForm("ORD-1");
        assertTrue(AppStart.visibleTexts(form).contains("绕路"));
        tapReason(form, "绕路");
        ((EditText) form.findViewById(R.id.et_complaint_content)).setText("Went the long way round");
        form.findViewById(R.id.ux_complaint_confirm).performClick();
        AppStart.idle();

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        Screens.clickText(done.getWindow().getDecorView(), "我知道了");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        @SuppressWarnings("unchecked")
        Map<String, Object> filed = (Map<String, Object>) server.getState().get("complaint:13:ORD-1");
        assertEquals("绕路,Went the long way round", filed.get("content"));
        assertEquals(3, filed.get("optionId"));

        assertEquals("complained", status("ORD-1"));
        assertEquals("订单已反馈，我们将尽快核实处理", Toasts.latest());
    }

    @Test
    public void theTextIsCutAt200Characters() {
        Activity form = openForm("ORD-2");
        EditText text = form.findViewById(R.id.et_complaint_content);
        text.setText("x".repeat(199));
        assertEquals("199/200", ((TextView) form.findViewById(R.id.tv_limit)).getText().toString());
        text.append("yz");
        assertEquals("x".repeat(199) + "y", text.getText().toString());
        assertEquals("200/200", ((TextView) form.findViewById(R.id.tv_limit)).getText().toString());
    }

    @Test
    public void anOrderAlreadyComplainedOfShowsNoForm() throws Exception {
        Screens.post(server, "complaint/submitComplaint/1.0",
                "orderNo=ORD-3&bizNo=13&uType=1&optionId=1&content=" + java.net.URLEncoder.encode("司机态度差", "UTF-8"));
        Activity form = openForm("ORD-3");
        assertEquals("订单已反馈", Toasts.latest());
        assertTrue(AppStart.visibleTexts(form).contains("加载失败"));
    }

    /** Taps the row of the reason {@code text}, as a touch on its name reaches the row. */
    private static void tapReason(Activity form, String text) {
        RecyclerView reasons = form.findViewById(R.id.rl_view);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View row = reasons.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_reason_name);
            if (text.contentEquals(name.getText())) {
                row.performClick();
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no reason " + text);
    }

    private Activity openForm(String orderNo) {
        ServiceRouter.build("/Common/Complaint").withString("orderNo", orderNo).withInt("bizNo", 13)
                .withString("userType", "1").withString("baseUrl", server.getBaseUrl())
                .navigation(RuntimeEnvironment.getApplication());
        AppStart.idle();
        return AppStart.launch(Screens.nextStarted(null));
    }

    /** The order's complaint status as the status service answers it: "open", "complained" or "failed". */
    private String status(String orderNo) {
        String[] answer = {"failed"};
        Map<String, Object> params = new HashMap<>();
        params.put("bizNo", 13);
        params.put("event", 1);
        params.put("orderNo", orderNo);
        params.put("baseUrl", server.getBaseUrl());
        params.put("uType", "1");
        params.put("successRunable", (Runnable) () -> answer[0] = "open");
        params.put("failRunable", (Runnable) () -> answer[0] = "complained");
        UXService service = (UXService) ServiceRouter.getService("/Common/ComplaintStatus");
        assertTrue(service.call(params).isSuccess());
        AppStart.idle();
        return answer[0];
    }
}
