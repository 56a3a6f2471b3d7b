/*
 * Drives a USB MIDI device through the USB MIDI driver library. The constructor builds a
 * MidiDeviceConnectionWatcher with two inner listeners, and these track at most one input and one
 * output device. Outgoing McMidi calls (note on/off, pitch bend, channel pressure) go to the
 * tracked output on cable 0 and are dropped while no output is tracked. The tracked input gets
 * this driver as its event listener, so incoming note-ons with nonzero velocity reach userNoteOn,
 * which forwards the pitch to the web page. Attach and detach events are logged and shown as
 * toasts.
 */
package xyz.zenrino.mcscore.midi;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import jp.selronia.driver.midi.device.MidiDeviceConnectionWatcher;
import jp.selronia.driver.midi.device.MidiInputDevice;
import jp.selronia.driver.midi.device.MidiOutputDevice;
import jp.selronia.driver.midi.listener.OnMidiDeviceAttachedListener;
import jp.selronia.driver.midi.listener.OnMidiDeviceDetachedListener;
import jp.selronia.driver.midi.listener.OnMidiInputEventListener;

/**
 * Implements the library's listener interfaces itself, but the watcher is given only the inner
 * Impl classes. The outer attach and detach methods are called from those classes after the fields
 * are updated.
 */
public class McMidiUsbDriver extends McMidi implements OnMidiInputEventListener, OnMidiDeviceAttachedListener, OnMidiDeviceDetachedListener{

    private static String TAG = "McMidiUsbDriver";
    /**
     * The single input device whose events reach this driver, or null when none is attached. It is
     * changed only by the inner listeners.
     */
    private MidiInputDevice midiInputDevice = null;
    /**
     * The single output device that the midi* methods send to. Each method checks it for null
     * first, so calls made before an attach do nothing.
     */
    private MidiOutputDevice midiOutputDevice = null;
    private OnMidiDeviceAttachedListener deviceAttachedListener = null;
    private OnMidiDeviceDetachedListener deviceDetachedListener = null;
    /**
     * Created once in the constructor with the two inner listeners and kept referenced here for
     * the driver's lifetime.
     */
    private MidiDeviceConnectionWatcher deviceConnectionWatcher = null;

    /**
     * Sets McMidi's static context, which userNoteOn later casts to Activity, so an Activity is
     * expected here. Toast.makeText needs a thread with a Looper, so the driver should be built on
     * such a thread, normally the UI thread.
     */
    public McMidiUsbDriver(Context context){
        McMidi.context = context;
        final UsbManager midiManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        deviceAttachedListener = new OnMidiDeviceAttachedListenerImpl();
        deviceDetachedListener = new OnMidiDeviceDetachedListenerImpl();
        deviceConnectionWatcher = new MidiDeviceConnectionWatcher(context, midiManager, deviceAttachedListener, deviceDetachedListener);
        Toast.makeText(context, "hello", Toast.LENGTH_LONG).show();
    }

    /**
     * Sent on cable 0; channel, pitch and velocity pass through unchecked.
     */
    @Override
    public void midiNoteOn(int chan, int pitch, int velocity){
        if(midiOutputDevice != null){
            midiOutputDevice.sendMidiNoteOn(0, chan, pitch, velocity);
        }
    }

    @Override
    public void midiNoteOff(int chan, int pitch, int velocity) {
        if(midiOutputDevice != null){
            midiOutputDevice.sendMidiNoteOff(0, chan, pitch, velocity);
        }
    }

    @Override
    public void midiSystemRest() {
        if(midiOutputDevice != null){

        }
    }

    @Override
    public void midiControlChange(int chan, int function, int value) {
        if(midiOutputDevice != null){

        }
    }

    @Override
    public void midiPitchBend(int chan, int amount) {
        if(midiOutputDevice != null) {
            // Sent on cable 0 as the pitch wheel amount.
            midiOutputDevice.sendMidiPitchWheel(0, chan, amount);
        }
    }

    @Override
    public void midiProgramChange(int chan, int program) {
        if(midiOutputDevice != null){

        }
    }

