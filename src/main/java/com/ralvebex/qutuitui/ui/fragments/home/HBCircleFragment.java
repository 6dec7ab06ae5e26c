/*
 * Draws the user's position, the grab circle and the packet markers on an AMap view, driven by two
 * inputs: fixes from the LocationManager singleton and EventBus messages with action
 * "action_hbq_change" carrying a RedPacketInfo. Each packet marker holds its RedPacketData as the
 * marker object. Tapping such a marker goes through OpenPacketDialog, and for an encrypted packet
 * also PasswordInputDialog, to an open request whose reply is matched back through openingMarker.
 * Out-of-circle packets, stored rows and poller cache entries are matched only by exact latitude
 * and longitude. EventBus, the location callback and the poller are all started in onViewCreated
 * and released in onDestroyView.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ServerClock;
import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.OutCirclePacketBean;
import com.ralvebex.qutuitui.beans.RedPacketBean;
import com.ralvebex.qutuitui.beans.RedPacketData;
import com.ralvebex.qutuitui.beans.RedPacketDetailBean;
import com.ralvebex.qutuitui.beans.RedPacketDetailData;
import com.ralvebex.qutuitui.config.AppConstants;
import com.ralvebex.qutuitui.db.OutCirclePacketDao;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.manager.location.LocationMapUtils;
import com.ralvebex.qutuitui.manager.location.MapLocation;
import com.ralvebex.qutuitui.manager.task.RedPacketPoller;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.dialog.OpenPacketDialog;
import com.ralvebex.qutuitui.ui.dialog.PasswordInputDialog;
import com.ralvebex.qutuitui.utils.CacheUtils;
import com.ralvebex.qutuitui.utils.DateFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Home tab "红包圈": the map around the user with the circle in which packets can be grabbed.
 * It starts location and the packet poller, puts each new packet on the map, and opens the one
 * tapped (a packet with a password through the password prompt). Packets outside the circle are kept
 * for the day in the out-of-circle store and shown from it. The title bar shows the countdown to the
 * next red-packet rain.
 */
public class HBCircleFragment extends BaseFragment implements LocationManager.LocationCallback, AMap.OnMarkerClickListener {
    /**
     * Request id of the open call; onResponse ignores replies with any other id.
     */
    private static final int REQUEST_OPEN = 1;
    public View topbar;
    public MapView mMapView;
    private TextView countdownView, noticeView;
    /**
     * Created in onViewCreated, restarted there and again on the first location fix, and cancelled
     * in onDestroyView; its cached packets decide which stored outer packets get a marker here.
     */
    private RedPacketPoller poller;
    private Circle circle;
    /**
     * myMarker also marks the first fix: while it is null, the next fix builds the marker and the
     * circle. openingMarker is the marker whose open request is in flight, and onResponse reads
     * its packet object.
     */
    private Marker myMarker, openingMarker;
    private OpenPacketDialog openDialog;
    private PasswordInputDialog passwordDialog;
    /**
     * Expiry of the password prompt as sent with the last packet update; it is passed to the
     * password dialog's countdown together with the server time.
     */
    private long passwordValidTime;
    /**
     * Outer packets from the latest update that carried a list; an update without one keeps the
     * previous list.
     */
    private List<RedPacketData> outerPackets = new ArrayList<>();
    /**
     * Markers drawn by showOuterPackets; each call removes them all and redraws them, so markers
     * are not stacked.
     */
    private final List<Marker> outerMarkers = new ArrayList<>();
    /**
     * Circle radius in meters: the user's stored radius, or 1000 when that is not positive, later
     * replaced by any positive radius in a packet update.
     */
    private double radius;
    /**
     * Seconds still to show; tick decrements it once per second.
     */
    private int secondsLeft;

