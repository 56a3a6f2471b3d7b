// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): a keyboard's input side; written from the app's calls.
package jp.selronia.driver.midi.device;

import jp.selronia.driver.midi.listener.OnMidiInputEventListener;

public final class MidiInputDevice {
    private OnMidiInputEventListener listener;

    public void setMidiEventListener(OnMidiInputEventListener listener) {
        this.listener = listener;
    }

    /** A key pressed on the keyboard: the note-on message its listener receives. */
    public void pressKey(int channel, int note, int velocity) {
        if (listener != null) listener.onMidiNoteOn(this, 0, channel, note, velocity);
    }
}
