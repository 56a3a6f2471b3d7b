/*
 * Builds a list of the bonded Bluetooth devices in code. Tapping a device saves its address to
 * shared preferences and closes the screen without setting a result.
 */
package com.altavik.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Lists the paired devices; the one tapped is stored (prefs "bluetooth" key "address") for ZiHaoKeyboard.connect. */
public class DeviceListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept parallel to names, so the tapped position indexes the matching address.
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and the list is then empty.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                addresses.add(d.getAddress());
                names.add(d.getName() + "\n" + d.getAddress());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a reader in the same process sees the address right away.
            getSharedPreferences("bluetooth", MODE_PRIVATE).edit()
                    .putString("address", addresses.get(position)).apply();
            finish();
        });
        setContentView(list);
    }
}
