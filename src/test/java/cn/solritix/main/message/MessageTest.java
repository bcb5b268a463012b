package cn.solritix.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.main.R;
import app.router.ServiceRouter;
import cn.solritix.common.DTO.User;
import cn.solritix.main.message.adapter.MessageAdapter;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** Messages "/message/message": the owner's messages page by page, pull to refresh, and marking one read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MessageTest extends SignedOutStart {

    private User user;
    private Activity messages;
    private RecyclerView list;
    private View refresh;

    @Before
    public void start() throws Exception {
        user = Screens.loggedIn(server, "13700137000", "0571");
        Screens.home();
        ServiceRouter.build("/message/message").navigation();
        messages = Screens.follow(null);
        assertTrue(messages instanceof MessageActivity);
        list = messages.findViewById(R.id.platform_message_notice_rv_content);
        refresh = messages.findViewById(R.id.platform_message_notice_refreshview);
    }

    private int shown() {
        return ((MessageAdapter) list.getAdapter()).getMessages().size();
    }

    /** A finger drag on the refresh layout from {@code fromY} to {@code toY}. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        AppStart.idle();
    }

    @Test
    public void pageThroughThenRefreshStartsAgainAtTheFirstPage() {
        assertEquals(10, shown());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.idle();
        drag(700, 100);
        assertEquals(15, shown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer's "loaded" shows for a moment
        list.scrollToPosition(0);
        AppStart.idle();
        drag(100, 700);
        assertEquals(10, shown());
        assertEquals("消息15", ((MessageAdapter) list.getAdapter()).getMessages().get(0).getTitle());
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle();
        JSONObject first = JSON.parseObject(Screens.post(server, "car-mall-front/pageListInsideMessage/1.0",
                "pageNum=1&pageSize=2&ownerId=" + user.getOwnerId())).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0);
        assertEquals(1, first.getIntValue("hasRead"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRetryLoadsAgain() {
        server.forceCode("/car-mall-front/pageListInsideMessage/1.0", 500, "系统繁忙", null);
        ServiceRouter.build("/message/message").navigation();
        Activity failed = Screens.follow(null);
        View error = failed.findViewById(R.id.common_error_container);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.platform_message_notice_empty_container).getVisibility());

        server.forceCode("/car-mall-front/pageListInsideMessage/1.0", null, null, null);
        failed.findViewById(R.id.common_error_confirm).performClick();
        AppStart.idle();
        assertEquals(View.GONE, error.getVisibility());
        RecyclerView shown = failed.findViewById(R.id.platform_message_notice_rv_content);
        assertEquals(10, ((MessageAdapter) shown.getAdapter()).getMessages().size());
    }
}
