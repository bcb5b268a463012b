package belvivo.sdk.ui.photopicker.callback;

import android.net.Uri;

import java.util.List;

/**
 * 选择结果回调
 */
public interface ResultCallback {

    /**
     * @param uriList  选中媒体的 content uri
     * @param pathList 选中媒体的文件路径
     * @param original 是否选择了原图
     */
    void onSelected(List<Uri> uriList, List<String> pathList, boolean original);
}
