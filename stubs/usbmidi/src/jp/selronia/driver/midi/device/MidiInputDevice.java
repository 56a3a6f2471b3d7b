// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB device is ever attached; written from the app's calls.
package jp.selronia.driver.midi.device;

import jp.selronia.driver.midi.listener.OnMidiInputEventListener;

public final class MidiInputDevice {
    private OnMidiInputEventListener listener;

    public void setMidiEventListener(OnMidiInputEventListener listener) {
        this.listener = listener;
    }
}
