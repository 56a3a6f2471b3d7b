// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB device is ever attached; written from the app's calls.
package jp.selronia.driver.midi.listener;

import android.hardware.usb.UsbDevice;

import jp.selronia.driver.midi.device.MidiInputDevice;
import jp.selronia.driver.midi.device.MidiOutputDevice;

public interface OnMidiDeviceDetachedListener {
    void onDeviceDetached(UsbDevice usbDevice);

    void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice);

    void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice);
}
