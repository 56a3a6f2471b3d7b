package com.altavik.dev;

/** EventBus event posted by McKeyboard.setConnected: whether the Bluetooth piano is connected. */
public class BluetoothConnected {
    public final boolean connected;

    public BluetoothConnected(boolean connected) {
        this.connected = connected;
    }
}
