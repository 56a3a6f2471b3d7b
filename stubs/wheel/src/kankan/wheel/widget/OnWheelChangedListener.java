// Stand-in for android-wheel (OnWheelChangedListener): written from the app's calls; not the vendor's code.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
