package belvivo.sdk.fragmentation.debug;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * debug 悬浮球：可拖动，点击弹出当前 Activity 的 Fragment 栈层级。
 */
public final class StackBubble {

    private static final String TAG = "Fragmentation";

    private StackBubble() {
    }

    public static void attach(final FragmentActivity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        final TextView bubble = new TextView(activity);
        bubble.setText("栈");
        bubble.setTextColor(Color.WHITE);
        bubble.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x99000000);
        bubble.setBackground(background);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size,
                Gravity.END | Gravity.CENTER_VERTICAL);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStack(activity);
            }
        });
        bubble.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop()));
        ((ViewGroup) content).addView(bubble, params);
    }

    private static void showStack(FragmentActivity activity) {
        StringBuilder builder = new StringBuilder();
        appendFragments(builder, activity.getSupportFragmentManager(), 0);
        String stack = builder.length() == 0 ? "(empty)" : builder.toString();
        Log.i(TAG, activity.getClass().getSimpleName() + " fragment stack:\n" + stack);
        new AlertDialog.Builder(activity)
                .setTitle(activity.getClass().getSimpleName())
                .setMessage(stack)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void appendFragments(StringBuilder builder, FragmentManager fm, int depth) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            for (int d = 0; d < depth; d++) {
                builder.append("    ");
            }
            builder.append(fragment.getClass().getSimpleName());
            if (fragment.isHidden()) {
                builder.append(" (hidden)");
            }
            builder.append('\n');
            if (fragment.isAdded()) {
                appendFragments(builder, fragment.getChildFragmentManager(), depth + 1);
            }
        }
    }

    private static class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startTranslationX;
        private float startTranslationY;
        private boolean dragging;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTranslationX = v.getTranslationX();
                    startTranslationY = v.getTranslationY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(startTranslationX + dx);
                        v.setTranslationY(startTranslationY + dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
