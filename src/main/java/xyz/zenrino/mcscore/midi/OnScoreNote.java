/*
 * A Runnable that sends one note-on or note-off on cable 0 to the output device captured at
 * construction, so a device that detaches later is still the one used. A null device sends
 * nothing.
 */
package xyz.zenrino.mcscore.midi;

import jp.selronia.driver.midi.device.MidiOutputDevice;

public class OnScoreNote implements Runnable {

    private MidiOutputDevice outputDevice;
    private STATUS status;
    private int pitch;
    private int chan;
    private int velocity;

    public OnScoreNote(MidiOutputDevice outputDevice, STATUS status, int chan, int pitch, int velocity) {
        this.outputDevice = outputDevice;
        this.status = status;
        this.pitch = pitch;
        this.chan = chan;
        this.velocity = velocity;
    }

    @Override
    public void run() {
        if(outputDevice != null) {
            if (status == STATUS.ON) {
                outputDevice.sendMidiNoteOn(0, chan, pitch, velocity);
            } else {
                // Note-off always goes out with velocity 0, whatever velocity was given.
                outputDevice.sendMidiNoteOff(0, chan, pitch, 0);
            }
        }
    }

    public enum STATUS {
        ON,
        OFF
    }
}
