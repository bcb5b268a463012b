/*
 * Collects picker options in a SelectionConfig seeded with the chosen media types; the fluent
 * setters change that config before startWithCallback stores the callback in it, registers the
 * builder in a static map and opens AlbumMediaActivity with the registry key as the "manager_key"
 * extra.
 */
package belvivo.sdk.ui.photopicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import belvivo.sdk.ui.photopicker.activity.AlbumMediaActivity;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.callback.ResultCallback;

import java.util.HashMap;
import java.util.Set;
import java.util.Stack;

public class PickerBuilder {

    /**
     * Maps the key sent in the album intent to the builder that registered it.
     */
    public static final HashMap<String, PickerBuilder> instances = new HashMap<>();
    public static final HashMap<String, Stack<Activity>> activityStacks = new HashMap<>();

    private PickerHost host;
    private final SelectionConfig config;

    public PickerBuilder(PickerHost host, Set<MimeType> t) {
        this.host = host;
        config = new SelectionConfig();
        config.setMediaTypes(t);
    }

    public SelectionConfig getConfig() {
        return config;
    }

    public PickerBuilder configureLimit(int limit, boolean canFullSelected) {
        config.setMaxSelectable(limit);
        config.setCanFullSelected(canFullSelected);
        return this;
    }

    /**
     * Registers this builder under a key and opens the album screen from the host.
     */
    public PickerBuilder startWithCallback(ResultCallback callback) {
        // The host holds only weak references, so a collected activity makes this a no-op that
        // registers and starts nothing.
        Activity activity = host.getActivity();
        if (activity == null) {
            return this;
        }
        config.setImageEngine(callback);
        Intent intent = new Intent(activity, AlbumMediaActivity.class);
        // A string such as "PickerBuilder_12345"; starting the same builder again reuses its key
        // and overwrites its entry.
        String instanceKey = PickerBuilder.class.getSimpleName() + "_" + hashCode();
        instances.put(instanceKey, this);
        intent.putExtra("manager_key", instanceKey);
        Fragment fragment = host.getFragment();
        // A cleared or absent fragment reference falls back to launching from the activity.
        if (fragment == null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
        return this;
    }

    public PickerBuilder setPreviewEnabled(boolean previewEnabled) {
        this.config.setEnablePreview(previewEnabled);
        return this;
    }
}
