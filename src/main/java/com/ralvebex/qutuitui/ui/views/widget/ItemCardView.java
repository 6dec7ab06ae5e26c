/*
 * Builds a reusable row widget: it inflates a fixed layout into itself, binds the child views, and
 * then applies the XML attributes. The row has a left label, an optional left icon, a right text
 * with an optional right icon, a divider and a background. applyAttributes reads every attribute
 * first and then hands each value to the same public setters that callers use later, so XML and
 * code go through one path. Most setters do nothing when their view field is null.
 */
package com.ralvebex.qutuitui.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class ItemCardView extends RelativeLayout {

  /**
   * These fields are filled by ButterKnife.bind in the constructor, so they are null only before
   * binding or after unbind.
   */
  @Bind(R.id.leftImage) ImageView mLeftImage;
  @Bind(R.id.leftText) TextView mLeftText;
  @Bind(R.id.rightText) TextView mRightText;
  @Bind(R.id.rightImage) ImageView mRightImage;
  @Bind(R.id.layoutRight) LinearLayout mLayoutRight;
  @Bind(R.id.layoutRoot) RelativeLayout mLayoutRoot;
  @Bind(R.id.devide) View mDevide;

  /**
   * The ordinals are not used directly: setHeightMode(HeightMode) adds one, so DEFAULT becomes
   * mode 1 (fixed height) and WRAP becomes mode 2 (wrap content).
   */
  public enum HeightMode {
    DEFAULT, WRAP
  }

  /**
   * With no AttributeSet, applyAttributes returns at once, so the row keeps whatever the inflated
   * layout defines.
   */
  public ItemCardView(Context context) {
    this(context, null);
  }

  public ItemCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Order matters: the children must be inflated before bind can find them, and bind must run
    // before applyAttributes, whose setters use the bound fields.
    inflate(context, R.layout.layout_item_card, this);
    ButterKnife.bind(this);
    applyAttributes(attrs);
  }

  private void applyAttributes(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCardView);
    String leftStr = ta.getString(R.styleable.ItemCardView_leftText);
    // The fallback comes from a dimension resource in pixels, and setLeftSize applies it with
    // COMPLEX_UNIT_PX, so the value is not scaled a second time.
    int leftTextSize = ta.getDimensionPixelSize(R.styleable.ItemCardView_leftTextSize,
        getResources().getDimensionPixelOffset(R.dimen.sp_12));
    int leftTextColor =
        ta.getColor(R.styleable.ItemCardView_leftTextColor, getResources().getColor(R.color.color_6));

    String rightStr = ta.getString(R.styleable.ItemCardView_rightText);
    int rightTextSize = ta.getDimensionPixelSize(R.styleable.ItemCardView_rightTextSize,
        getResources().getDimensionPixelOffset(R.dimen.sp_12));
    int rightTextColor =
        ta.getColor(R.styleable.ItemCardView_rightTextColor, getResources().getColor(R.color.color_6));

    int bgResId = ta.getResourceId(R.styleable.ItemCardView_cardBg, R.color.white);

    // If the attribute is absent, this is DEFAULT.ordinal(), which is 0; 0 matches no case in
    // setHeightMode, so the root keeps the layout params it was inflated with.
    int heightMode =
        ta.getInt(R.styleable.ItemCardView_heightMode, HeightMode.DEFAULT.ordinal());
    boolean devideVisible = ta.getBoolean(R.styleable.ItemCardView_devideVisible, false);

    boolean isBoldLeft = ta.getBoolean(R.styleable.ItemCardView_boldLeft, false);
    boolean isBoldRight = ta.getBoolean(R.styleable.ItemCardView_boldRight, false);

    boolean rightLayoutVisible = ta.getBoolean(R.styleable.ItemCardView_rightLayoutVisible, true);
    boolean rightImageVisible = ta.getBoolean(R.styleable.ItemCardView_rightImageVisible, false);
    boolean leftImageVisible = ta.getBoolean(R.styleable.ItemCardView_leftImageVisible, false);

    // This fallback icon shows only if rightImageVisible makes the right image visible; that flag
    // defaults to false.
    int rightResId = ta.getResourceId(R.styleable.ItemCardView_rightImage,
        R.mipmap.icon_personal_right);
    // This drawable goes into the left TextView as a start compound drawable. Unlike leftImage
    // below, it does not go into the separate ImageView; the default 0 means no compound drawable.
    int leftResId = ta.getResourceId(R.styleable.ItemCardView_leftCompoundImage, 0);

    int leftDrawable = ta.getResourceId(R.styleable.ItemCardView_leftImage, 0);

    setRightText(rightStr);
    setRightColor(rightTextColor);
    setRightSize(rightTextSize);

    setLeftText(leftStr);
    setLeftColor(leftTextColor);
    setLeftSize(leftTextSize);

    setBgResource(bgResId);

    setRightImage(rightResId);
    setLeftImage(leftResId);

    setDevideVisible(devideVisible);
    setRightLayoutVisible(rightLayoutVisible);
    setRightImageVisible(rightImageVisible);

    setLeftBold(isBoldLeft);
    setRightBold(isBoldRight);

    setHeightMode(heightMode);

    setLeftImageVisible(leftImageVisible);
    // A resource id of 0 leaves the ImageView with no image, whatever leftImageVisible says.
    mLeftImage.setImageResource(leftDrawable);
    // The TypedArray is recycled only after its last read; reading from it afterwards is not
    // allowed.
    ta.recycle();
  }

  /**
   * The new params are fresh RelativeLayout.LayoutParams, so any rules or margins set earlier on
   * mLayoutRoot are not kept. For example, mode 2 gives MATCH_PARENT width and WRAP_CONTENT
   * height.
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
    // This maps the enum to the int modes: DEFAULT (0) becomes 1 and WRAP (1) becomes 2.
    setHeightMode(heightMode.ordinal() + 1);
  }

  public void setBgResource(int bgResId) {
    if (mLayoutRoot != null) {
      mLayoutRoot.setBackgroundResource(bgResId);
    }
  }

  /**
   * On API 17 and later the icon goes on the start side, which is the right side in right-to-left
   * layouts; older versions always use the left side. Passing 0 removes the icon.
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

  /**
   * This makes the text look bold through the TextView's Paint and leaves the typeface as it is.
   */
  public void setLeftBold(boolean isBold) {
    if (mLeftText != null) {
      mLeftText.getPaint().setFakeBoldText(isBold);
    }
  }

  public void setRightBold(boolean isBold) {
    if (mRightText != null) {
      mRightText.getPaint().setFakeBoldText(isBold);
    }
  }

  public void setRightLayoutVisible(boolean rightLayoutVisible) {
    if (mLayoutRight != null) {
      // GONE removes the right part from layout entirely, rather than only hiding it as INVISIBLE
      // would.
      mLayoutRight.setVisibility(rightLayoutVisible ? VISIBLE : GONE);
    }
  }

  /**
   * The id must be a string resource; getString throws Resources.NotFoundException for an unknown
   * id.
   */
  public void setLeftText(int leftResId) {
    setLeftText(getResources().getString(leftResId));
  }

  public void setLeftText(String leftStr) {
    if (mLeftText != null) {
      mLeftText.setText(leftStr);
    }
  }

  /**
   * The size is in raw pixels, not sp.
   */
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

  public void setRightColor(int color) {
    if (mRightText != null) {
      mRightText.setTextColor(color);
    }
  }

  public void setRightImage(int resId) {
    if (mRightImage != null) {
      mRightImage.setImageResource(resId);
    }
  }

  public void setRightImageVisible(boolean rightImageVisible) {
    if (mRightImage != null) {
      mRightImage.setVisibility(rightImageVisible ? VISIBLE : GONE);
    }
  }

  public void setLeftImageVisible(boolean leftImageVisible) {
    if (mLeftImage != null) {
      mLeftImage.setVisibility(leftImageVisible ? VISIBLE : GONE);
    }
  }

  public void setDevideVisible(boolean devideVisible) {
    // There is no null check here, so this may be called only while the views are bound.
    mDevide.setVisibility(devideVisible ? VISIBLE : GONE);
  }
}
