/*
 * Shows a fixed layout with no logic: onCreateView inflates fragment_power without attaching it to
 * the container.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvebex.qutuitui.R;

/**
 * The castellan privileges text.
 */
public class PowerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_power, container, false);
    }
}
