package belvivo.sdk.osp.upload;

import java.util.List;

/**
 * 文件上传结果回调（主线程）
 */
public interface OnUploadListener {

    /**
     * @param result 每个上传文件一项，顺序与提交的文件相同
     */
    void onSuccess(List<UploadResultDTO> result);

    void onFail(int code, String message);
}
