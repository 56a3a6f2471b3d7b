// Stand-in for AChartEngine (SimpleSeriesRenderer): written from the app's calls; not the vendor's code.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
