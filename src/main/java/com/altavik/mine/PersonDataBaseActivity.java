/*
 * Loads the province, city and district hierarchy from an XML resource into name-keyed maps in one
 * pull-parse pass. It then selects the first province, that province's first city and that city's
 * first district as the current choice. Subclasses call initProvinceDatas before reading these
 * fields; until then mProvinceDatas and the current province and city are null.
 */
package com.altavik.mine;

import android.content.res.XmlResourceParser;

import androidx.fragment.app.FragmentActivity;

import com.altavik.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Base of the profile screens with the province / city / district wheels: reads res/xml/province_data. */
public class PersonDataBaseActivity extends FragmentActivity {
    protected String[] mProvinceDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    /**
     * District and zip code start as empty strings, so they stay "" rather than null when no
     * district is found.
     */
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    protected void initProvinceDatas() {
        List<String> provinces = new ArrayList<>(), cities = new ArrayList<>(), districts = new ArrayList<>();
        String province = null, city = null;
        try (XmlResourceParser p = getResources().getXml(R.xml.province_data)) {
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                // getName is null on text events, and the literal-first equals calls below keep
                // that from throwing.
                String tag = p.getName();
                String name = p.getAttributeValue(null, "name");
                if (e == XmlPullParser.START_TAG && "province".equals(tag)) {
                    // The lists are reused for each parent. toArray at the matching end tag copies
                    // them, so clearing them later does not alter stored arrays.
                    provinces.add(province = name);
                    cities.clear();
                } else if (e == XmlPullParser.START_TAG && "city".equals(tag)) {
                    cities.add(city = name);
                    districts.clear();
                } else if (e == XmlPullParser.START_TAG && "district".equals(tag)) {
                    districts.add(name);
                    // Keyed by district name alone, so a name that appears under two cities keeps
                    // the last zip code read.
                    mZipcodeDatasMap.put(name, p.getAttributeValue(null, "zipcode"));
                } else if (e == XmlPullParser.END_TAG && "city".equals(tag)) {
                    mDistrictDatasMap.put(city, districts.toArray(new String[0]));
                } else if (e == XmlPullParser.END_TAG && "province".equals(tag)) {
                    mCitisDatasMap.put(province, cities.toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProvinceDatas = provinces.toArray(new String[0]);
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] c = mCitisDatasMap.get(mCurrentProviceName);
            if (c != null && c.length > 0) mCurrentCityName = c[0];
            String[] d = mDistrictDatasMap.get(mCurrentCityName);
            if (d != null && d.length > 0) {
                mCurrentDistrictName = d[0];
                mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            }
        }
    }
}
