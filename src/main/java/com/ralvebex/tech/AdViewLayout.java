/*
 * Holds the ad view for a slot and, on request, lays a close mark over it. Call setCloceBtn(true)
 * before setActiveRation, and add the ad view first, since the mark is only added when a child
 * already exists. The close tap uses the adapter and handler from bindAdapter and the manager that
 * only the three-argument constructor sets.
 */
package com.ralvebex.tech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.listener.AdNetworkHandler;
import com.ralvebex.tech.util.obj.Ration;

/**
 * Holds one banner slot's ad view. When closing is allowed, a close mark sits over a shown ad; a
 * tap hides the slot and reports the close through the bound handler.
 */
public class AdViewLayout extends RelativeLayout {
    private BaseAdManager manager;
    private AdAdapter adapter;
    private AdNetworkHandler handler;
    private Ration activeRation;
    private boolean closeable;
    private TextView closeButton;

    public AdViewLayout(Context context) {
        super(context);
    }

    public AdViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewLayout(Context context, BaseAdManager manager) {
        super(context);
        this.manager = manager;
    }

    public void setCloceBtn(boolean closeable) {
        this.closeable = closeable;
    }

    public void bindAdapter(AdAdapter adapter, AdNetworkHandler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    public void setActiveRation(Ration ration) {
        activeRation = ration;
        // The mark is added only when closing is on and the layout has a child. If the mark is
        // missing or was detached, a new one is made, so repeated ration changes don't stack
        // marks.
        if (closeable && getChildCount() > 0 && (closeButton == null || closeButton.getParent() == null)) {
            addCloseButton();
        }
    }

    private void addCloseButton() {
        closeButton = new TextView(getContext());
        closeButton.setText("\u00d7");
        // setPadding takes pixels, so the tap area's width changes with screen density.
        closeButton.setPadding(12, 0, 12, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (adapter != null) {
                    adapter.stop();
                }
                // With either of the first two constructors, manager stays null. The slot still
                // hides, but the close is never reported.
                if (handler != null && manager != null && activeRation != null) {
                    handler.notifyAdClosed(getContext(), manager, activeRation, activeRation.suffixKey);
                }
            }
        });
        // It is added after the ad view, so it draws on top of it.
        addView(closeButton, params);
    }
}
