// Stand-in for android-wheel (WheelView): written from the app's calls; not the vendor's code.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * A vertical picker: draws the adapter's items as text, the current one centred between two
 * lines; dragging or flinging scrolls and settles on an item, and every change of the current
 * item (by touch or setCurrentItem) is reported to the changing listeners.
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final float itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int current;
    /** Scroll offset in pixels relative to the current item (positive = towards later items). */
    private float offset;
    private float lastY;
    private VelocityTracker velocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        int count = count();
        if (current >= count) current = Math.max(0, count - 1);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        // An index outside 0..count-1 is clamped to the nearest end here, so setCurrentItem(-3)
        // selects item 0 and notifies the listeners if that changes the current item.
        // android-wheel's WheelView, when not cyclic, instead returns without changing the current
        // item.
        index = Math.max(0, Math.min(count - 1, index));
        scroller.forceFinished(true);
        offset = 0;
        if (index != current) {
            int old = current;
            current = index;
            for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, index);
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (int i = 0; i < count(); i++) {
            maxText = Math.max(maxText, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        int w = (int) (maxText + itemHeight) + getPaddingLeft() + getPaddingRight();
        int h = (int) (visibleItems * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, linePaint);
        int count = count();
        if (count == 0) return;
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        int centre = current + shift;
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = centre - half; i <= centre + half; i++) {
            if (i < 0 || i >= count) continue;
            float y = cy + (i - centre) * itemHeight - rest;
            float distance = Math.abs(y - cy) / (half * itemHeight);
            textPaint.setColor(i == centre ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            canvas.drawText(adapter.getItemText(i).toString(), cx, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) -velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                // Fling, then the end point is rounded to a whole item.
                scroller.fling(0, (int) offset, 0, vy, 0, 0, (int) clamp(-Float.MAX_VALUE), (int) clamp(Float.MAX_VALUE));
                int end = Math.round(scroller.getFinalY() / itemHeight) * (int) itemHeight;
                scroller.forceFinished(true);
                scroller.startScroll(0, (int) offset, 0, end - (int) offset, 300);
                postInvalidateOnAnimation();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float clamp(float value) {
        return Math.max(-current * itemHeight, Math.min((count() - 1 - current) * itemHeight, value));
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                int target = current + Math.round(offset / itemHeight);
                setCurrentItem(target);
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }
}
