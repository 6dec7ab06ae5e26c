/*
 * Builds an editable row widget: a left label and icon, an EditText on the right with an optional
 * flag label, a divider and a background. It reads the same ItemCardView attribute set as the
 * read-only row, plus extras for hint, flag, input type, allowed characters and maximum length.
 * Values are read first and then applied through the public setters. Input typed into the EditText
 * passes through CharacterFilter and then a length limit, and getRightText returns the trimmed
 * result.
 */
package com.ralvebex.qutuitui.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class ItemEditCardView extends RelativeLayout {

  @Bind(R.id.leftImage) ImageView mLeftImage;
  @Bind(R.id.leftText) TextView mLeftText;
  /**
   * Unlike the read-only row, the right side is an EditText, so it takes hints, input types and
   * input filters.
   */
  @Bind(R.id.rightText) EditText mRightText;
  @Bind(R.id.rightFlag) TextView mRightFlag;
  @Bind(R.id.layoutRight) LinearLayout mLayoutRight;
  @Bind(R.id.layoutRoot) RelativeLayout mLayoutRoot;
  @Bind(R.id.devide) View mDevide;

  public enum HeightMode {
    DEFAULT, WRAP
  }

  public ItemEditCardView(Context context) {
    this(context, null);
  }

  public ItemEditCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The views must be inflated before ButterKnife.bind, and bound before applyAttributes uses
    // them.
    inflate(context, R.layout.layout_item_edit_card, this);
    ButterKnife.bind(this);
    applyAttributes(attrs);
  }

  private void applyAttributes(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    // Same styleable array as ItemCardView.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCardView);
    String leftStr = ta.getString(R.styleable.ItemCardView_leftText);
    int leftTextSize = ta.getDimensionPixelSize(R.styleable.ItemCardView_leftTextSize,
        getResources().getDimensionPixelOffset(R.dimen.sp_12));
    int leftTextColor =
        ta.getColor(R.styleable.ItemCardView_leftTextColor, getResources().getColor(R.color.color_6));

    String rightStr = ta.getString(R.styleable.ItemCardView_rightText);

    // Despite the variable name, this string is the set of characters CharacterFilter keeps. If it
    // is null or empty, no character filtering happens.
    String exclude = ta.getString(R.styleable.ItemCardView_allowedChars);

    String rightHint = ta.getString(R.styleable.ItemCardView_rightHint);

    String rightFlagText = ta.getString(R.styleable.ItemCardView_rightFlagText);

    int rightTextSize = ta.getDimensionPixelSize(R.styleable.ItemCardView_rightTextSize,
        getResources().getDimensionPixelOffset(R.dimen.sp_12));
    int rightTextFlagSize = ta.getDimensionPixelSize(R.styleable.ItemCardView_rightFlagSize,
        getResources().getDimensionPixelOffset(R.dimen.sp_12));
    int rightTextColor =
        ta.getColor(R.styleable.ItemCardView_rightTextColor, getResources().getColor(R.color.color_6));

    int rightTextFlagColor =
        ta.getColor(R.styleable.ItemCardView_rightFlagColor,
            getResources().getColor(R.color.color_6));
    int rightTextHintColor =
        ta.getColor(R.styleable.ItemCardView_rightHintColor,
            getResources().getColor(R.color.color_6));

    int bgResId = ta.getResourceId(R.styleable.ItemCardView_cardBg, R.color.white);

    // An absent attribute gives 0, which setHeightMode ignores, so the inflated layout params
    // stay.
    int heightMode =
        ta.getInt(R.styleable.ItemCardView_heightMode, HeightMode.DEFAULT.ordinal());
    boolean devideVisible = ta.getBoolean(R.styleable.ItemCardView_devideVisible, false);

    boolean isBoldLeft = ta.getBoolean(R.styleable.ItemCardView_boldLeft, false);
    boolean isBoldRight = ta.getBoolean(R.styleable.ItemCardView_boldRight, false);

    boolean rightLayoutVisible = ta.getBoolean(R.styleable.ItemCardView_rightLayoutVisible, true);
    int inputType =
        ta.getInteger(R.styleable.ItemCardView_rightInputType, InputType.TYPE_CLASS_TEXT);
    // This value is passed straight to View.setVisibility, so XML values must match VISIBLE (0),
    // INVISIBLE (4) or GONE (8). It defaults to VISIBLE.
    int rightFlagVisibility =
        ta.getInt(R.styleable.ItemCardView_rightFlagVisibility, VISIBLE);
    boolean leftImageVisible = ta.getBoolean(R.styleable.ItemCardView_leftImageVisible, false);

    // The default 0 means setRightFlag clears any compound drawable on the flag label.
    int rightResId = ta.getResourceId(R.styleable.ItemCardView_rightImage, 0);
    int leftResId = ta.getResourceId(R.styleable.ItemCardView_leftCompoundImage, 0);

    int leftDrawable = ta.getResourceId(R.styleable.ItemCardView_leftImage, 0);

    int maxLength = ta.getInt(R.styleable.ItemCardView_maxLength, 2048);

    // setFilters replaces any filters already on the EditText. Filters run in array order, so
    // characters dropped by CharacterFilter do not count toward maxLength (2048 by default).
    mRightText.setFilters(new InputFilter[]{new CharacterFilter(exclude), new InputFilter.LengthFilter(maxLength)});

    setInputType(inputType);
    setRightText(rightStr);
    setRightHint(rightHint);
    setRightColor(rightTextColor);
    setRightHintColor(rightTextHintColor);
    setRightFlagColor(rightTextFlagColor);
    setRightSize(rightTextSize);
    setRightFlagSize(rightTextFlagSize);

    setLeftText(leftStr);
    setLeftColor(leftTextColor);
    setLeftSize(leftTextSize);

    setBgResource(bgResId);

    setRightFlag(rightResId);
    setRightFlagText(rightFlagText);
    setLeftImage(leftResId);

    setDevideVisible(devideVisible);
    setRightLayoutVisible(rightLayoutVisible);
    setRightFlagVisibility(rightFlagVisibility);

    setLeftBold(isBoldLeft);
    setRightBold(isBoldRight);

    setHeightMode(heightMode);

    setLeftImageVisible(leftImageVisible);
    // A resource id of 0 leaves the left ImageView with no image.
    mLeftImage.setImageResource(leftDrawable);
    ta.recycle();
  }

  private void setRightHintColor(int color) {
    if (mRightText != null)
      mRightText.setHintTextColor(color);
  }

  private void setRightFlagColor(int color) {
    if (mRightFlag != null)
      mRightFlag.setTextColor(color);
  }

  public void setInputType(int inputType) {
    if (mRightText != null)
      mRightText.setInputType(inputType);
  }

  /**
   * Trims leading and trailing whitespace, so input "  42 " returns "42". mRightText is read
   * without a null check, so this works only while the views are bound.
   */
  public String getRightText() {
    return mRightText.getText().toString().trim();
  }

  public void setRightFlagText(String text) {
    if (mRightFlag != null)
      mRightFlag.setText(text);
  }

  public void setRightHint(String hint) {
    if (mRightText != null)
      mRightText.setHint(hint);
  }

  /**
   * Mode 1 sets a fixed height from item_default_height, and mode 2 wraps content; both use
   * MATCH_PARENT width and fresh params, so earlier rules or margins on the root are dropped.
   */
  public void setHeightMode(int heightMode) {
    LayoutParams params = null;
    switch (heightMode) {
      case 1:
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
            getResources().getDimensionPixelOffset(R.dimen.item_default_height));
        break;
      case 2:
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        break;
    }
    // Other modes keep the current layout params
    if (params != null) {
      mLayoutRoot.setLayoutParams(params);
    }
  }

  public void setHeightMode(HeightMode heightMode) {
    // DEFAULT (ordinal 0) becomes mode 1 and WRAP (ordinal 1) becomes mode 2.
    setHeightMode(heightMode.ordinal() + 1);
  }

  public void setBgResource(int bgResId) {
    if (mLayoutRoot != null) {
      mLayoutRoot.setBackgroundResource(bgResId);
    }
  }

  /**
   * On API 17 and later the icon goes on the start side, so it moves to the right in right-to-left
   * layouts. Passing 0 clears it.
   */
  public void setLeftImage(int left) {
    if (mLeftText != null)
      if (Build.VERSION.SDK_INT >= 17) {
        mLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(left, 0, 0, 0);
      } else {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
      }
  }

  public void setLeftImage(Drawable left) {
    if (mLeftText != null)
      if (Build.VERSION.SDK_INT >= 17) {
        mLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(left, null, null, null);
      } else {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
      }
  }

  public void setLeftBold(boolean isBold) {
    if (mLeftText != null) {
      mLeftText.getPaint().setFakeBoldText(isBold);
    }
  }

  /**
   * This sets fake bold on the EditText's paint, which changes how the typed text looks but not
   * its typeface.
   */
  public void setRightBold(boolean isBold) {
    if (mRightText != null) {
      mRightText.getPaint().setFakeBoldText(isBold);
    }
  }

  public void setRightLayoutVisible(boolean rightLayoutVisible) {
    if (mLayoutRight != null) {
      mLayoutRight.setVisibility(rightLayoutVisible ? VISIBLE : GONE);
    }
  }

  public void setLeftText(int leftResId) {
    setLeftText(getResources().getString(leftResId));
  }

  public void setLeftText(String leftStr) {
    if (mLeftText != null) {
      mLeftText.setText(leftStr);
    }
  }

  public void setLeftSize(int size) {
    if (mLeftText != null) {
      mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }

  public void setLeftColor(int color) {
    if (mLeftText != null) {
      mLeftText.setTextColor(color);
    }
  }

  public void setRightText(int rightResId) {
    setRightText(getResources().getString(rightResId));
  }

  public void setRightText(String rightStr) {
    if (mRightText != null) {
      mRightText.setText(rightStr);
    }
  }

  public void setRightSize(int size) {
    if (mRightText != null) {
      mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }

  /**
   * The size is in pixels, matching the pixel value read from the attributes.
   */
  public void setRightFlagSize(int size) {
    if (mRightFlag != null) {
      mRightFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }

  public void setRightColor(int color) {
    if (mRightText != null) {
      mRightText.setTextColor(color);
    }
  }

  /**
   * This places the icon at the start of the flag label, next to its text, rather than in a
   * separate ImageView.
   */
  public void setRightFlag(int resId) {
    if (mRightFlag != null) {
      if (Build.VERSION.SDK_INT >= 17) {
        mRightFlag.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
      } else {
        mRightFlag.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
      }
    }
  }

  /**
   * This takes a raw View visibility constant, unlike the boolean visibility setters.
   */
  public void setRightFlagVisibility(int visibility) {
    if (mRightFlag != null) {
      mRightFlag.setVisibility(visibility);
    }
  }

  public void setLeftImageVisible(boolean leftImageVisible) {
    if (mLeftImage != null) {
      mLeftImage.setVisibility(leftImageVisible ? VISIBLE : GONE);
    }
  }

  /**
   * mDevide is used unchecked, so this must be called only while the views are bound.
   */
  public void setDevideVisible(boolean devideVisible) {
    mDevide.setVisibility(devideVisible ? VISIBLE : GONE);
  }

  /**
   * This is an inner, non-static class, so each instance holds a reference to its
   * ItemEditCardView.
   */
  public class CharacterFilter implements InputFilter {

    private String allowedChars;

    public CharacterFilter(final String allowedChars) {
      this.allowedChars = allowedChars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // TextUtils.isEmpty covers both null and "", so without an allowedChars attribute the input
      // passes through unchanged.
      if (!TextUtils.isEmpty(allowedChars)) {
        StringBuffer buffer = new StringBuffer();
        char c;
        // Only the inserted range source[start, end) is checked; text already in dest is left
        // alone. For example, with allowedChars "0123456789", pasting "a1b2" inserts "12", and
        // pasting "ab" inserts "" so nothing is added.
        for (int i = start; i < end; i++) {
          c = source.charAt(i);
          for (int j = 0; j < allowedChars.length(); j++) {
            if (c == allowedChars.charAt(j)) {
              buffer.append(c);
            }
          }
        }
        // Returning a plain String drops any spans that the inserted text carried.
        return buffer.toString();
      }
      return source;
    }
  }
}
