package belvivo.sdk.log;

/**
 * All callbacks arrive on the main thread. uploadUxLog gives onStart first, then exactly one of
 * onSuccess or onFailure.
 */
public interface UploadListener {

    /**
     * 上传开始
     */
    void onStart();

    /**
     * 上传成功
     * @param ossObjectKey oss对象名称
     */
    void onSuccess(String ossObjectKey);

    /**
     * 上传失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailure(String errorCode, String errorMsg);

    /**
     * 上传进度
     * @param currentSize 当前已经上传的大小
     * @param totalSize 上传文件的总共大小
     */
    void onProgress(long currentSize, long totalSize);

}
