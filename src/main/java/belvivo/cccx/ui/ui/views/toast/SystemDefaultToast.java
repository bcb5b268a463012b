package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 应用在后台时的Toast
 * <p>
 * Android 11 起后台不再显示自定义View的Toast，此时改用系统默认的文本Toast（标题与文本合并，无图标）
 */
public class SystemDefaultToast implements IToast {

    private final Application mApplication;
    private Toast mToast;
    private View mView;
    private CharSequence mText;
    private CharSequence mTitle;
    private int mIcon;
    private int mDuration = Toast.LENGTH_SHORT;
    private int mGravity;
    private int mXOffset;
    private int mYOffset;
    private boolean mHasGravity;

    public SystemDefaultToast(Application application) {
        mApplication = application;
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        mHasGravity = true;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void setText(CharSequence text) {
        mText = text;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    public void setIcon(int icon) {
        mIcon = icon;
    }

    @Override
    public void show() {
        cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || mView == null) {
            CharSequence message = TextUtils.isEmpty(mTitle) ? mText : mTitle + "\n" + mText;
            mToast = Toast.makeText(mApplication, message, mDuration);
        } else {
            mToast = new Toast(mApplication);
            ToastViews.bindText(mView, mText);
            ToastViews.bindTitle(mView, mTitle);
            ToastViews.bindIcon(mView, mIcon);
            mToast.setView(mView);
            mToast.setDuration(mDuration);
            if (mHasGravity) {
                mToast.setGravity(mGravity, mXOffset, mYOffset);
            }
        }
        mToast.show();
    }

    @Override
    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
