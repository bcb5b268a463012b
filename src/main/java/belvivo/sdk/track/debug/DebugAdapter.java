/*
 * List adapter contract for the debug event list: it reports a row count and accepts new records.
 */
package belvivo.sdk.track.debug;

import android.widget.BaseAdapter;

abstract public class DebugAdapter extends BaseAdapter {
    @Override
    public abstract int getCount();

    public abstract void addEvent(DebugTrack.DebugRecord record);
}
