package belvivo.sdk.osp.upload;

import java.io.File;

/**
 * 待上传的文件及其表单字段名
 */
public class UploadFile {

    private final String name;
    private final File file;

    public UploadFile(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
