package belvivo.sdk.basis.tool.utils.privacy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 一个 SharedPreferences 文件及其中存放隐私数据的 key
 */
public class PrivacySpFile {

    private final String fileName;
    private final List<String> keys;

    public PrivacySpFile(String fileName, String... keys) {
        this.fileName = fileName;
        this.keys = keys == null ? Collections.<String>emptyList() : Arrays.asList(keys);
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getKeys() {
        return keys;
    }
}
