/* Stand-in for the app's private base library (com.cclong.cc, not served): a click on an item of a list view. */
package com.cclong.cc.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(View view, ViewGroup parent, int position);
}
