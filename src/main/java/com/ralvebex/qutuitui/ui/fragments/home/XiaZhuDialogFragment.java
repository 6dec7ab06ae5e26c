/*
 * Dialog that shows an account name and a balance and lets the user pick one of two payment
 * options before confirming. The arguments "account" and "yue" fill the text views in
 * onViewCreated. Tapping ll_yue or ll_zfb sets selectedType to "0" or "1" and highlights that row,
 * and the confirm button passes selectedType to the callback and then dismisses. onStart stretches
 * the dialog to the full display width.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.callback.MessageCallback;

public class XiaZhuDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView accountText, currentAccountText, currentYueText,confirmPayButton;
    private LinearLayout zfbLayout, yueLayout;
    private MessageCallback callback;
    /**
     * Defaults to "0", the value the ll_yue branch sets, so confirming without any tap reports
     * that option.
     */
    private String selectedType = "0";

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the bundle on the fragment passed in, which need not be this one. It must be called
     * before the view is created, because onViewCreated reads the arguments.
     */
    public void putArguments(XiaZhuDialogFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pay, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountText = (TextView) view.findViewById(R.id.account);
        currentAccountText = (TextView) view.findViewById(R.id.current_account);
        currentYueText = (TextView) view.findViewById(R.id.current_yue);
        confirmPayButton = (TextView) view.findViewById(R.id.confirm_pay);
        zfbLayout = (LinearLayout) view.findViewById(R.id.ll_zfb);
        yueLayout = (LinearLayout) view.findViewById(R.id.ll_yue);
        zfbLayout.setOnClickListener(this);
        yueLayout.setOnClickListener(this);
        initConfirmButton();
        String account,yue;
        // Without arguments, the three text views keep their layout contents.
        if(getArguments()!=null){
            account = getArguments().getString("account");
            yue = getArguments().getString("yue");
            accountText.setText(account);
            currentAccountText.setText(account);
            currentYueText.setText(yue);
        }
    }

    public void initConfirmButton(){
        confirmPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    // The callback is optional; without one, confirm only dismisses.
                    callback.onMessage(selectedType);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the resize is
        // skipped. Otherwise the width is the display width in pixels, for example 1080, and the
        // height follows the content.
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Setting #ECEEED on the chosen row and white on the other keeps exactly one row
        // highlighted. Clicks on any other view leave selectedType unchanged.
        switch (v.getId()){
            case R.id.ll_yue:
                selectedType = "0";
                yueLayout.setBackgroundColor(Color.parseColor("#ECEEED"));
                zfbLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.ll_zfb:
                selectedType = "1";
                zfbLayout.setBackgroundColor(Color.parseColor("#ECEEED"));
                yueLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;

        }
    }
}
