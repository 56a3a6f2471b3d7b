package com.altavik.qupucenter;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

/**
 * The Bluetooth LE UART link to a keyboard: settings restart it after a logout, McScoreJsAPI
 * writes answer frames to it. With no GATT connection a write sends nothing.
 */
public class UartService extends Service {
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private BluetoothGatt mBluetoothGatt;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void writeRXCharacteristic(byte[] value) {
        if (mBluetoothGatt == null) return;
        BluetoothGattService rx = mBluetoothGatt.getService(RX_SERVICE_UUID);
        BluetoothGattCharacteristic ch = rx == null ? null : rx.getCharacteristic(RX_CHAR_UUID);
        if (ch == null) return;
        ch.setValue(value);
        mBluetoothGatt.writeCharacteristic(ch);
    }
}
