/*
 * Sets each grid cell's offsets so the gaps between cells equal the row or column space and any
 * chosen outer edge gets its own size, then paints those offsets in one colour. Setters chain from
 * the constructor. getItemOffsets maps the cell to a column and a line for the orientation and
 * hands each axis to split.
 */
package com.home.udianshijia.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between and around the cells of a grid, painted in the divider colour. Each edge is
 * left out unless asked for; an edge size of 0 takes the divider's size.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Paint mPaint = new Paint();
    private int mRowSpace, mColSpace;
    /**
     * -1 means the edge is off, 0 means use the row or column space, and any other value is the
     * edge's size.
     */
    private int mFirstRowBefore = -1, mLastRowAfter = -1, mFirstColBefore = -1, mLastColAfter = -1;

    public GridItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public GridItemDecoration dividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    /**
     * Sets the space between rows and the space between columns.
     */
    public GridItemDecoration dividerHeight(int rowSpace, int colSpace) {
        mRowSpace = rowSpace;
        mColSpace = colSpace;
        return this;
    }

    public GridItemDecoration drawFirstRowBefore(boolean draw, int size) {
        mFirstRowBefore = draw ? size : -1;
        return this;
    }

    public GridItemDecoration drawLastRowAfter(boolean draw, int size) {
        mLastRowAfter = draw ? size : -1;
        return this;
    }

    public GridItemDecoration drawFirstColBefore(boolean draw, int size) {
        mFirstColBefore = draw ? size : -1;
        return this;
    }

    public GridItemDecoration drawLastColAfter(boolean draw, int size) {
        mLastColAfter = draw ? size : -1;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Needs a GridLayoutManager; any other manager fails the cast.
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // Rounds up: 10 items in 3 spans make 4 lines.
        int lines = (state.getItemCount() + span - 1) / span;
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        // For a vertical grid the column is position % span over span columns; for a horizontal
        // grid it is the line, position / span over lines.
        int[] cols = split(vertical ? position % span : position / span, vertical ? span : lines, mFirstColBefore, mLastColAfter, mColSpace);
        int[] rows = split(vertical ? position / span : position % span, vertical ? lines : span, mFirstRowBefore, mLastRowAfter, mRowSpace);
        outRect.set(cols[0], rows[0], cols[1], rows[1]);
    }

    /**
     * The space before and after the cell at index of n, shared so that each cell gets the same.
     */
    private static int[] split(int index, int n, int before, int after, int space) {
        int first = before < 0 ? 0 : before == 0 ? space : before;
        int last = after < 0 ? 0 : after == 0 ? space : after;
        // Each cell gets the same total share, so the cells stay equal in size: with 3 cells,
        // space 10 and no outer edges, share is 20 / 3 ≈ 6.67, and the cells get 0|7, 3|3 and 7|0,
        // making each gap 10.
        float share = (first + last + (n - 1) * space) / (float) n;
        // start grows by space - share per cell, so the after of cell i and the before of cell i+1
        // add up to space.
        float start = first + index * (space - share);
        return new int[]{Math.round(start), Math.round(share - start)};
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            c.save();
            // Clipping out the child leaves only the offsets and margins, so the paint fills the
            // gaps and not the cell.
            c.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), Region.Op.DIFFERENCE);
            c.drawRect(bounds, mPaint);
            c.restore();
        }
    }
}
