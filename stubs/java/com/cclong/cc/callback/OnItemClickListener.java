/* Stand-in for the app's private base library (com.cclong.cc, not served): a click on a view of an item. */
package com.cclong.cc.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
