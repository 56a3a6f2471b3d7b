// Stand-in for AChartEngine (GraphicalView, pie chart): written from the app's calls; not the vendor's code.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws the series as a pie: one slice per category (colour from the series renderer of the same
 * index, cycling), each labelled with its category outside the circle, and a legend row of colour
 * swatches and names along the bottom. Only positive values get a slice.
 */
public class GraphicalView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Takes the series and renderer and draws them itself, whereas AChartEngine's GraphicalView is
     * built from a chart object that does the drawing.
     */
    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    private int color(int i) {
        int n = renderer.getSeriesRendererCount();
        // Cycling colours, and grey when there are no renderers, let item and renderer counts
        // differ. AChartEngine's ChartFactory instead throws IllegalArgumentException when they
        // are not equal.
        return n == 0 ? Color.GRAY : renderer.getSeriesRendererAt(i % n).getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float left = m.length > 1 ? m[1] : 0, top = m.length > 0 ? m[0] : 0;
        float right = getWidth() - (m.length > 3 ? m[3] : 0);
        float bottom = getHeight() - (m.length > 2 ? m[2] : 0);
        int count = series.getItemCount();

        // Legend along the bottom.
        float legend = renderer.getLegendTextSize();
        paint.setTextSize(legend);
        float x = left;
        for (int i = 0; i < count; i++) {
            paint.setColor(color(i));
            canvas.drawRect(x, bottom - legend, x + legend, bottom, paint);
            paint.setColor(Color.DKGRAY);
            String name = series.getCategory(i);
            canvas.drawText(name, x + legend * 1.4f, bottom - legend * 0.15f, paint);
            x += legend * 2.4f + paint.measureText(name);
        }
        bottom -= legend * 2;

        double total = 0;
        for (int i = 0; i < count; i++) total += Math.max(0, series.getValue(i));
        float labels = renderer.getLabelsTextSize();
        paint.setTextSize(labels);
        float labelRoom = labels * 4;
        float radius = Math.min(right - left - 2 * labelRoom, bottom - top - 2 * labels) / 2;
        if (radius <= 0) return;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        if (total <= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
            return;
        }
        float start = 0;
        for (int i = 0; i < count; i++) {
            double v = series.getValue(i);
            if (v <= 0) continue;
            float sweep = (float) (v / total * 360);
            paint.setColor(color(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            float ex = cx + (float) Math.cos(mid) * radius, ey = cy + (float) Math.sin(mid) * radius;
            float lx = cx + (float) Math.cos(mid) * (radius + labels), ly = cy + (float) Math.sin(mid) * (radius + labels);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(ex, ey, lx, ly, paint);
            String name = series.getCategory(i);
            boolean onRight = Math.cos(mid) >= 0;
            paint.setTextAlign(onRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(name, lx + (onRight ? 4 : -4), ly + labels / 3, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            start += sweep;
        }
    }
}
