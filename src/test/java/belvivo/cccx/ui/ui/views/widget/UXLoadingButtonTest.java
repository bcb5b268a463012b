package belvivo.cccx.ui.ui.views.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.HostActivity;

/** UXLoadingButton's states: loading hides the text, shows the dots and takes no taps; stopping restores them. */
@RunWith(RobolectricTestRunner.class)
public class UXLoadingButtonTest {

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingHidesTheTextShowsTheDotsAndIgnoresTaps() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        UXLoadingButton button = new UXLoadingButton(host);
        button.getButton().setText("Submit");
        host.setContentView(button, new ViewGroup.LayoutParams(300, 120));
        shadowOf(Looper.getMainLooper()).idle();
        View dots = button.findViewById(R.id.cccx_ui_loading);
        int[] taps = {0};
        button.setOnClickListener(v -> taps[0]++);
        tap(button);
        assertEquals(1, taps[0]);

        button.startLoading();
        assertEquals("", button.getButton().getText().toString());
        assertEquals(View.VISIBLE, dots.getVisibility());
        tap(button);
        assertEquals("a loading button takes no taps", 1, taps[0]);

        button.stopLoading();
        assertEquals("Submit", button.getButton().getText().toString());
        assertEquals(View.GONE, dots.getVisibility());
        tap(button);
        assertEquals(2, taps[0]);

        button.setEnabled(false);
        assertFalse(button.getButton().isEnabled());
    }
}
