// Stand-in for AChartEngine (CategorySeries): written from the app's calls; not the vendor's code.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named categories with values, in insertion order (one pie slice each). */
public class CategorySeries {
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    /** The title is not drawn by the stand-in chart. */
    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
