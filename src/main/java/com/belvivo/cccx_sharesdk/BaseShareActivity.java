/*
 * Base activity for a share flow: onCreate copies the body and listener left in ShareLauncher's
 * static pending fields, then passes them to the dispatcher the subclass builds; onDestroy drops
 * both references.
 */
package com.belvivo.cccx_sharesdk;

import android.app.Activity;
import android.os.Bundle;

import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;

public abstract class BaseShareActivity extends Activity {

    protected ShareListener listener;
    protected SharedBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending fields must already be set, which ShareLauncher does just before starting
        // this activity.
        listener = ShareLauncher.pendingListener;
        body = ShareLauncher.pendingBody;
        BaseShareDispatcher dispatcher = createShareHandler();
        dispatcher.dispatch(this, body, listener);
    }

    protected abstract BaseShareDispatcher createShareHandler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        body = null;
        listener = null;
    }
}
