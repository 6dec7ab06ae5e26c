/* Stand-in for the app's private base library (com.cclong.cc, not served): a confirm dialog. */
package com.cclong.cc.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtils {
    /** An empty negative text leaves the dialog with one button. */
    public static AlertDialog showConfirmDialog(Context context, String message, String positive, String negative,
                                                DialogInterface.OnClickListener onPositive,
                                                DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, onPositive);
        if (!TextUtils.isEmpty(negative)) builder.setNegativeButton(negative, onNegative);
        return builder.show();
    }
}
