package com.ralvebex.qutuitui.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.cclong.cc.common.utils.DensityUtils;
import com.ralvebex.qutuitui.beans.CoinPrice;

import java.util.List;

/**
 * A line chart of up to seven points whose height is 9/16 of its measured width.
 */
public class TrendChart extends View {

  private String tag = getClass().getSimpleName();

  private float maxValue;
  private float minValue;
  List<CoinPrice.CoinPriceDate> data;
  private Paint gridPaint;
  private Paint linePaint;

  /**
   * Simple constructor to use when creating a view from code.
   *
   * @param context The Context the view is running in, through which it can
   * access the current theme, resources, etc.
   */
  public TrendChart(Context context) {
    super(context);
    initPaints();
  }

  /**
   * Constructor that is called when inflating a view from XML.
   *
   * @param context The Context the view is running in, through which it can
   * access the current theme, resources, etc.
   * @param attrs The attributes of the XML tag that is inflating the view.
   */
  public TrendChart(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  private void initPaints() {
    // Every constructor creates the paints, and onDraw needs them.
    gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gridPaint.setColor(0xff000000);
    // Copies gridPaint's anti-alias flag, then takes red and a 2px stroke.
    linePaint = new Paint(gridPaint);
    linePaint.setColor(0xffff0000);
    linePaint.setStrokeWidth(2);
  }

  /**
   * Perform inflation from XML and apply a class-specific base style from a
   * theme attribute.
   *
   * @param context The Context the view is running in, through which it can
   * access the current theme, resources, etc.
   * @param attrs The attributes of the XML tag that is inflating the view.
   * @param defStyleAttr An attribute in the current theme that contains a
   * reference to a style resource that supplies default values for
   * the view. Can be 0 to not look for defaults.
   */
  public TrendChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  /**
   * Perform inflation from XML and apply a class-specific base style from a
   * theme attribute or style resource.
   *
   * @param context The Context the view is running in, through which it can
   * access the current theme, resources, etc.
   * @param attrs The attributes of the XML tag that is inflating the view.
   * @param defStyleAttr An attribute in the current theme that contains a
   * reference to a style resource that supplies default values for
   * the view. Can be 0 to not look for defaults.
   * @param defStyleRes A resource identifier of a style resource that supplies
   * default values for the view, used only if
   * defStyleAttr is 0 or can not be found in the theme. Can be 0
   * to not look for defaults.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public TrendChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaints();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int i = getMeasuredWidth();
    // Integer math, so width 1080 gives 1080 * 9 / 16 = 607.
    setMeasuredDimension(i, i * 9 / 16);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    gridPaint.setStrokeWidth(5);
    gridPaint.setColor(Color.GRAY);
    gridPaint.setStyle(Paint.Style.FILL);
    gridPaint.setStrokeWidth(1);
    // 绘制横向分隔线
    for (int i = 0; i <= 5; i++) {
      // Six lines from 10% to 90% of height, 0.16 apart: 0.1 + 5 * 0.16 = 0.9.
      canvas.drawLine(getWidth() * 0.1f, getHeight() * (0.1f + i * 0.16000001f),
          getWidth() * 0.9f, getHeight() * (0.1f + i * 0.16000001f), gridPaint);
    }
    // 绘制竖向分隔线
    for (int i = 0; i <= 7; i++) {
      // Eight short ticks between 90% and 95% of height, spaced 0.8 / 7 of the width, bounding
      // seven slots.
      canvas.drawLine(getWidth() * (0.1f + i * 0.114285715f), getHeight() * 0.9f,
          getWidth() * (0.1f + i * 0.114285715f), getHeight() * 0.95f, gridPaint);
    }
    if (data != null) {
      // Five bands, so the top label (i = 0) is minValue + 5 * deltaValue = maxValue.
      float deltaValue = (maxValue - minValue) / 5;
      // 绘制纵坐标刻度数值
      Path path = new Path();
      for (int i = 0; i <= 5; i++) {
        canvas.drawText(String.valueOf((minValue + (5 - i) * deltaValue)),
            getWidth() * 0.06f, getHeight() * (0.1f + i * 0.16000001f), gridPaint);
      }
      // 绘制折线
      float left = 0.1f * getWidth(), bottom = 0.9f * getHeight();
      // One slot per point, with point i at mid-slot. At width 700, left is 70, xMargin is 80, and
      // the first point is at x 110.
      float xMargin = 0.8f * getWidth() / 7;
      gridPaint.setStyle(Paint.Style.STROKE);
      // Paint styles carry over between frames, so each is set again before use.
      linePaint.setStyle(Paint.Style.FILL);
      for (
          int i = 0;
          i < data.size();
          ++i
          )
        {
          CoinPrice.CoinPriceDate point = data.get(i);
          float x = left + xMargin * i + xMargin * 0.5f;
          // minValue maps to 90% of height and maxValue to 10%. setData never leaves the two
          // equal, so the divisor is nonzero.
          float y = bottom - (point.price - minValue) / (maxValue - minValue) * 0.8f * getHeight();
          if (i == 0)
            path.moveTo(x, y);
          else {
            path.lineTo(x, y);
          }
          canvas.drawCircle(x, y, DensityUtils.dip2px(getContext(), 2), linePaint);
          canvas.drawText(point.day, left + xMargin * (i + 0.25f),
              getHeight() * 0.95f, gridPaint);
        }
      // The line is stroked after the dots, so it is drawn over them.
      linePaint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path, linePaint);
    }
  }

  public List<CoinPrice.CoinPriceDate> getData() {
    return data;
  }

  /**
   * Null or empty keeps the previous data and range. The caller's list, or a subList view of its
   * first seven items, is kept, not copied.
   */
  public void setData(List<CoinPrice.CoinPriceDate> data) {
    if ((data != null) && (!data.isEmpty())) {
      if (data.size() <= 7) {
        this.data = data;
      } else
        this.data = data.subList(0, 7);
      minValue = maxValue = this.data.get(0).price;
      for (CoinPrice.CoinPriceDate point : this.data) {
        minValue = Math.min(point.price, minValue);
        maxValue = Math.max(point.price, maxValue);
      }
      // Pads the range by 1 on each side, so prices 3..5 give 2..6; negatives are then clamped to
      // 0.
      if ((maxValue != 0) && (minValue != 0)) {
        minValue -= (1);
        maxValue += (1);
      }
      minValue = Math.max(minValue, 0);
      // All-zero prices give 0..0, and widening that to 0..1 keeps the divisor in onDraw nonzero.
      if (minValue == maxValue) {
        maxValue = minValue + 1.f;
      }
    }
    // postInvalidate may be called off the UI thread.
    postInvalidate();
  }
}
