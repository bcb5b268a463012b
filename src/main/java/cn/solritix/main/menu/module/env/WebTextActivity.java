package cn.solritix.main.menu.module.env;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.ToastUtil;

import app.base.BaseActivity;
import app.core.main.R;
import app.router.ServiceRouter;

/**
 * 开发者页面：输入任意链接（网页或路由）并打开，用于调试 H5 页面
 */
public class WebTextActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, WebTextActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_act_web_text);
        final EditText urlInput = findViewById(R.id.et_url);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showMessage("请输入链接");
                    return;
                }
                ServiceRouter.openUrl(url);
            }
        });
    }
}
