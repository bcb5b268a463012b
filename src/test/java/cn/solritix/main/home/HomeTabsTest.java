package cn.solritix.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.UserHelper;
import app.res.ids.ResourceIds;
import cn.solritix.common.widget.CarouselView;
import cn.solritix.main.home.fragment.CarFragment;
import cn.solritix.main.home.fragment.DiscoverFragment;
import cn.solritix.main.menu.module.setting.SettingActivity;
import standin.backend.StandInServer;
import standin.backend.StartRoutes;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** The home tabs as the app opens them: discover (banners, blogs, load-more, a blog page), car, my. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends SignedOutStart {

    static <T extends Fragment> T tab(Activity home, Class<T> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An intent's data and extras, as text. */
    static String describe(Intent intent) {
        assertNotNull(intent);
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getDataString()));
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return sb.toString();
    }

    /** Pulls the list's footer up, as at the end of the list, and lets the footer's animations end. */
    static boolean loadMore(SmartRefreshLayout refresh) {
        boolean started = refresh.autoLoadMore();
        AppStart.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        AppStart.idle();
        return started;
    }

    @Test
    public void discoverShowsTheServersBannersAndBlogsLoadsMoreAtTheEndAndOpensABlog() {
        for (int i = 3; i >= 1; i--) { // newest first: 1, 2, 3
            StartRoutes.putAdvert(server, 2, 2, 100 + i, server.getBaseUrl() + "files/banner" + i + ".jpg",
                    server.getBaseUrl() + "h5/activity/" + i);
        }
        Activity home = Screens.home();
        View discover = tab(home, DiscoverFragment.class).getView();
        RecyclerView blogs = discover.findViewById(ResourceIds.recycler_view);
        SmartRefreshLayout refresh = discover.findViewById(ResourceIds.refresh_layout);
        assertEquals(10, blogs.getAdapter().getItemCount());
        assertTrue(AppStart.visibleTexts(home), AppStart.visibleTexts(home).contains("博文23"));

        loadMore(refresh);
        assertEquals(20, blogs.getAdapter().getItemCount());
        loadMore(refresh);
        // the last page is short: 23 blogs and the "no more" row, no more loading
        assertEquals(24, blogs.getAdapter().getItemCount());
        assertFalse(loadMore(refresh));
        assertEquals(24, blogs.getAdapter().getItemCount());

        // the carousel turns through the server's banners; a tap opens the link of the one shown
        ViewPager2 pager = ((CarouselView) discover.findViewById(ResourceIds.carousel_view)).getViewPager2();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        int shown = pager.getCurrentItem();
        pages.findViewHolderForAdapterPosition(shown).itemView.performClick();
        AppStart.idle();
        String link = describe(Screens.nextStarted(home));
        assertTrue(link, link.contains(server.getBaseUrl() + "h5/activity/" + (shown % 3 + 1)));

        blogs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = Screens.follow(home);
        assertEquals(DiscoverActivity.class, page.getClass());
        WebView web = page.findViewById(ResourceIds.web_view);
        assertEquals(server.getBaseUrl() + "h5/blog/523", shadowOf(web).getLastLoadedUrl());
    }

    /** Home opened by an owner who logged in (in Hangzhou), on its "my" tab, chosen in the bottom bar. */
    static Activity myTab(StandInServer server, String phone) throws Exception {
        Screens.loggedIn(server, phone, "0571");
        Activity home = Screens.home();
        home.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).performClick();
        AppStart.idle();
        return home;
    }

    @Test
    public void myShowsTheOwnerItsManagerAndTheMenus() throws Exception {
        Activity home = myTab(server, "13900139000");
        String texts = AppStart.visibleTexts(home);
        assertTrue(texts, texts.contains("139****9000"));
        assertTrue(texts, texts.contains("专属客户经理：王经理"));
        assertTrue(texts, texts.contains("我的车辆\n我的订单\n设置"));
        assertEquals("139****9000", UserHelper.getCurrentUser().getUserName());
        Screens.clickText(home.getWindow().getDecorView(), "设置");
        assertNotNull(Screens.started(home, SettingActivity.class));
    }

    @Test
    public void carShowsThePackagesOfTheLocatedCityAndBooksATestDriveAtTheConfiguredLink() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = Screens.home();
        // discover locates the device (GPS at West Lake culture square, Hangzhou) and makes it the home city
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2775);
        fix.setLongitude(120.1652);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppStart.idle();
        home.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).performClick();
        AppStart.idle();
        View car = tab(home, CarFragment.class).getView();
        RecyclerView packages = car.findViewById(ResourceIds.recycler_view);
        assertEquals(2, packages.getAdapter().getItemCount());
        String shown = String.valueOf(((SimpleDraweeView) packages.getChildAt(0)).getController());
        assertTrue(shown, shown.contains(server.getBaseUrl() + "files/benefit/BP0571-1.jpg"));

        // the test drive entry opens the link of the URL configuration that home fetched and stored
        car.findViewById(ResourceIds.tv_driver).performClick();
        AppStart.idle();
        String link = describe(Screens.nextStarted(home));
        assertTrue(link, link.contains(server.getBaseUrl() + "h5/testdrive"));
    }
}
