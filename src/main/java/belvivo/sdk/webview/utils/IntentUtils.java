package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

/**
 * webview里用到的系统页面Intent：应用权限设置页、拍照
 */
public class IntentUtils {

    /**
     * 本应用的详情设置页(可在其中开启权限)，可用Application context启动
     */
    public static Intent getPermissionSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 拍照Intent，照片写到output
     */
    public static Intent getCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 打开相机拍照，结果回到activity的onActivityResult(requestCode)
     */
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        activity.startActivityForResult(getCaptureIntent(output), requestCode);
    }
}
