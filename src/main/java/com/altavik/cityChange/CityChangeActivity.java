/*
 * Lists the city names from a string-array resource and, on a tap, returns that city to the caller
 * with RESULT_OK and closes.
 */
package com.altavik.cityChange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altavik.R;

/** City picker: the tapped city goes back as result extra "data" (a Bundle) under "cityname". */
public class CityChangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_change);
        final String[] cities = getResources().getStringArray(R.array.city_change_cities);
        ListView list = findViewById(R.id.city_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle data = new Bundle();
            data.putString("cityname", cities[position]);
            // The name sits inside a Bundle under "data", so callers read getBundleExtra("data")
            // and then "cityname"; leaving with back gives RESULT_CANCELED and no data.
            setResult(RESULT_OK, new Intent().putExtra("data", data));
            finish();
        });
    }
}
