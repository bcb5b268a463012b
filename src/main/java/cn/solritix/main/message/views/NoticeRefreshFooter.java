/*
 * A ClassicsFooter whose constructors all lead to the three-argument one, which sets a
 * notice-specific "no more data" text.
 */
package cn.solritix.main.message.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class NoticeRefreshFooter  extends ClassicsFooter {
    public NoticeRefreshFooter(Context context) {
        this(context, null);
    }

    public NoticeRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The field is static and shared, so this assignment reaches every footer that reads it,
        // not only this instance.
        NoticeRefreshFooter.REFRESH_FOOTER_NOTHING = "已无更多通知~";

    }
}
