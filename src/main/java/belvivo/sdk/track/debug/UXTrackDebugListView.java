package belvivo.sdk.track.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 调试模式下逐条列出埋点事件的列表；DebugTrack 新增记录后，原本停在底部时自动滚到最后一条
 */
public class UXTrackDebugListView extends ListView {

    public UXTrackDebugListView(Context context) {
        super(context);
    }

    public UXTrackDebugListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UXTrackDebugListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
