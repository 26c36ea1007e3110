/*
 * Follows one stroke across a 3x3 grid: each touch point maps to the cell whose centre is close
 * enough, each cell joins the pattern once, and the listener hears the start, each added cell, and
 * then either the finished pattern or an empty clear. Order is kept in a list and membership in a
 * boolean grid, and clearPattern resets both together. onDraw paints from that state, colouring
 * touched cells and joins red in Wrong mode, and draws a trailing line from the last cell to the
 * finger while the touch lasts.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells that the user joins with one stroke to draw an unlock pattern.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /** One cell of the grid; cells are numbered 1 to 9, row by row. */
    public static final class Cell {
        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }

        /**
         * Row-major numbering: row 1, column 2 gives 1 * 3 + 2 + 1 = 6.
         */
        public int number() {
            return row * 3 + column + 1;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * Mirrors the pattern list so that checking whether a cell is already used takes constant
     * time; it must stay in step with the list.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * A value of -1 means no finger is down, which turns off the trailing line in onDraw.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // A new stroke also clears any red Wrong colouring left from the previous attempt.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * Returns the centre of the index-th third of size: with size 300, indexes 0, 1 and 2 give 50,
     * 150 and 250.
     */
    private float cellCenter(int index, int size) {
        return size / 6f * (index * 2 + 1);
    }

    /** The cell under the point, when the point lies within a third of the cell's size of its centre. */
    private Cell cellAt(float x, float y) {
        // The int cast truncates toward zero, so a point slightly left of or above the view still
        // gives index 0; the distance test below then rejects it.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - cellCenter(column, getWidth());
        float dy = y - cellCenter(row, getHeight());
        // In a 300x300 view the reach is 33.3 px: a touch at (80, 50) is 30 px from the centre of
        // cell 0,0 and counts, while one at (90, 50) does not.
        float reach = Math.min(getWidth(), getHeight()) / 9f;
        return dx * dx + dy * dy <= reach * reach ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Every new touch discards the previous pattern before the first cell is heard.
            clearPattern();
            if (listener != null) {
                listener.onPatternStart();
            }
            addCellAt(event.getX(), event.getY());
            return true;
        case MotionEvent.ACTION_MOVE:
            addCellAt(event.getX(), event.getY());
            return true;
        case MotionEvent.ACTION_UP:
            // Ends the trailing line; the pattern itself stays drawn until the next touch or a
            // call to clearPattern.
            touchX = -1;
            if (pattern.isEmpty()) {
                if (listener != null) {
                    listener.onPatternCleared();
                }
            } else if (listener != null) {
                // The listener gets a copy, so changes it makes to the list do not touch the
                // view's own state.
                listener.onPatternDetected(new ArrayList<Cell>(pattern));
            }
            invalidate();
            return true;
        default:
            return false;
        }
    }

    private void addCellAt(float x, float y) {
        touchX = x;
        touchY = y;
        Cell cell = cellAt(x, y);
        // Only cells the finger passes near are added. Cells skipped between two touched ones are
        // not filled in, and a cell visited again is ignored.
        if (cell != null && !drawn[cell.row][cell.column]) {
            drawn[cell.row][cell.column] = true;
            pattern.add(cell);
            if (listener != null) {
                listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
        // The ring radius is a twelfth of the smaller side, smaller than the hit reach of a ninth,
        // so a touch just outside a drawn ring still selects its cell.
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStyle(Paint.Style.STROKE);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(drawn[row][column] ? lineColor : Color.LTGRAY);
                canvas.drawCircle(cellCenter(column, getWidth()), cellCenter(row, getHeight()), radius, paint);
            }
        }
        paint.setColor(lineColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(cellCenter(a.column, getWidth()), cellCenter(a.row, getHeight()),
                    cellCenter(b.column, getWidth()), cellCenter(b.row, getHeight()), paint);
        }
        // Drawn only while a touch is active and at least one cell has been selected.
        if (touchX >= 0 && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cellCenter(last.column, getWidth()), cellCenter(last.row, getHeight()), touchX, touchY, paint);
        }
    }
}
