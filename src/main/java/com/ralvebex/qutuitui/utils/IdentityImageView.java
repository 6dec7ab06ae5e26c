/*
 * An ImageView with only the code and XML-inflation constructors; it adds no behaviour of its own.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Badge image beside the castellan's avatar.
 */
public class IdentityImageView extends ImageView {

    public IdentityImageView(Context context) {
        super(context);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
