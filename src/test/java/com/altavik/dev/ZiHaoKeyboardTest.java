/*
 * Calls ZiHaoKeyboard.connect twice on a bare Activity that has location permissions granted. With
 * Bluetooth off, the call must start ACTION_REQUEST_ENABLE for result with REQUEST_ENABLE_BT. With
 * Bluetooth on and null arguments, it must start DeviceListActivity and leave the keyboard
 * unconnected.
 */
package com.altavik.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.altavik.AppTestRunner;
import com.altavik.bluetooth.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Connecting the Bluetooth piano first asks to switch Bluetooth on, then, with no paired address, opens the device list. */
@RunWith(AppTestRunner.class)
public class ZiHaoKeyboardTest {
    @Test
    public void withoutStoredAddressTheDeviceListOpens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The static instance is cleared so newInstance builds a fresh keyboard and no state from
        // another test carries over.
        ZiHaoKeyboard.ziHaoKeyboard = null;
        ZiHaoKeyboard keyboard = ZiHaoKeyboard.newInstance();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        keyboard.connect(page, null, null);
        ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(ZiHaoKeyboard.REQUEST_ENABLE_BT, ask.requestCode);

        // Only the adapter's enabled flag changes between the two calls, which isolates the
        // Bluetooth check from the address check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        keyboard.connect(page, null, null);
        assertEquals(DeviceListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, keyboard.isConnected());
    }
}
