package belvivo.sdk.webview.handler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取通讯录名字和通讯录
 */
@JsBridgeHandler
public class NativeGetAllContactHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeGetAllContact";
    private CallBackFunction callBackFunction;

    private JSONArray getContactList(Context context) {
        JSONArray contactList = new JSONArray();
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                    ContactsContract.Contacts.SORT_KEY_PRIMARY);
            if (cur == null) {
                return contactList;
            }
            while (cur.moveToNext()) {
                // 取得联系人名字
                int nameFieldColumnIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                String contact = cur.getString(nameFieldColumnIndex);
                int idFieldColumnIndex = cur.getColumnIndex(ContactsContract.PhoneLookup._ID);
                String contactId = cur.getString(idFieldColumnIndex);
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                        null, null);

                List<String> phoneList = new ArrayList<>();
                while (phones != null && phones.moveToNext()) {
                    int numberFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String number = phones.getString(numberFieldColumnIndex);
                    String realPhone = getRealPhone(number);
                    if (!TextUtils.isEmpty(realPhone)) {
                        phoneList.add(realPhone);
                    }
                }

                JSONObject contactObj = new JSONObject();
                contactObj.put("name", contact);
                contactObj.put("phoneArray", phoneList);
                contactList.add(contactObj);
                if (phones != null) {
                    phones.close();
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactList;
    }

    /**
     * 处理手机号: 1.去除国际编码+86 2.去除特殊字符 3.截取前11位
     */
    private String getRealPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.startsWith("+86")) {
            phone = phone.substring(3, phone.length());
        } else if (!TextUtils.isEmpty(phone) && phone.startsWith("86")) {
            phone = phone.substring(2, phone.length());
        }
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll("[^0-9]", "");
        }
        return phone != null && phone.length() > 11 ? phone.substring(0, 11) : phone;
    }

    @SuppressLint("StaticFieldLeak")
    private void requestPermission(Activity activity) {
        PermissionRequest permissionRequest = PermissionRequest.with(activity);
        permissionRequest.permissions(Manifest.permission.READ_CONTACTS);
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onSuccess() {
                new AsyncTask<Void, Void, JSONArray>() {
                    @Override
                    protected JSONArray doInBackground(Void... params) {
                        return getContactList(CommonUtil.getContext());
                    }

                    @Override
                    protected void onPostExecute(JSONArray data) {
                        super.onPostExecute(data);
                        callBackFunction.onCallBack(new JSBResponseEntity<>(data).toJsonString());
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFail() {
                callBackFunction.onCallBack(new JSBResponseEntity<>(20001, "授权失败").toJsonString());
            }
        });
    }

    @Override
    protected void handle(JSBRequestParams requestParam, CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        this.callBackFunction = callBackFunction;
        requestPermission(activity);
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
