package cn.solritix.common.module.check.commonCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.common.core.R;
import app.router.ServiceRouter;
import cn.solritix.common.module.check.cityselect.CityModel;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;

/** The city picker "/common/selectCity" as bind-city opens it: pick from the hot list, or by search. */
@RunWith(RobolectricTestRunner.class)
public class CommonCityTest {

    private StandInServer server;
    private Activity picker;

    @Before
    public void start() throws Exception {
        server = Screens.start();
        Activity home = Screens.home();
        ServiceRouter.build("/common/selectCity").withInt("biz", 0).navigation(home, 11);
        picker = AppStart.launch(shadowOf(home).getNextStartedActivityForResult().intent);
        assertTrue(picker instanceof CommonCityActivity);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private CityModel picked() {
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(picker.isFinishing());
        return (CityModel) shadow.getResultIntent().getSerializableExtra("CITY_RESULT");
    }

    @Test
    public void pickFromTheHotList() {
        RecyclerView list = picker.findViewById(R.id.recycler);
        lay(list);
        // the located city first (none here), then the server's three hot cities, then all open ones
        assertEquals(1 + 3 + 6 + 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppStart.idle();
        assertEquals("北京", picked().getCityName());
    }

    @Test
    public void pickBySearch() {
        ((EditText) picker.findViewById(R.id.common_city_edit_search)).setText("nan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search waits for typing to pause
        RecyclerView results = picker.findViewById(R.id.common_city_search_rv_content);
        lay(results);
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle();
        CityModel city = picked();
        assertEquals("南京", city.getCityName());
        assertEquals("025", city.getCityCode());
    }
}
