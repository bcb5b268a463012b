package belvivo.sdk.ui.photopicker.activity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.data.SelectionManager;

import java.util.Stack;

/**
 * 选择器页面基类：closePicker 结束本次选择会话（intent 的 manager_key）的所有页面并释放会话
 */
public abstract class BasePickerActivity extends AppCompatActivity {

    protected void closePicker() {
        String managerKey = getIntent().getStringExtra("manager_key");
        Stack<Activity> activities = PickerBuilder.activityStacks.remove(managerKey);
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != this) {
                    activity.finish();
                }
            }
        }
        PickerBuilder.instances.remove(managerKey);
        SelectionManager.managers.remove(managerKey);
        finish();
    }
}
