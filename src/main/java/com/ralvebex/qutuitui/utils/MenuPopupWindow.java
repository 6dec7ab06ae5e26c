/*
 * Inflates the menu layout into a focusable, wrap-content popup and maps each of its four items to
 * a bit: item i gets tag 1 << i. An item is shown only when its bit is set in the mask, so mask 5
 * (binary 101) shows the first and third items. A click hands the item's bit back to the listener
 * as its menu id.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvebex.qutuitui.R;

/**
 * Drop-down menu of the castellan screens. Each item has a bit id (1 all trades, 2 trades of this
 * city, 4 privileges, 8 invite); the mask picks the items shown.
 */
public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Order matters: the item at index i gets the bit 1 << i.
     */
    private static final int[] ITEM_IDS = {R.id.menu_all, R.id.menu_city, R.id.menu_privileges, R.id.menu_invite};
    private final OnMenuItemClickListener listener;

    private MenuPopupWindow(View content, OnMenuItemClickListener listener) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // Together with setOutsideTouchable, a non-null background lets the popup close when the
        // user touches outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public static MenuPopupWindow create(Context context, byte mask, OnMenuItemClickListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.layout_menu_popup, null);
        MenuPopupWindow window = new MenuPopupWindow(content, listener);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            View item = content.findViewById(ITEM_IDS[i]);
            item.setTag((byte) (1 << i));
            item.setVisibility((mask & (1 << i)) != 0 ? View.VISIBLE : View.GONE);
            item.setOnClickListener(window);
        }
        return window;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuItemSelected((Byte) v.getTag());
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemSelected(byte menuId);
    }
}
