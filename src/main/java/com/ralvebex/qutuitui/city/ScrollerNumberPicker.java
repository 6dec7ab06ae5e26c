/*
 * A custom wheel View that draws a vertical list of {code, name} regions and lets the user drag
 * one into the middle. Pickers find each other through the root view by the ids province, city and
 * couny: on attach a lower wheel loads the children of its parent's selection, and each change of
 * selection refills the next wheel, which refills its own child in turn. A drag only moves a pixel
 * offset; the selected index changes once, on release, by whole rows.
 */
package com.ralvebex.qutuitui.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvebex.qutuitui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of regions for the address dialogs. Its id gives its level (province, city, couny); a
 * change of selection refills the next level's picker in the same dialog.
 */
public class ScrollerNumberPicker extends View {
    /**
     * Rows visible at once: rowHeight divides the height by it and onMeasure asks for this many
     * rows.
     */
    private static final int SHOWN = 5;
    /**
     * Each entry is {code, name} as CityData.children returns it; may be empty.
     */
    private List<String[]> items = new ArrayList<>();
    private int selected;
    /**
     * offset is the drag distance in pixels since the last settle; lastY is the previous touch y.
     */
    private float offset, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16sp in pixels through scaledDensity, so the text follows the user's font size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getSelectId() {
        // With no items this gives an empty code instead of reading past the list.
        return items.isEmpty() ? "" : items.get(selected)[0];
    }

    private int level() {
        int id = getId();
        // Any id other than couny or city counts as level 0, so a wheel without one of these ids
        // acts as the province wheel.
        return id == R.id.couny ? 2 : id == R.id.city ? 1 : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the province wheel loads on its own; a lower wheel copies from its parent when the
        // parent is already filled, or else waits for the parent's cascade.
        if (level() == 0) {
            setItems(CityData.children(0, null));
        } else {
            ScrollerNumberPicker parent = find(level() == 1 ? R.id.province : R.id.city);
            // The non-empty check keeps an empty code from reaching CityData.children, whose
            // substring needs at least two or four characters.
            if (parent != null && !parent.items.isEmpty()) {
                setItems(CityData.children(level(), parent.getSelectId()));
            }
        }
    }

    private ScrollerNumberPicker find(int id) {
        // Searches from the root view so wheels anywhere in the same dialog find each other; a
        // view of another type under that id gives null.
        View view = getRootView().findViewById(id);
        return view instanceof ScrollerNumberPicker ? (ScrollerNumberPicker) view : null;
    }

    /**
     * Resets to the first row and drops any drag before cascading, so refilling the province wheel
     * refills city and county with the first entry's children.
     */
    private void setItems(List<String[]> list) {
        items = list;
        selected = 0;
        offset = 0;
        invalidate();
        onSelected();
    }

    private void onSelected() {
        // Only province and city have a next level; the county wheel ends the chain.
        if (level() < 2) {
            ScrollerNumberPicker child = find(level() == 0 ? R.id.city : R.id.couny);
            if (child != null) {
                child.setItems(CityData.children(level() + 1, getSelectId()));
            }
        }
    }

    private float rowHeight() {
        // Before layout the height is 0, so the row falls back to twice the text size, the same
        // row onMeasure asks for; with height 500 a row is 100.
        return getHeight() > 0 ? getHeight() / (float) SHOWN : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of twice the text size: 16sp at scaledDensity 2 is 32 px, so 320 px is asked
        // for and resolveSize lets the parent cap it.
        int height = (int) (paint.getTextSize() * 2 * SHOWN);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centre = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E5E5E5"));
        // Two lines frame the middle row, where the selection sits.
        canvas.drawLine(0, centre - row / 2, getWidth(), centre - row / 2, paint);
        canvas.drawLine(0, centre + row / 2, getWidth(), centre + row / 2, paint);
        for (int i = 0; i < items.size(); i++) {
            // Row i sits (i - selected) rows from the centre, shifted by the live drag: with row
            // 100, selected 2 and offset -30, row 3 is drawn at centre + 70.
            float y = centre + (i - selected) * row + offset;
            // Rows more than one row beyond the view are skipped, which keeps long lists cheap to
            // draw.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            // Only the selected row at rest is dark; during a drag every row is grey.
            paint.setColor(i == selected && offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Subtracting half of descent plus ascent centres the glyphs on y, since ascent is
            // negative.
            canvas.drawText(items.get(i)[1], getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // A downward drag may move at most selected rows, so row 0 can reach the centre,
                // and an upward one at most the rows below; with 5 items, selected 1 and row 100,
                // offset stays within -300 to 100.
                offset = Math.max(Math.min(offset, selected * row), -(items.size() - 1 - selected) * row);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up makes offset negative and moves to later rows: offset -160 with row
                // 100 gives 2 rows forward, while a drag under half a row snaps back.
                int moved = Math.round(-offset / rowHeight());
                offset = 0;
                if (moved != 0 && !items.isEmpty()) {
                    // Clamped again because rounding can step one row past either end.
                    selected = Math.max(0, Math.min(items.size() - 1, selected + moved));
                    onSelected();
                }
                invalidate();
                // A View overriding onTouchEvent calls performClick so click listeners and
                // accessibility still see the tap.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
