/*
 * Dialog whose visibility is reported to TrackManager as a page: show registers it and marks it
 * resumed, while cancel and dismiss mark it paused and unregister it. Exceptions from showing or
 * dismissing the window are caught so the tracking calls still run. provideTrackMap returns null,
 * and subclasses override it to attach page parameters.
 */
package belvivo.sdk.track;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Map;

public class TrackDialog extends Dialog implements TrackMapProvider {

	public TrackDialog(Context context) {
		super(context);
	}

	public TrackDialog(final Context context, final int theme) {
		super(context, theme);
	}

	protected TrackDialog(
			final Context context,
			final boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override public void cancel() {
		super.cancel();
		TrackManager.onPagePaused(this);
		TrackManager.unregisterPage(this);
	}

	@Override public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TrackManager.onPagePaused(this);
		TrackManager.unregisterPage(this);
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TrackManager.registerPage(this);
		TrackManager.onPageResumed(this);
	}

	@Override public Map<String, String> provideTrackMap() {
		return null;
	}
}
