package belvivo.sdk.ui.photopicker.base;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 以 Cursor 为数据源的 RecyclerView.Adapter，子类按游标当前行绑定
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    protected CursorRecyclerAdapter(Cursor cursor) {
        setHasStableIds(true);
        this.cursor = cursor;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!moveTo(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!moveTo(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return isValid(cursor) ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!moveTo(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * 换用新的游标并刷新，旧游标由调用方关闭
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    private boolean moveTo(int position) {
        return isValid(cursor) && cursor.moveToPosition(position);
    }

    private static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
