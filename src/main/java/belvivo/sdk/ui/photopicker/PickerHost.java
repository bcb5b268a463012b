package belvivo.sdk.ui.photopicker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

public class PickerHost {

    /**
     * Weak references keep this host from holding the activity or fragment alive; both getters can
     * return null once they are collected.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PickerHost(Activity activity) {
        this(activity, null);
    }

    private PickerHost(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Entry point.
     *
     * @param activity Activity instance.
     * @return PickerHost instance.
     */
    public static PickerHost from(Activity activity) {
        // No fragment is passed here, so getFragment always returns null for hosts built this way.
        return new PickerHost(activity);
    }

    /**
     * MimeType set to select.
     *
     * @param mimeTypes MimeType set.
     * @return {@link PickerBuilder} to build select specification.
     */
    public PickerBuilder createBuilder(Set<MimeType> mimeTypes) {
        return new PickerBuilder(this, mimeTypes);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public Fragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }
}
