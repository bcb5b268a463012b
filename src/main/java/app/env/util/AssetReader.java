/*
 * Reads a text asset or stream into one string for the environment loaders; a missing asset or
 * null input yields null, while a read failure becomes a RuntimeException.
 */
package app.env.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAsset(Context context, String filename) {
        if (context != null && !TextUtils.isEmpty(filename)) {
            try {
                // Opening a missing asset throws IOException, which is caught below so that
                // readAsset returns null.
                InputStream is = context.getAssets().open(filename);
                if (is == null) {
                    return null;
                }
                return readStream(is);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String readStream(InputStream is) {
        if (is == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which keeps JSON text intact but drops line
                // breaks.
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        }
        catch (Exception e) {
            // Any read error is rethrown unchecked, and readAsset does not catch it, so it reaches
            // callers such as EnvManager.init.
            throw new RuntimeException("环境的配置文件或字符串不满足json格式 或不满足环境组件需要的格式");
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
