/*
 * Lets the user pick a red-packet scope from the PACKET_SCOPE local data list while a map shows
 * the last known location. A tap returns the chosen Data item under "key_scope" with RESULT_OK and
 * closes the screen. The MapView needs the activity lifecycle passed on to it, so onCreate,
 * onResume, onPause and onDestroy forward each call.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.manager.data.Data;
import com.ralvebex.qutuitui.manager.data.DataManager;
import com.ralvebex.qutuitui.manager.data.LocalData;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.manager.location.LocationMapUtils;
import com.ralvebex.qutuitui.manager.location.MapLocation;

import java.util.List;

/**
 * Picks the scope of a red packet over the map of the current place; the pick returns under
 * "key_scope".
 */
public class SelectScopeInMapActivity extends BaseActivity {
    private MapView mapView;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectScopeInMapActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scope);
        setTitleText("红包范围");
        showBackButton();
        mapView = (MapView) findViewById(R.id.scope_map);
        // MapView must get onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        MapLocation location = LocationManager.getInstance(this).getLastLocation();
        // With no last known location, the map keeps its default view and draws no circle.
        if (location != null) {
            // The camera zoom is set for 2000 meters, so the 1000-meter circle around the location
            // fits on screen.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(location.getLatlng(), LocationMapUtils.meterToZoomLevel(2000)));
            LocationMapUtils.addStyledCircle(mapView.getMap(), location.getLatlng(), 1000,
                    Color.parseColor("#FF4545"), Color.parseColor("#33FF4545"), 2);
        }
        // The text list is built from this same list in order, so a tapped position maps back to
        // its Data item.
        final List<Data> scopes = DataManager.getData(this, LocalData.DataType.PACKET_SCOPE);
        ListView list = (ListView) findViewById(R.id.scope_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, DataManager.toTextList(scopes)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("key_scope", scopes.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity, and destroyed before it in onDestroy.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
