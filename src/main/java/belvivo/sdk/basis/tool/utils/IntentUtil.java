package belvivo.sdk.basis.tool.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 常用系统 Intent
 */
public class IntentUtil {

    /**
     * 打开拨号盘并填入号码（不直接拨出，无需权限）
     */
    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
    }

    /**
     * 打开短信编辑页，填入收件人与内容
     */
    public static Intent openSmsIntent(String phone, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("sms_body", content);
        }
        return intent;
    }
}
