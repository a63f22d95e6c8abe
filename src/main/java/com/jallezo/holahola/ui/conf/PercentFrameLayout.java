/*
 * Lays out child views inside a sub-area given as percentages of this layout's own size. During
 * measuring the layout takes all the space it is offered and limits each visible child to at most
 * the percentage area. During layout each SurfaceViewRenderer is centred in that area and inset by
 * the padding, and each TextView is placed at the top-left of the most recent renderer laid out
 * before it in child order. The five public fields are read on every pass.
 */
package com.jallezo.holahola.ui.conf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.webrtc.SurfaceViewRenderer;

public class PercentFrameLayout extends ViewGroup {
    /**
     * Defaults give the children the whole layout: no offset, full width and height, no padding.
     */
    public int leftPercent = 0;
    public int topPercent = 0;
    public int widthPercent = 100;
    public int heightPercent = 100;
    public int padding = 0;

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the values; no layout is requested here, so they apply on the next measure and
     * layout pass.
     */
    public void setPercentValues(int leftPercent, int topPercent, int widthPercent, int heightPercent, int padding) {
        this.leftPercent = leftPercent;
        this.topPercent = topPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.padding = padding;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With EXACTLY or AT_MOST specs this yields the spec size; an UNSPECIFIED spec yields
        // Integer.MAX_VALUE.
        final int width = ViewGroup.getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        final int height = ViewGroup.getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Children may be smaller than the area but not larger, e.g. width 1080 at 50 percent
        // gives an AT_MOST limit of 540.
        final int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        final int childHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);

        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            // Gone children are neither measured here nor positioned in onLayout.
            if (child.getVisibility() != View.GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        // Area given to the children, as a percentage of this layout's size
        final int areaWidth = width * widthPercent / 100;
        // Integer division truncates, e.g. height 1917 at 50 percent gives 958.
        final int areaHeight = height * heightPercent / 100;
        // For example, left 0, width 1000 and leftPercent 25 give an area starting at 250.
        final int areaLeft = left + width * leftPercent / 100;
        final int areaTop = top + height * topPercent / 100;

        // Position of the last renderer laid out; text views are placed relative to it
        int childLeft = 0;
        // If a TextView comes before any renderer, these zeros place it at (padding, padding).
        int childTop = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (child instanceof SurfaceViewRenderer) {

                    final int childWidth = child.getMeasuredWidth();
                    final int childHeight = child.getMeasuredHeight();

                    // Center the renderer inside the area
                    childLeft = areaLeft + (areaWidth - childWidth) / 2 + padding;
                    // With areaWidth 500 and a 400 wide renderer, the left edge is areaLeft + 50 +
                    // padding; a child wider than the area gives a negative offset.
                    childTop = areaTop + (areaHeight - childHeight) / 2 + padding;

                    // Left and top move in by padding and right and bottom by padding less, so the
                    // renderer ends up 2 * padding narrower and shorter than measured.
                    child.layout(childLeft, childTop, childLeft + childWidth - (2 * padding), childTop + childHeight - (2 * padding));
                }

                if (child instanceof TextView) {
                    final int childWidth = child.getMeasuredWidth();
                    final int childHeight = child.getMeasuredHeight();

                    // childLeft and childTop already include one padding, so the text sits one
                    // more padding inside the renderer's corner, at its measured size.
                    child.layout(childLeft + padding, childTop + padding, childLeft + padding + childWidth, childTop + padding + childHeight);
                }
            }
        }
    }

}
