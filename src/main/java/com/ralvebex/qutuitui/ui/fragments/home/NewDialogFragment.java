/*
 * Shows a dialog with a single notice text and its date, read from the "result" and "time"
 * arguments. attachArguments must set these arguments before the dialog is shown. onStart widens
 * the window to the screen width and lets its height wrap the content.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;

public class NewDialogFragment extends DialogFragment {
    private TextView contentView, dateView;

    /**
     * This sets the arguments on the instance passed in, not on this one.
     */
    public void attachArguments(NewDialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_sys, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = (TextView) view.findViewById(R.id.notice_content);
        dateView = (TextView) view.findViewById(R.id.notice_date);
        // Without arguments, both views keep whatever text the layout gives them.
        if (getArguments() != null) {
            String content = getArguments().getString("result");
            String date = getArguments().getString("time");
            contentView.setText(content);
            dateView.setText(date);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            // The window is sized in onStart, when getDialog already returns the created dialog;
            // the width is in pixels from the default display.
            dialog.getWindow()
                    .setLayout(displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
