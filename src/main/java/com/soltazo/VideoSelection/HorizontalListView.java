/*
 * Lays out every adapter row side by side at its natural width, with an optional divider in the
 * gaps, and scrolls the strip horizontally by touch. Any data change in the adapter rebuilds all
 * rows. onMeasure sizes the rows, and onLayout places them and records contentWidth. Every scroll
 * path (drag, fling through computeScroll, relayout) clamps scrollX to 0..maxScroll using that
 * width. One GestureDetector handles all touches and maps taps back to rows for item clicks.
 */
package com.soltazo.VideoSelection;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list whose rows stand side by side and scroll horizontally, as the video tools' bitrate strip.
 * Rows are built from the adapter whenever its data changes; a tap on a row goes to the item click
 * listener. Attributes (PlayerStyleables.PLAYER_ATTRS): fadingEdgeLength, divider,
 * requiresFadingEdge and dividerWidth.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int selectedPosition = INVALID_POSITION;
    private Drawable divider;
    private int dividerWidth;
    private int contentWidth;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks rebuild every row from scratch, so each change discards the old views instead
     * of reusing them.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildRows();
        }

        @Override
        public void onInvalidated() {
            rebuildRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch catches the strip. Returning true on down makes
                // onTouchEvent claim the gesture, so the later scroll, fling and tap events
                // arrive.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance since the last event and is positive when the finger moves
                // left, so adding it moves the content with the finger. For example, scrollX 100
                // plus dx 30 gives 130, which becomes 120 when maxScroll is 120.
                scrollTo(clampScroll(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated because a rightward fling (positive vx) must lower scrollX.
                // The bounds 0..maxScroll keep the fling inside the content, and the invalidate
                // starts the computeScroll loop.
                scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adds scrollX because children are laid out in unscrolled content coordinates. A
                // tap that lands in a divider gap hits no child and returns false.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index serves as the adapter position because rebuildRows adds
                        // row i at index i.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, PlayerStyleables.PLAYER_ATTRS);
        setFadingEdgeLength(a.getDimensionPixelSize(0, getHorizontalFadingEdgeLength()));
        divider = a.getDrawable(1);
        setHorizontalFadingEdgeEnabled(a.getBoolean(2, false));
        // Without an explicit width, the divider's own intrinsic width is used, or 0 when there is
        // no divider, which turns off both the gaps and the divider drawing.
        dividerWidth = a.getDimensionPixelSize(3, divider == null ? 0 : divider.getIntrinsicWidth());
        // TypedArray must be recycled once its values are read.
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Detaches the observer from the old adapter so its changes stop rebuilding this view.
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // Resets the scroll because the old offset has no meaning for new content.
        scrollTo(0, 0);
        rebuildRows();
    }

    @Override
    public View getSelectedView() {
        // setSelection only stores the index. A position outside the current children yields null.
        return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
    }

    private void rebuildRows() {
        // Uses the InLayout variants so removing and adding each row does not request a layout of
        // its own. A single requestLayout follows at the end.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, this);
                LayoutParams params = row.getLayoutParams();
                // Rows with no params take their natural width and the full height of the strip.
                if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                addViewInLayout(row, i, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets View set this view's own size from the specs first. Only the height is overridden
        // below, and only when it is not exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int rowHeight = exactHeight
                ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified so each row reports its natural width. An exact height forces
            // every row to the inner height, which is the height minus padding.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), rowHeight);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        if (!exactHeight) {
            // With a non-exact height, the strip wraps its tallest row plus padding, limited by
            // the spec. For example, tallest 40 with padding 8 and 8 gives 56 under an AT_MOST of
            // 100.
            setMeasuredDimension(getMeasuredWidth(), resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The gap goes before every row except the first. For example, padding 10/10, widths
            // 50 and 60, and divider 2 give rows at 10..60 and 62..122 and a contentWidth of 132.
            if (i > 0) x += dividerWidth;
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Clamps again because the content may have shrunk below the current scroll offset.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth <= 0) return;
        for (int i = 1; i < getChildCount(); i++) {
            // Each divider fills the gap just left of a row, which matches the gap onLayout left
            // there.
            int right = getChildAt(i).getLeft();
            divider.setBounds(right - dividerWidth, getPaddingTop(), right, getHeight() - getPaddingBottom());
            divider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to the default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation step is clamped, and the loop reposts itself only while the scroller
            // is still running.
            scrollTo(clampScroll(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Never smaller than the view's width, so the scroll range is never shorter than the
        // visible extent.
        return Math.max(contentWidth, getWidth());
    }

    private int maxScroll() {
        // 0 when the content fits. For example, a contentWidth of 132 in a 100-pixel view allows
        // 32.
        return Math.max(0, contentWidth - getWidth());
    }

    private int clampScroll(int x) {
        return Math.max(0, Math.min(maxScroll(), x));
    }
}
