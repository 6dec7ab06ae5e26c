/*
 * Shows a loading dialog whose text is an optional caption followed by one, two or three cycling
 * dots. The caption comes from the "loadingTxt" argument, which attachArguments must set before
 * the fragment is shown. The dot animation starts in onViewCreated and is cancelled in
 * onDestroyView. onStart stretches the window to the full screen width, with height wrapping the
 * content.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.animation.ValueAnimator;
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

public class LoadingDialogFragment extends DialogFragment {
    private TextView loadingView;
    /**
     * Holds the three dot suffixes, chosen in turn by the animator's value.
     */
    private String[] dots = new String[]{" . ", " . . ", " . . ."};
    private String loadingText = "";

    ValueAnimator animator;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_loading_fragment, container);
    }

    /**
     * This sets the arguments on the instance passed in, not on this one.
     */
    public void attachArguments(LoadingDialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = (TextView) view.findViewById(R.id.loading);
        if(getArguments() != null){
            loadingText = getArguments().getString("loadingTxt");
        }
        // The animator is kept across view re-creation, and its listener reads the loadingView
        // field, which is reassigned each time the view is created.
        if (animator == null) {
            // ofInt(0, 3) yields the values 0 to 3 inclusive. The modulo maps 3 back to index 0,
            // so the cycle runs one, two, three dots, then one again, and the index stays inside
            // the three-element array.
            animator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = (int) animation.getAnimatedValue();
                    loadingView.setText(loadingText + dots[index % dots.length]);
                }
            });
        }
        animator.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops update callbacks from writing into a view that is being destroyed.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroyView();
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

            dialog.getWindow()
                    .setLayout(displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
