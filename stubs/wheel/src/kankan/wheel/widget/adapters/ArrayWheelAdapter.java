// Stand-in for android-wheel (ArrayWheelAdapter): written from the app's calls; not the vendor's code.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** The items of a WheelView, shown as their toString(). */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        T item = index >= 0 && index < getItemsCount() ? items[index] : null;
        return item == null ? "" : item.toString();
    }
}
