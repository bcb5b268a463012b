/*
 * Base activity that forwards its create, resume, pause and destroy callbacks to TrackManager,
 * which times pages whose class carries the track annotation; subclasses can override
 * provideTrackMap to attach parameters, which are read on each pause.
 */
package belvivo.sdk.track;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class TrackActivity extends AppCompatActivity implements TrackMapProvider {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackManager.registerPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrackManager.unregisterPage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackManager.onPagePaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackManager.onPageResumed(this);
    }

    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }
}
