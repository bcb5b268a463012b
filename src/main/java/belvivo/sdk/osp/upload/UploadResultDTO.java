package belvivo.sdk.osp.upload;

/**
 * 一个已上传文件的结果：服务端返回的文件地址
 */
public class UploadResultDTO {

    private String url;

    public UploadResultDTO() {
    }

    public UploadResultDTO(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
