/*
 * Shows a message banner pinned to the top of an activity's content frame. The banner slides and
 * fades in, stays for a caller-given time, then slides and fades out and is removed. showMessage
 * drops calls that come too soon after the last accepted one. initView then removes any earlier
 * banner and builds a new one. It measures the view so the animators know the slide distance, and
 * chains them: the end of the show animation posts hideRunnable, and the end of the hide animation
 * removes the container. Each instance tracks only its own current banner.
 */
package belvivo.cccx.ui.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;

public class TopToastUtils {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private ViewGroup mViewRoot;
    private LinearLayout mViewGroup;
    private TextView mTextView;
    private View mView;
    private AnimatorSet showSet, hideSet;
    /**
     * Length of each show and hide animation, and half of the throttle window in showMessage.
     */
    private long ANIMATION_TIME = 200;
    /**
     * Delay between the end of the show animation and the start of the hide animation.
     */
    private long showDuration;
    private Handler mHandler;
    /**
     * True from the start of the show animation until the hide animation ends. hideRunnable checks
     * it.
     */
    private boolean isShow;
    /**
     * Time of the last accepted showMessage. It starts at 0, so the first call always passes the
     * throttle.
     */
    private long preTime;

    private TopToastUtils() {
    }

    /**
     * Each call makes an independent instance. Its no-argument Handler binds to the calling
     * thread's Looper.
     */
    public static TopToastUtils create(Activity activity) {
        return new TopToastUtils(activity);
    }

    private TopToastUtils(Activity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        mHandler = new Handler();
    }

    private AnimatorSet initHideAnimation() {
        AnimatorSet hideSet = new AnimatorSet();
        Animator[] animators = new Animator[2];
        // The slide distance is the view's measured height, so mView must be measured before this
        // is built. Otherwise the height is 0 and the view only fades.
        animators[0] = ObjectAnimator.ofFloat(mView, "translationY", 0f, mView.getMeasuredHeight());
        animators[1] = ObjectAnimator.ofFloat(mView, "alpha", 1.0f, 0f);
        hideSet.playTogether(animators);
        hideSet.setDuration(ANIMATION_TIME);
        return hideSet;
    }

    private AnimatorSet initShowAnimation() {
        AnimatorSet showSet = new AnimatorSet();
        Animator[] animators = new Animator[2];
        animators[0] = ObjectAnimator.ofFloat(mView, "translationY", mView.getMeasuredHeight(), 0f);
        animators[1] = ObjectAnimator.ofFloat(mView, "alpha", 0f, 1.0f);
        showSet.playTogether(animators);
        showSet.setDuration(ANIMATION_TIME);
        return showSet;
    }

    public void showMessage(String message, long showDuration, ClickListener listener) {
        // With ANIMATION_TIME at 200, any call within 400 ms of the last accepted one is silently
        // dropped, along with its message and listener.
        if (System.currentTimeMillis() - preTime < ANIMATION_TIME * 2) {
            return;
        }
        this.showDuration = showDuration;
        this.preTime = System.currentTimeMillis();
        initView(message, listener);
    }

    /**
     * view初始化
     */
    private void initView(String message, ClickListener clickListener) {
        // Cancelling a running set fires its end listener, and for showSet that posts
        // hideRunnable. Removing callbacks after the cancels drops that post before the old
        // container is detached.
        if (mViewGroup != null) {
            if (showSet != null) showSet.cancel();
            if (hideSet != null) hideSet.cancel();
            mHandler.removeCallbacks(hideRunnable);
            mViewRoot.removeView(mViewGroup);
        }
        // The content root is a FrameLayout, which is why FrameLayout params with TOP gravity pin
        // the container to the top edge.
        mViewRoot = activity.findViewById(android.R.id.content);
        mViewGroup = new LinearLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        mViewGroup.setLayoutParams(params);
        mViewRoot.addView(mViewGroup);
        // Passing the parent supplies layout params, but the view is attached only later, after
        // both animators exist.
        mView = layoutInflater.inflate(R.layout.cccx_ui_top_toast, mViewGroup, false);
        mTextView = mView
                .findViewById(R.id.message);
        mTextView.setText(message);
        // Without a listener the banner is not clickable. A click never dismisses it.
        if (clickListener != null) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick();
                }
            });
        }

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold. With AT_MOST, the view takes
        // its wrap-content size, so getMeasuredHeight is valid before layout.
        int widthMS = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMS = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        mView.measure(widthMS, heightMS);
        // This XML view animation runs on top of the property animators started below.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.cccx_ui_top_dialog_anim_in);
        mView.startAnimation(anim);
        showSet = initShowAnimation();
        showSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hold time starts only after the show animation ends, so the banner is on
                // screen for about 200 + showDuration + 200 ms.
                mHandler.postDelayed(hideRunnable, showDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideSet = initHideAnimation();
        hideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing isShow makes any later hideRunnable a no-op for this banner.
                mViewRoot.removeView(mViewGroup);
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mViewGroup.addView(mView);
        showSet.start();
        isShow = true;
    }


    /**
     * Starts the hide animation only while a banner is shown. The actual removal happens in the
     * hide set's end listener.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShow && hideSet != null) {
                hideSet.start();
            }
        }
    };

    public interface ClickListener {
        void onClick();
    }
}
