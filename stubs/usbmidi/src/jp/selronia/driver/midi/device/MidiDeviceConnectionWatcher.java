// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB host here; a keyboard is attached only through plugIn; written from the app's calls.
package jp.selronia.driver.midi.device;

import android.content.Context;
import android.hardware.usb.UsbManager;

import jp.selronia.driver.midi.listener.OnMidiDeviceAttachedListener;
import jp.selronia.driver.midi.listener.OnMidiDeviceDetachedListener;

/** Watches for USB-MIDI devices: the latest watcher hears of each device handed to plugIn (the USB host's attach event). */
public final class MidiDeviceConnectionWatcher {
    private static MidiDeviceConnectionWatcher current;
    private final OnMidiDeviceAttachedListener attached;

    public MidiDeviceConnectionWatcher(Context context, UsbManager usbManager, OnMidiDeviceAttachedListener attached, OnMidiDeviceDetachedListener detached) {
        this.attached = attached;
        current = this;
    }

    /** A keyboard is plugged in: the latest watcher's listener gets it as an input device. */
    public static void plugIn(MidiInputDevice keyboard) {
        if (current != null) current.attached.onMidiInputDeviceAttached(keyboard);
    }
}
