package cn.belvivo.pay.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @ClassName BasePayActivity
 * @Description 统一支付SDK里Activity的基类
 */
public abstract class BasePayActivity extends AppCompatActivity implements View.OnClickListener {
}