    public static HBCircleFragment newInstance() {
        return new HBCircleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hbcircle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topbar = view.findViewById(R.id.topbar);
        countdownView = (TextView) view.findViewById(R.id.hb_countdown);
        noticeView = (TextView) view.findViewById(R.id.hb_notice);
        mMapView = (MapView) view.findViewById(R.id.map_view);
        // The MapView needs the fragment's lifecycle calls forwarded to it: onCreate here, then
        // onResume, onPause and onDestroy below.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMap().setOnMarkerClickListener(this);
        view.findViewById(R.id.hb_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager.getInstance(v.getContext()).refreshLocation();
            }
        });
        Context app = view.getContext().getApplicationContext();
        // A non-positive stored radius falls back to 1000 m, e.g. 0 gives a 1000 m circle and a
        // camera fitted to 2000 m.
        radius = UserManager.getInstance(app).getRadius() > 0 ? UserManager.getInstance(app).getRadius() : 1000;
        // Unregistered in onDestroyView; onPacketsChanged is delivered on the main thread.
        EventBus.getDefault().register(this);
        poller = new RedPacketPoller(app);
        // Runs before any update, while outerPackets is still empty, so nothing new is stored and
        // today's stored rows are drawn without a packet object.
        showOuterPackets();
        // Location first: the poller's thread also asks for the LocationManager singleton.
        LocationManager.getInstance(app).addCallback(this);
        LocationManager.getInstance(app).start();
        poller.restart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance(getContext()).removeCallback(this);
        poller.cancel();
        // Removing tick ends its self-rescheduling, so it cannot touch the view after destruction.
        countdownView.removeCallbacks(tick);
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /** Seconds to the next red-packet rain; 0 hides the countdown. */
    public void setCountdown(int seconds) {
        // Calls made before the view exists are dropped and not replayed later.
        if (countdownView == null) {
            return;
        }
        // Any pending tick is removed first so only one chain runs, e.g. setCountdown(3) shows 3,
        // 2 and 1 a second apart, and the next tick sees 0 and hides the view.
        countdownView.removeCallbacks(tick);
        secondsLeft = seconds;
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countdownView.setVisibility(secondsLeft > 0 ? View.VISIBLE : View.GONE);
            if (secondsLeft > 0) {
                countdownView.setText("红包雨 " + secondsLeft + "秒");
                secondsLeft--;
                countdownView.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onLocation(int code, MapLocation location) {
        // Failed fixes, null locations and calls after the map is gone are ignored.
        if (code != LocationManager.CODE_SUCCESS || location == null || mMapView == null) {
            return;
        }
        // Every successful fix is saved to the cache under this key before the map is touched.
        CacheUtils.saveObject(getContext(), location, "key_maplocaotion");
        LatLng position = location.getLatlng();
        AMap map = mMapView.getMap();
        if (myMarker == null) {
            myMarker = map.addMarker(LocationMapUtils.createMarkerWithIcon(position, R.mipmap.icon_current_location));
            circle = LocationMapUtils.addStyledCircle(map, position, radius,
                    Color.parseColor("#FF4545"), Color.parseColor("#33FF4545"), 2);
            // The zoom is fitted to the circle's diameter; with the 1000 m default,
            // meterToZoomLevel gets 2000.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, LocationMapUtils.meterToZoomLevel((int) radius * 2)));
            // The first fix lets the poller ask for the packets at once.
            poller.restart();
        } else {
            LocationMapUtils.updateMarkerPosition(myMarker, position);
            // Later fixes move the marker and the circle but leave the camera where it is.
            circle.setCenter(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPacketsChanged(EventMessage event) {
        // Only this action is handled; other EventMessage actions pass through.
        if (!TextUtils.equals("action_hbq_change", event.getAction()) || mMapView == null) {
            return;
        }
        RedPacketBean.RedPacketInfo info = (RedPacketBean.RedPacketInfo) event.getData();
        // A positive radius changes the field and the circle only once the first fix has drawn the
        // circle; earlier updates leave both as they are.
        if (info.getRadius() > 0 && circle != null) {
            radius = info.getRadius();
            circle.setRadius(radius);
        }
        // Notices are joined with four spaces into one line; a missing or empty list hides the
        // bar.
        boolean hasNotice = info.getNoticeList() != null && !info.getNoticeList().isEmpty();
        noticeView.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        if (hasNotice) {
            noticeView.setText(TextUtils.join("    ", info.getNoticeList()));
        }
        // Each listed packet gets a new marker that holds the packet as its object, which
        // onMarkerClick reads.
        if (info.getRedPakcetList() != null) {
            for (RedPacketData packet : info.getRedPakcetList()) {
                Marker marker = mMapView.getMap().addMarker(LocationMapUtils.createMarkerWithIcon(
                        new LatLng(packet.getLatitude(), packet.getLongitude()), R.mipmap.hongb0));
                marker.setObject(packet);
            }
        }
        passwordValidTime = info.getPasswordValidTime();
        // When an update has no outer list, the previous list stays and the redraw below shows it
        // again.
        if (info.getOuterRedPacketList() != null) {
            outerPackets = info.getOuterRedPacketList();
        }
        showOuterPackets();
    }

    /**
     * Keeps the outer packets not yet stored today (at most maxRecords a day) and shows today's stored
     * ones, but for those now inside the circle, which have markers of their own.
     */
    private void showOuterPackets() {
        OutCirclePacketDao dao = OutCirclePacketDao.getInstance();
        // Today's rows; the list is reloaded after each insert so a later packet at the same spot
        // is not stored twice.
        List<OutCirclePacketBean> stored = dao.queryPacketsByDate(getContext(), System.currentTimeMillis());
        for (RedPacketData packet : outerPackets) {
            // A packet is stored only when no row from today has its exact coordinates and today's
            // count is below AppConstants.maxRecords; once the count reaches it, new outer packets
            // are not stored or drawn.
            if (at(stored, packet) == null && dao.countTodayPackets(getContext()) < AppConstants.maxRecords) {
                // The row holds only coordinates and the formatted date, with 0 as its id.
                dao.insertPacket(getContext(), new OutCirclePacketBean(0, packet.getLatitude(), packet.getLongitude(),
                        DateFormatter.formatDate(new Date())));
                stored = dao.queryPacketsByDate(getContext(), System.currentTimeMillis());
            }
        }
        // All old outer markers are removed before redrawing, so repeated calls do not stack them.
        for (Marker marker : outerMarkers) {
            marker.remove();
        }
        outerMarkers.clear();
        for (int i = 0; stored != null && i < stored.size(); i++) {
            // A row is skipped when its coordinates equal those of a packet in the poller's cache.
            if (at(poller.getCachedPackets(), stored.get(i)) == null) {
                Marker marker = mMapView.getMap().addMarker(LocationMapUtils.createMarkerWithIcon(
                        new LatLng(stored.get(i).getLatitude(), stored.get(i).getLongitude()), R.mipmap.hongb0));
                // It opens once a poll has brought it (after a restart the store holds no packet ids).
                marker.setObject(at(outerPackets, stored.get(i)));
                outerMarkers.add(marker);
            }
        }
    }

    /**
     * Returns the first stored row at exactly the packet's coordinates, or null; doubles are
     * compared with ==, so only identical values match, and a null list gives null.
     */
    private static OutCirclePacketBean at(List<OutCirclePacketBean> stored, RedPacketData packet) {
        for (int i = 0; stored != null && i < stored.size(); i++) {
            if (stored.get(i).getLatitude() == packet.getLatitude() && stored.get(i).getLongitude() == packet.getLongitude()) {
                return stored.get(i);
            }
        }
        return null;
    }

    /**
     * The same exact-coordinate match from a stored row to a packet; a null list or no match gives
     * null, which leaves the marker without a packet object.
     */
    private static RedPacketData at(List<RedPacketData> packets, OutCirclePacketBean row) {
        for (int i = 0; packets != null && i < packets.size(); i++) {
            if (packets.get(i).getLatitude() == row.getLatitude() && packets.get(i).getLongitude() == row.getLongitude()) {
                return packets.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Markers without a packet object, such as the user's marker or a stored outer packet not
        // yet polled, return false so the map applies its default marker handling.
        if (!(marker.getObject() instanceof RedPacketData)) {
            return false;
        }
        final RedPacketData packet = (RedPacketData) marker.getObject();
        openDialog = OpenPacketDialog.create(getActivity()).setFromUser(packet.getUsername())
                .setSubTitle(packet.getMessage()).setHeadIcon(packet.getHeadPic());
        openDialog.setCallback(new ResultListener() {
            @Override
            public void onResult(int code, Object data) {
                // Code 2 leads to opening: an encrypted packet closes this dialog and asks for the
                // password, and any other packet is opened at once without one. Other codes do
                // nothing here.
                if (code == 2 && packet.isEncryption()) {
                    openDialog.dismissDialog();
                    askPassword(marker, packet);
                } else if (code == 2) {
                    openRedPacket(marker, packet, null);
                }
            }
        });
        return true;
    }

    /** The password prompt of an encrypted packet: four digits open it; it closes when its time is up. */
    private void askPassword(final Marker marker, final RedPacketData packet) {
        // Kept in a field so onResponse can show the server's message in it or close it.
        passwordDialog = PasswordInputDialog.create(getActivity()).setTitle(packet.getUsername() + "的口令红包");
        passwordDialog.setCallback(new ResultListener() {
            @Override
            public void onResult(int code, Object data) {
                // Code 1 carries the entered password as a String and sends the open request; code
                // 3 closes the prompt.
                if (code == 1) {
                    openRedPacket(marker, packet, (String) data);
                } else if (code == 3) {
                    passwordDialog.dismissDialog();
                }
            }
        });
        // The countdown starts from the server's clock rather than the device's and runs to
        // passwordValidTime.
        passwordDialog.startCountDown(ServerClock.getServerTime(getContext()), passwordValidTime);
    }

    private void openRedPacket(Marker marker, RedPacketData packet, String password) {
        // The request needs the last known fix; without one the open dialog closes, a toast is
        // shown and nothing is sent.
        MapLocation location = LocationManager.getInstance(getContext()).getLastLocation();
        if (location == null) {
            openDialog.dismissDialog();
            showToast("没有获取到您的定位");
            return;
        }
        JSONObject json = new JSONObject();
        // A JSONException only prints its stack trace; the request is still sent with the fields
        // put before the failure.
        try {
            json.put("id", packet.getId());
            if (password != null) {
                json.put("password", password);
            }
            JSONObject position = new JSONObject();
            position.put("city", location.getCity());
            position.put("province", location.getProvince());
            position.put("street", location.getStreet());
            position.put("country", location.getCountry());
            position.put("district", location.getDistrict());
            position.put("latitude", location.getLatitude());
            position.put("longitude", location.getLongitude());
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = ApiClient.createParams();
        params.put("param", json.toString());
        // Remembered so the reply can find the packet and remove this marker; a newer open request
        // replaces it.
        openingMarker = marker;
        sendRequest(REQUEST_OPEN, ApiClient.request("qutuitui/red/packet/open", params, RedPacketDetailBean.class));
    }

    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        // Replies to other requests are left to the base class call above.
        if (requestId != REQUEST_OPEN) {
            return;
        }
        if (openDialog != null) {
            openDialog.dismissDialog();
        }
        // The packet is read back from the marker rather than carried with the request.
        RedPacketData packet = (RedPacketData) openingMarker.getObject();
        // A null response gets a fixed message; otherwise the server's error message is shown.
        if (response == null || !response.isSuccess()) {
            String message = response == null ? "服务开小差了,请等会儿再来！" : response.getErrorMessage();
            showToast(message);
            if (packet.isEncryption()) {
                // The prompt stays open for another try.
                passwordDialog.setTips(message);
                passwordDialog.clearPassword();
            }
            return;
        }
        if (packet.isEncryption()) {
            passwordDialog.dismissDialog();
        }
        // An opened packet leaves the map, the poller's cache and the out-of-circle store.
        poller.removeCachedPacket(packet);
        openingMarker.remove();
        // Store rows are deleted by coordinates; this call takes longitude before latitude.
        OutCirclePacketDao.getInstance().deletePacketsByLocation(getContext(), packet.getLongitude(), packet.getLatitude());
        outerPackets.remove(packet);
        // Redraws the outer markers now that the opened packet has left the poller's cache and
        // outerPackets.
        showOuterPackets();
        // The cast depends on the open request naming RedPacketDetailBean as its response class.
        // The detail page opens only when data came back and the fragment is still attached.
        RedPacketDetailData data = ((RedPacketDetailBean) response).getDatas();
        if (data != null && getActivity() != null) {
            HBDetailActivity.startDetail(getActivity(), data.getRedPacketId(), data.getRecordId(),
                    data.getSendType(), 1, data.getAdvertType());
        }
    }
}
