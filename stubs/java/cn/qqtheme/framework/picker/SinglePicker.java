/* Stand-in for qqtheme's AndroidPicker SinglePicker (not served): a plain AlertDialog list of the items; the chosen
   row is handed to the OnItemPickListener when the submit button is pressed. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int topBackgroundColor = Color.WHITE;
    private int topLineColor = 0xFFDDDDDD;
    private int dividerColor = 0xFFDDDDDD;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int textColorFocus = Color.BLACK;
    private int textColorNormal = Color.GRAY;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
        textColorNormal = normalColor;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        final ArrayAdapter<T> adapter = new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(position == selectedIndex ? textColorFocus : textColorNormal);
                return view;
            }
        };
        View topLine = new View(activity);
        topLine.setMinimumHeight(Math.max(1, Math.round(activity.getResources().getDisplayMetrics().density)));
        topLine.setBackgroundColor(topLineColor);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(topLine)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null && selectedIndex < items.size()) {
                            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                })
                .create();
        dialog.show();
        // In this stub the top background colour fills the whole dialog window, unlike
        // AndroidPicker, whose confirm popup applies it only to the header bar that holds the
        // cancel and submit buttons.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(topBackgroundColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitTextColor);
        ListView list = dialog.getListView();
        list.setDivider(new ColorDrawable(dividerColor));
        list.setDividerHeight(1);
    }
}
