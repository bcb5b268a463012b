/*
 * Runs the photo picker's album screen: it looks up a picker session and its config by a manager
 * key, asks for storage permission, then loads albums and shows the chosen album's media in a
 * fragment. Albums arrive in onLoadFinished, which picks the first album unless one was restored,
 * and a popup lets the user switch albums. Selection state lives in a SelectionManager shared
 * under the same key, and the adapter callbacks rebuild the confirm button and size label from it.
 * Results from the confirm button, a preview return, a single-select tap or a camera capture go to
 * the config's ResultCallback as parallel lists of URIs and paths, and then the screen finishes or
 * closes the picker.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.ui.common.font.UXUITextView;
import belvivo.sdk.ui.photopicker.DrawableIds;
import belvivo.sdk.ui.photopicker.LayoutIds;
import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.ResourceIds;
import belvivo.sdk.ui.photopicker.adapter.FolderAdapter;
import belvivo.sdk.ui.photopicker.adapter.MediaAdapter;
import belvivo.sdk.ui.photopicker.callback.ResultCallback;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.data.AlbumLoader;
import belvivo.sdk.ui.photopicker.data.SelectionManager;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.model.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.MediaFragment;
import belvivo.sdk.ui.photopicker.util.CameraManager;
import belvivo.sdk.ui.photopicker.util.CaptureStrategy;
import belvivo.sdk.ui.photopicker.util.FileSizeUtils;
import belvivo.sdk.ui.photopicker.widget.album.AlbumPopup;
import belvivo.sdk.ui.select.UXUICheckBox;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.StatusBarHeight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class AlbumMediaActivity extends BasePickerActivity
        implements AlbumLoader.LoaderCallbacks, View.OnClickListener, MediaAdapter.OnSelectListener, MediaAdapter.OnCaptureListener, MediaAdapter.OnCheckListener, MediaAdapter.OnPreviewListener {
    /**
     * Created with the activity but only started by initLoaderAndCamera once storage permission is
     * held; onDestroy tears it down.
     */
    final AlbumLoader albumLoader = new AlbumLoader();
    private PickerBuilder pickerSession;
    private SelectionConfig config;
    private FrameLayout container;
    private MediaFragment mediaFragment;
    private TextView mediaTitle;
    private ImageView arrowIcon, backButton;
    private RelativeLayout topBarLayout;
    private AlbumPopup albumPopup;
    /**
     * Kept so that a permission grant that comes later can still hand the saved bundle to the
     * SelectionManager.
     */
    private Bundle savedState;
    private CameraManager cameraManager;
    /**
     * Key into the static maps of PickerBuilder and SelectionManager; the session, the selection
     * and the activity stack are all looked up by it, so it must be set before initSession runs.
     */
    private String managerKey;
    /**
     * Survives recreation through onSaveInstanceState, so the restored album wins over the default
     * first album in onLoadFinished.
     */
    private Album currentAlbum;
    private ImmersionBar immersionBar;
    private SelectionManager selectionManager;

    private UXUITextView confirmText;
    private LinearLayout originalLayout;
    private UXUICheckBox originalCheckBox;
    private UXUITextView sizeText;
    private RelativeLayout confirmLayout;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(LayoutIds.uxui_activity_album);
        // A fresh launch reads the key from the intent, while a recreated activity reads it and
        // the current album from the bundle written in onSaveInstanceState.
        if (savedState == null) {
            managerKey = getIntent().getStringExtra("manager_key");
        } else {
            managerKey = savedState.getString("manager_key");
            currentAlbum = (Album) savedState.getParcelable("current_album");
        }

        //如果managerKey 为空， 弹框并关闭页面
        if (TextUtils.isEmpty(managerKey)) {
            Toast.makeText(AlbumMediaActivity.this, "系统异常，暂不可用照片功能", Toast.LENGTH_SHORT).show();
            finish();
        }


        // Must run after managerKey is set; if no session exists it calls finish and leaves config
        // null, and the return below keeps initView from dereferencing it.
        initSession();
        if (config == null) {
            return;
        }
        initView();

        // Stored before the permission request so that onRequestPermissionsResult can pass the
        // same bundle to initLoaderAndCamera.
        this.savedState = savedState;
        int statusPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write storage must already be granted to load at once; otherwise loading
        // waits for request code 1000.
        if (statusPermission == PackageManager.PERMISSION_GRANTED
                && writePermission == PackageManager.PERMISSION_GRANTED) {
            initLoaderAndCamera(savedState);
        } else {
            // 1000: 存储权限请求码
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1000);
        }

        // Registers this activity on a per-key stack in PickerBuilder, creating the stack on the
        // first visit for this key.
        Stack<Activity> activities = PickerBuilder.activityStacks.get(managerKey);
        if (activities == null) {
            activities = new Stack<>();
            activities.push(this);
            PickerBuilder.activityStacks.put(managerKey, activities);
        } else {
            activities.push(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (albumLoader != null) {
            albumLoader.destroy();
        }
        // Pops this activity and then removes the whole stack entry for the key, so a later
        // onCreate with the same key starts a new stack.
        Stack<Activity> activities = PickerBuilder.activityStacks.get(managerKey);
        if (activities != null && activities.size() > 0) {
            activities.pop();
            PickerBuilder.activityStacks.remove(managerKey);
        }
        // ImmersionBar 3.x随Activity生命周期自动销毁
    }

    private void showAlbumFragment() {
        mediaTitle.setText(currentAlbum.getDisplayName());
        // The fragment is created once and added with a tag; later album switches reuse it through
        // reset and setAlbum rather than replacing it.
        if (mediaFragment == null) {
            mediaFragment = MediaFragment.newInstance(currentAlbum, managerKey);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ResourceIds.fl_container, mediaFragment, MediaFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        } else {
            mediaFragment.reset();
            mediaFragment.setAlbum(currentAlbum);
        }
    }

    private void toggleAlbumPopup(List<Album> albums) {
        // The popup is built on the first toggle with the album list of that load and is reused
        // afterwards, so later calls show the same list.
        if (albumPopup == null) {
            albumPopup = new AlbumPopup(this, albums, true);
            albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowIcon.setImageResource(DrawableIds.yxux_actionbar_btn_fold);
                }
            });
            albumPopup.setFolderListener(new FolderAdapter.OnFolderClickListener() {
                @Override
                public void onFolderClick(Album album, int position) {
                    albumPopup.dismiss();
                    // Choosing the album that is already shown, compared by id, only closes the
                    // popup and keeps the fragment as it is.
                    if (!(currentAlbum != null && currentAlbum.getId().equals(album.getId()))) {
                        currentAlbum = album;
                        showAlbumFragment();
                    }
                }
            });
        }

        if (albumPopup.isShowing()) {
            albumPopup.dismiss();
        } else {
            // The arrow switches to the unfold icon while open; the dismiss listener switches it
            // back on every close, including one caused by a folder click.
            arrowIcon.setImageResource(DrawableIds.yxux_actionbar_btn_unfold);
            albumPopup.show(topBarLayout);
        }
    }

    private void confirmSelection(boolean finish) {
        ResultCallback callback = config.getImageEngine();
        if (callback != null) {
            // URIs and paths are collected in the manager's selection order, so index n of each
            // list refers to the same item.
            List<MediaItem> items = selectionManager.getSelectedItems();
            List<Uri> uris = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (MediaItem item : items) {
                uris.add(item.getUri());
                paths.add(item.getPath());
            }
            callback.onSelected(uris, paths, selectionManager.isOriginal());
        }

        // With finishSelf set, only this activity finishes, whatever the finish argument;
        // otherwise a false argument, as from a preview return, delivers the result and keeps the
        // picker open.
        if (config.isFinishSelf()) {
            finish();
            return;
        }

        if (!finish) return;

        closePicker();
    }

    private void initView() {
        mediaTitle = findViewById(ResourceIds.media_title);
        arrowIcon = findViewById(ResourceIds.iv_title);
        backButton = findViewById(ResourceIds.btn_back);
        topBarLayout = findViewById(ResourceIds.layout_top_bar);
        container = findViewById(ResourceIds.fl_container);
        confirmText = findViewById(ResourceIds.tv_confirm);
        confirmLayout = findViewById(ResourceIds.rl_confirm);


        View tempView = findViewById(ResourceIds.view_faker);


        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        int height;


        height = StatusBarHeight.getStatusBarHeight(this);
        // The cast needs the top bar's parent to be a LinearLayout. The status bar height is added
        // to the bar's fixed height, so a 48px bar on a 24px status bar becomes 72px, and the
        // spacer view gets exactly those 24px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBarLayout.getLayoutParams();
        layoutParams.height = layoutParams.height + height;
        topBarLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = tempView.getLayoutParams();
        layoutParams1.height = height;
        tempView.setLayoutParams(layoutParams1);

        originalLayout = findViewById(ResourceIds.ll_original);
        originalCheckBox = findViewById(ResourceIds.cb_original);
        sizeText = findViewById(ResourceIds.tv_size);

        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        originalLayout.setOnClickListener(this);

        // Single select hides both the original-size row and the confirm bar, because a tap there
        // commits straight away through onCheck.
        if (config.isSingleSelect()) {
            originalLayout.setVisibility(View.GONE);
        } else {
            if (config.isOriginalEnabled()) {
                originalLayout.setVisibility(View.VISIBLE);
                originalCheckBox.setOnCheckedChangeListener(new UXUICheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UXUICheckBox buttonView, boolean isChecked) {
                        // The size is summed from the current selection each time the box changes,
                        // so it matches the selection at that moment; for example, items of sizes
                        // 1,000,000 and 500,000 pass 1,500,000 to formatMegabytes.
                        List<MediaItem> items = selectionManager.getSelectedItems();
                        long size = 0;
                        for (MediaItem item : items) {
                            long temp = item.getSize();
                            size += temp;
                        }
                        //size 为 0 时不显示 原图(0M)
                        if (isChecked) {
                            selectionManager.setOriginal(true);
                            if (size != 0) {
                                sizeText.setText("原图(" + FileSizeUtils.formatMegabytes(size, 3) + "M)");

                            } else {
                                sizeText.setText("原图");
                            }

                        } else {
                            selectionManager.setOriginal(false);
                            sizeText.setText("原图");
                        }
                    }
                });
            } else {
                originalLayout.setVisibility(View.GONE);
            }
        }

        if (config.isSingleSelect()) {
            confirmLayout.setVisibility(View.GONE);
        } else {
            confirmLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initSession() {
        // A missing session means the key is unknown to PickerBuilder; the activity finishes and
        // config stays null.
        pickerSession = PickerBuilder.instances.get(managerKey);
        if (pickerSession == null) {
            finish();
            return;
        }
        config = pickerSession.getConfig();
    }

    private void initLoaderAndCamera(Bundle bundle) {
        albumLoader.init(this, this);
        albumLoader.load(managerKey);
        // The SelectionManager is shared by key across picker screens; only when none exists is a
        // new one created and restored from the bundle.
        selectionManager = SelectionManager.managers.get(managerKey);
        if (selectionManager == null) {
            selectionManager = new SelectionManager(managerKey);
            selectionManager.onCreate(bundle);
        }
        // With capture enabled, a missing CaptureStrategy is a setup error and throws here instead
        // of failing later at capture time.
        if (config.isCaptureEnabled()) {
            cameraManager = new CameraManager(this);
            CaptureStrategy strategy = config.getCaptureStrategy();
            if (strategy == null) {
                throw new IllegalArgumentException("You must set CaptureStrategy when you use camera");
            }
            cameraManager.setCaptureStrategy(strategy);
        }
    }

    @Override
    public void onCheck(MediaItem item) {
        // 单选：选中即提交
        selectionManager.add(item);
        confirmSelection(true);
    }

    @Override
    public void onSelect(MediaAdapter.MediaViewHolder holder, boolean isChecked, MediaItem item) {
        // The label is rebuilt from the manager's whole selection, not from isChecked or the
        // holder; three selected items give a count of 3 in the confirm text, and an empty
        // selection disables the button.
        List<MediaItem> items = selectionManager.getSelectedItems();
        long size = 0;
        int i = items.size();
        if (i == 0) {
            confirmText.setText("确认");
            confirmText.setEnabled(false);
        } else {
            confirmText.setText("确认(" + i + ")");
            confirmText.setEnabled(true);
            for (MediaItem tempItem : items) {
                size += tempItem.getSize();
            }
        }

        //size 大小 没有选择时候， 原图文案直接显示“原图”
        if (!config.isSingleSelect() && config.isOriginalEnabled()) {
            if (selectionManager.isOriginal()) {
                if (size != 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    sizeText.setText("原图(" + FileSizeUtils.formatMegabytes(size, 3) + "M)");

                } else {
                    sizeText.setText("原图");
                }
            } else {

                sizeText.setText("原图");
            }

        }
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        // Only a cursor still before its first row is read, so a cursor that has already been
        // walked is not parsed twice.
        if (cursor.getPosition() != -1) return;

        List<Album> albums = new ArrayList<>();
        while (cursor.moveToNext()) {
            albums.add(Album.valueOf(cursor));
        }

        // With no albums the screen shows no fragment and the title and arrow get no click
        // listeners.
        if (albums.size() == 0) return;

        // A restored album is kept; otherwise the first row of the cursor becomes the current
        // album.
        if (currentAlbum == null) {
            currentAlbum = albums.get(0);
        }
        showAlbumFragment();

        // Both the title and the arrow open the popup with this load's list.
        mediaTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAlbumPopup(albums);
            }
        });

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAlbumPopup(albums);
            }
        });
    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    public void onPreview(MediaItem item) {
        // 1: 预览页请求码
        PreviewMediaActivity.startForResult(this, currentAlbum, item, managerKey, 1);
    }

    @Override
    public void onCapture() {
        // Without camera permission the request goes out first, and onRequestPermissionsResult
        // dispatches the capture if it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 1001: 相机权限请求码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
        } else if (cameraManager != null) {
            // 16: 拍照请求码
            cameraManager.dispatchCaptureIntent(this, 16);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is refreshed after every returned result, whether OK or cancelled, so
        // changes made on the preview screen show up in the grid.
        if (mediaFragment != null) {
            mediaFragment.refresh();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                confirmSelection(false);
            } else if (requestCode == 16) {
                // A captured photo is delivered alone as a single-item result, apart from any
                // items already selected, with the current original flag.
                Uri photo = cameraManager.getCurrentPhotoUri();
                String filePath = cameraManager.getCurrentPhotoPath();
                ArrayList<Uri> uris = new ArrayList<>();
                ArrayList<String> paths = new ArrayList<>();
                uris.add(photo);
                paths.add(filePath);
                ResultCallback callback = config.getImageEngine();
                if (callback != null) {
                    callback.onSelected(uris, paths, selectionManager.isOriginal());
                }

                // Below Lollipop the URI grants given for the capture intent are revoked once the
                // photo has been handed over.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    revokeUriPermission(photo, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                if (config.isFinishSelf()) {
                    finish();
                } else {
                    closePicker();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == confirmText) {
            confirmSelection(true);
        } else if (v == originalLayout) {
            // A tap anywhere on the original-size row is passed to the checkbox's toggle.
            originalCheckBox.toggle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("manager_key", managerKey);
        outState.putParcelable("current_album", currentAlbum);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is also restored here, matching what onCreate read from the same bundle.
        managerKey = savedInstanceState.getString("manager_key");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // Only the first entry of the result is checked; a storage denial closes the screen,
            // while a camera denial only shows a message and keeps the picker open.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLoaderAndCamera(savedState);
            } else {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == 1001) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (cameraManager != null) {
                    cameraManager.dispatchCaptureIntent(AlbumMediaActivity.this, 16);
                }
            } else {
                Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
