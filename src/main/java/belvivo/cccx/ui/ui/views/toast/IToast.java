package belvivo.cccx.ui.ui.views.toast;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * 各种Toast实现的统一接口
 */
public interface IToast {

    void setView(View view);

    void setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 系统Toast为Toast.LENGTH_SHORT/LENGTH_LONG，其它为毫秒数
     */
    void setDuration(int duration);

    void setText(CharSequence text);

    void setTitle(CharSequence title);

    /**
     * @param icon 图标，0 表示不显示图标
     */
    void setIcon(@DrawableRes int icon);

    void show();

    void cancel();
}