    /**
     * Channel pressure is the MIDI message the library calls channel aftertouch, so the value goes
     * out unchanged on cable 0.
     */
    @Override
    public void midiChannelPressure(int chan, int pressure) {
        if(midiOutputDevice != null){
            midiOutputDevice.sendMidiChannelAftertouch(0,chan,pressure);
        }
    }

    /**
     * Registered with the watcher for removals. A tracked field is cleared only when the removed
     * device is that same object, compared by reference, so removing an untracked device leaves
     * the tracked one in place.
     */
    final class OnMidiDeviceDetachedListenerImpl implements OnMidiDeviceDetachedListener{
        @Override
        public void onDeviceDetached(UsbDevice usbDevice) {

        }

        /**
         * The removed device's event listener is reset to null whether or not it was tracked. The
         * outer method then logs and toasts.
         */
        @Override
        public void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice) {
            if(McMidiUsbDriver.this.midiInputDevice != null){
                if(McMidiUsbDriver.this.midiInputDevice == midiInputDevice){
                    McMidiUsbDriver.this.midiInputDevice = null;
                }
            }
            midiInputDevice.setMidiEventListener(null);
            McMidiUsbDriver.this.onMidiInputDeviceDetached(midiInputDevice);
        }

        /**
         * Uses the same reference check as for input. Once the tracked output is cleared, midi*
         * sends are dropped until another output attaches.
         */
        @Override
        public void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice) {
            if(McMidiUsbDriver.this.midiOutputDevice != null){
                if(McMidiUsbDriver.this.midiOutputDevice == midiOutputDevice){
                    McMidiUsbDriver.this.midiOutputDevice = null;
                }
            }
            McMidiUsbDriver.this.onMidiOutputDeviceDetached(midiOutputDevice);
        }
    }

    /**
     * Registered with the watcher for new devices. The first input and the first output are kept,
     * and later ones are ignored until the tracked device is detached.
     */
    final class OnMidiDeviceAttachedListenerImpl implements OnMidiDeviceAttachedListener {
        @Override
        public void onDeviceAttached(UsbDevice usbDevice) {
        }
        /**
         * If an input is already tracked, the new device never gets this driver as its listener,
         * so its notes are not received.
         */
        @Override
        public void onMidiInputDeviceAttached(MidiInputDevice midiInputDevice) {
            if(McMidiUsbDriver.this.midiInputDevice != null){
                return;
            }
            // Registering this driver as the event listener routes the device's note events to
            // onMidiNoteOn below.
            midiInputDevice.setMidiEventListener(McMidiUsbDriver.this);
            McMidiUsbDriver.this.midiInputDevice = midiInputDevice;
            McMidiUsbDriver.this.onMidiInputDeviceAttached(midiInputDevice);
        }
        @Override
        public void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice) {
            // An output that is already tracked keeps receiving all sends, and a second output is
            // ignored.
            if(McMidiUsbDriver.this.midiOutputDevice != null){
                return;
            }
            McMidiUsbDriver.this.midiOutputDevice = midiOutputDevice;
            McMidiUsbDriver.this.onMidiOutputDeviceAttached(midiOutputDevice);
        }
    }
    @Override
    public void onMidiInputDeviceAttached(MidiInputDevice midiInputDevice) {
        Log.d(TAG, "onMidiInputDeviceAttached");
        Toast.makeText(context, "onMidiInputDeviceAttached", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice) {
        Log.d(TAG, "onMidiOutputDeviceAttached");
        Toast.makeText(context, "onMidiOutputDeviceAttached", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice) {
        Log.d(TAG, "onMidiInputDeviceDetached");
        Toast.makeText(context, "onMidiInputDeviceDetached", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice) {
        Log.d(TAG, "onMidiOutputDeviceDetached");
        Toast.makeText(context, "onMidiOutputDeviceDetached", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMidiMiscellaneousFunctionCodes(MidiInputDevice midiInputDevice, int cable, int byte1, int byte2, int byte3) {

    }

    @Override
    public void onMidiCableEvents(MidiInputDevice midiInputDevice, int cable, int byte1, int byte2, int byte3) {

    }

    @Override
    public void onMidiSystemCommonMessage(MidiInputDevice midiInputDevice, int cable, byte[] bytes) {

    }

    @Override
    public void onMidiSystemExclusive(MidiInputDevice midiInputDevice, int cable, byte[] systemExclusive) {

    }

    /**
     * Also receives velocity-0 note-ons from onMidiNoteOn, so both encodings of a key release
     * arrive here. It only logs the pitch.
     */
    @Override
    public void onMidiNoteOff(MidiInputDevice midiInputDevice, int cable, int channel, int pitch, int velocity) {
        Log.i(TAG, "onMidiNoteOff " + pitch);
    }

    /**
     * In MIDI a note-on with velocity 0 means note-off, so it is rerouted. Example: pitch 60 at
     * velocity 0 goes to onMidiNoteOff. Pitch 60 at velocity 90 calls userNoteOn(60), which sends
     * {"pitch": 60} to the page's McMidiPlayer_userNoteOn handler. Channel and velocity are not
     * forwarded.
     */
    @Override
    public void onMidiNoteOn(MidiInputDevice midiInputDevice, int cable, int channel, int pitch, int velocity) {
        if(velocity == 0){
            onMidiNoteOff(midiInputDevice, cable, channel, pitch, velocity);
            return;
        }
        Log.i(TAG, "onMidiNoteOn " + pitch);
        userNoteOn(pitch);
    }

    @Override
    public void onMidiPolyphonicAftertouch(MidiInputDevice midiInputDevice, int cable, int channel, int note, int pressure) {

    }

    @Override
    public void onMidiControlChange(MidiInputDevice midiInputDevice, int cable, int channel, int function, int value) {

    }

    @Override
    public void onMidiProgramChange(MidiInputDevice midiInputDevice, int cable, int channel, int program) {

    }

    @Override
    public void onMidiChannelAftertouch(MidiInputDevice midiInputDevice, int cable, int channel, int pressure) {

    }

    @Override
    public void onMidiPitchWheel(MidiInputDevice midiInputDevice, int cable, int channel, int amount) {

    }

    @Override
    public void onMidiSingleByte(MidiInputDevice midiInputDevice, int cable, int byte1) {

    }

    @Override
    public void onMidiTimeCodeQuarterFrame(MidiInputDevice midiInputDevice, int cable, int timing) {

    }

    @Override
    public void onMidiSongSelect(MidiInputDevice midiInputDevice, int cable, int song) {

    }

    @Override
    public void onMidiSongPositionPointer(MidiInputDevice midiInputDevice, int cable, int position) {

    }

    @Override
    public void onMidiTuneRequest(MidiInputDevice midiInputDevice, int cable) {

    }

    @Override
    public void onMidiTimingClock(MidiInputDevice midiInputDevice, int cable) {

    }

    /**
     * This and the real-time and transport messages that follow are only logged.
     */
    @Override
    public void onMidiStart(MidiInputDevice midiInputDevice, int cable) {
        Log.d(TAG, "onMidiStart");
    }

    @Override
    public void onMidiContinue(MidiInputDevice midiInputDevice, int cable) {
        Log.d(TAG, "onMidiContinue");
    }

    @Override
    public void onMidiStop(MidiInputDevice midiInputDevice, int cable) {
        Log.d(TAG, "onMidiStop");
    }

    @Override
    public void onMidiActiveSensing(MidiInputDevice midiInputDevice, int cable) {
        Log.d(TAG, "onMidiActiveSensing");
    }

    @Override
    public void onMidiReset(MidiInputDevice midiInputDevice, int cable) {
        Log.d(TAG, "onMidiReset");
    }

    @Override
    public void onMidiRPNReceived(MidiInputDevice midiInputDevice, int cable, int channel, int function, int value) {

    }

    @Override
    public void onMidiNRPNReceived(MidiInputDevice midiInputDevice, int cable, int channel, int function, int value) {

    }

    @Override
    public void onMidiRPNReceived(MidiInputDevice midiInputDevice, int cable, int channel, int function, int valueMSB, int valueLSB) {

    }

    @Override
    public void onMidiNRPNReceived(MidiInputDevice midiInputDevice, int cable, int channel, int function, int valueMSB, int valueLSB) {

    }

    @Override
    public void onDeviceDetached(UsbDevice usbDevice) {

    }

    @Override
    public void onDeviceAttached(UsbDevice usbDevice) {

    }
}
