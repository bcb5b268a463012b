package app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.request.RequestHolder;

/** The fragment stack of BaseActivity: the visible page gets the back key first. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }
    }

    public static class Page extends BaseFragment<RequestHolder> {
        boolean consumeBack;

        @Override
        protected RequestHolder createPresenter() {
            return null;
        }

        @Override
        public boolean onBackPressedSupport() {
            return consumeBack;
        }
    }

    @Test
    public void backKeyGoesToTheRootPageThenClosesTheActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        Page page = new Page();
        page.consumeBack = true;
        activity.loadRootFragment(android.R.id.content + 1, page);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(page, activity.getTopFragment());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        page.consumeBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
