// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB device is ever attached; written from the app's calls.
package jp.selronia.driver.midi.device;

/** Sends nothing: no device is attached. */
public final class MidiOutputDevice {
    public void sendMidiNoteOn(int cable, int channel, int note, int velocity) { }

    public void sendMidiNoteOff(int cable, int channel, int note, int velocity) { }

    public void sendMidiPitchWheel(int cable, int channel, int amount) { }

    public void sendMidiChannelAftertouch(int cable, int channel, int pressure) { }
}
