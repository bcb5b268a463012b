/*
 * Bottom sheet listing strings, with an optional title and an optional footer button.
 * createContentView binds the items through an ArrayAdapter and routes picks to ListListener. An
 * item tap reports its position and text, a footer tap reports the footer text, and both then
 * dismiss. Cancelling by back key or outside touch reaches onCancel instead, because dismiss does
 * not fire the cancel listener.
 */
package ui.dialog.content;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.ui.dialog.Layouts;
import app.ui.dialog.ViewIds;
import ui.dialog.base.BottomDialog;

/*
 * 列表弹框
 */
public class BottomListDialog extends BottomDialog implements DialogInterface.OnCancelListener {

    private final String footer;
    private final List<String> items;
    private final ListListener listener;
    /**
     * A null or empty title hides both the title text and the line under it.
     */
    private String title;

    public BottomListDialog(Context context, String title, String footer, List<String> items, ListListener listener) {
        super(context);
        this.title = title;
        this.footer = footer;
        this.items = items;
        this.listener = listener;
        // The dialog is its own cancel listener, so back-key or outside cancels become
        // ListListener.onCancel.
        setOnCancelListener(this);
    }

    /**
     * Passes a null title, so the sheet opens straight on the list.
     */
    public BottomListDialog(Context context, String footer, List<String> items, ListListener listener) {
        this(context, null, footer, items, listener);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(Layouts.uxui_bottomview_simplestring, null);

        TextView tvTitle = (TextView) view.findViewById(ViewIds.uxui_bottom_choose_tv_title);
        View viewTitleLine = view.findViewById(ViewIds.uxui_bottom_choose_view_title__line);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            viewTitleLine.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            viewTitleLine.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        final TextView footerView = (TextView) view.findViewById(ViewIds.uxui_bottom_choose_tv_footer);
        View.OnClickListener footerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same listener is also set on the root view; this identity check makes a
                // click on the root do nothing, so only the footer reports and dismisses.
                if (v == footerView) {
                    if (listener != null) {
                        listener.onFooterClick(footerView.getText().toString());
                    }
                    BottomListDialog.this.dismiss();
                }
            }
        };
        view.setOnClickListener(footerClick);

        // An empty footer hides the button and never gets the click listener.
        if (TextUtils.isEmpty(footer)) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setText(footer);
            footerView.setOnClickListener(footerClick);
        }

        ListView listView = (ListView) view.findViewById(ViewIds.uxui_bottom_choose_listview);
        ArrayAdapter adapter = new ArrayAdapter(context, Layouts
                .uxui_bottomview_textitem, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The text is read back from the row, which is cast to TextView, so the item
                // layout's root must be a TextView.
                if (listener != null)
                    listener.onItemClick(position, ((TextView) view).getText().toString());
                BottomListDialog.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null)
            listener.onCancel();
    }

    public interface ListListener {

        void onFooterClick(String footer);

        void onItemClick(int position, String item);

        void onCancel();
    }

}
