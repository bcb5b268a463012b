package belvivo.sdk.ui.photopicker.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.adapter.MediaPagerAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.data.AlbumLoader;
import belvivo.sdk.ui.photopicker.data.SelectionManager;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.model.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 大图预览：左右滑动浏览相册里的媒体，可选中/取消当前这张；“确认”以 RESULT_OK 返回相册页，由相册页提交已选结果
 */
public class PreviewMediaActivity extends BasePickerActivity {

    private static final String EXTRA_ALBUM = "album";
    private static final String EXTRA_ITEM = "item";
    private static final String EXTRA_MANAGER_KEY = "manager_key";

    private final List<MediaItem> items = new ArrayList<>();
    private SelectionManager selectionManager;
    private ViewPager pager;
    private TextView selectView;

    public static void startForResult(Activity activity, Album album, MediaItem item, String managerKey, int requestCode) {
        Intent intent = new Intent(activity, PreviewMediaActivity.class);
        intent.putExtra(EXTRA_ALBUM, album);
        intent.putExtra(EXTRA_ITEM, item);
        intent.putExtra(EXTRA_MANAGER_KEY, managerKey);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String managerKey = getIntent().getStringExtra(EXTRA_MANAGER_KEY);
        final MediaItem clicked = getIntent().getParcelableExtra(EXTRA_ITEM);
        final Album album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        PickerBuilder builder = PickerBuilder.instances.get(managerKey);
        selectionManager = SelectionManager.managers.get(managerKey);
        if (clicked == null || album == null || builder == null || selectionManager == null) {
            finish();
            return;
        }
        Stack<Activity> activities = PickerBuilder.activityStacks.get(managerKey);
        if (activities != null) {
            activities.push(this);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectView = createButton(Gravity.TOP | Gravity.END);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        root.addView(selectView, selectView.getLayoutParams());
        TextView confirmView = createButton(Gravity.BOTTOM | Gravity.END);
        confirmView.setText("确认");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaItem current = currentItem();
                if (selectionManager.getSelectedItems().isEmpty() && current != null) {
                    selectionManager.add(current);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(confirmView, confirmView.getLayoutParams());
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelectView();
            }
        });

        final SelectionConfig config = builder.getConfig();
        final ContentResolver resolver = getContentResolver();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> loaded = new ArrayList<>();
                Cursor cursor = AlbumLoader.queryMedia(resolver, config, album);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            loaded.add(MediaItem.fromCursor(cursor));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (!loaded.contains(clicked)) {
                    loaded.add(0, clicked);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        items.addAll(loaded);
                        pager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), items));
                        pager.setCurrentItem(items.indexOf(clicked), false);
                        updateSelectView();
                    }
                });
            }
        }).start();
    }

    private TextView createButton(int gravity) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private MediaItem currentItem() {
        int position = pager.getCurrentItem();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private void toggle() {
        MediaItem item = currentItem();
        if (item == null) {
            return;
        }
        if (selectionManager.isSelected(item)) {
            selectionManager.remove(item);
        } else if (selectionManager.conflicts(item)) {
            Toast.makeText(this, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
        } else if (!selectionManager.add(item)) {
            Toast.makeText(this, "已达到可选数量上限", Toast.LENGTH_SHORT).show();
        }
        updateSelectView();
    }

    private void updateSelectView() {
        MediaItem item = currentItem();
        int index = item == null ? 0 : selectionManager.indexOf(item);
        selectView.setText(index > 0 ? "已选 " + index : "选择");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Stack<Activity> activities = PickerBuilder.activityStacks.get(getIntent().getStringExtra(EXTRA_MANAGER_KEY));
        if (activities != null) {
            activities.remove(this);
        }
    }
}
