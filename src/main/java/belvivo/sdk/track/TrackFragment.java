/*
 * Fragment that is registered with TrackManager as a page from onCreate to onDestroy and reports
 * resume or pause only while it is really visible. Visibility combines the lifecycle, the hidden
 * flag from onHiddenChanged and the user-visible hint. Changes to the hidden flag and the hint are
 * passed on to visible child TrackFragments. pauseTracking and resumeTracking ignore calls before
 * the view exists and repeated calls in the same state.
 */
package belvivo.sdk.track;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

public class TrackFragment extends Fragment implements TrackMapProvider {

	private boolean hidden = false;
	private boolean userVisible = true;
	private boolean viewCreated = false;
	/**
	 * 0 before any report, 1 after a resume and 2 after a pause, so repeated calls do nothing.
	 */
	private int visibleState = 0;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrackManager.registerPage(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		TrackManager.unregisterPage(this);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		dispatchHidden(hidden);
	}

	@Override public void onPause() {
		super.onPause();
		// A lifecycle pause or resume is reported only when the fragment is not hidden and is
		// visible to the user.
		if (!hidden && userVisible) {
			pauseTracking();
		}
	}

	@Override public void onResume() {
		super.onResume();
		if (!hidden && userVisible) {
			resumeTracking();
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
	}

	void dispatchHidden(boolean hidden) {
		this.hidden = hidden;
		if (hidden) {
			pauseTracking();
		} else {
			resumeTracking();
		}
		if (getChildFragmentManager().getFragments() != null) {
			final List<Fragment> fragments = getChildFragmentManager().getFragments();
			for (int index = 0; index < fragments.size(); index++) {
				final Fragment fragment = fragments.get(index);
				// Only children that are visible, hold a visible hint and are TrackFragments
				// receive the new hidden state.
				if (fragment != null
						&& fragment.getUserVisibleHint()
						&& fragment.isVisible()
						&& fragment instanceof TrackFragment) {
					((TrackFragment) fragment).dispatchHidden(hidden);
				}
			}
		}
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		dispatchUserVisible(isVisibleToUser);
	}

	void dispatchUserVisible(boolean isVisibleToUser) {
		this.userVisible = isVisibleToUser;
		if (!isVisibleToUser) {
			pauseTracking();
		} else if (isVisibleToUser) {
			resumeTracking();
		}
		// Children are updated only while this fragment itself is visible.
		if (isVisible() && getChildFragmentManager().getFragments() != null) {
			List<Fragment> fragments = getChildFragmentManager().getFragments();
			for (int index = 0; index < fragments.size(); index++) {
				Fragment fragment = fragments.get(index);
				if (fragment != null && fragment.isVisible() && fragment instanceof TrackFragment) {
					((TrackFragment) fragment).dispatchUserVisible(isVisibleToUser);
				}
			}
		}
	}

	void pauseTracking() {
		// Before onViewCreated, or after onDestroyView, no state change is reported.
		if (!viewCreated) {
			return;
		}
		if (visibleState == 2) {
			return;
		}
		visibleState = 2;
		TrackManager.onPagePaused(this);
	}

	void resumeTracking() {
		if (!viewCreated) {
			return;
		}
		if (visibleState == 1) {
			return;
		}
		visibleState = 1;
		TrackManager.onPageResumed(this);
	}

	@Override public Map<String, String> provideTrackMap() {
		return null;
	}
}
