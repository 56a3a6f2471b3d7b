// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB device is ever attached; written from the app's calls.
package jp.selronia.driver.midi.device;

import android.content.Context;
import android.hardware.usb.UsbManager;

import jp.selronia.driver.midi.listener.OnMidiDeviceAttachedListener;
import jp.selronia.driver.midi.listener.OnMidiDeviceDetachedListener;

/** Watches for USB-MIDI devices; on this host none is ever attached, so no listener is called. */
public final class MidiDeviceConnectionWatcher {
    public MidiDeviceConnectionWatcher(Context context, UsbManager usbManager, OnMidiDeviceAttachedListener attached, OnMidiDeviceDetachedListener detached) {
    }
}
