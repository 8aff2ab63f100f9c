/*
 * Sends each kind of request through a fresh ServerConfig to the local AlertServers and checks
 * what comes back. start points the "server.url" system property at those servers, and stop clears
 * it. Requests run on worker threads and deliver on the main thread, so each test waits with
 * await, which pumps the main looper until the result has arrived. Results reach a Result
 * listener, a LiveData, or the servers' ack list.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import org.robolectric.RuntimeEnvironment;
import app.alert.AppPreferences;
import app.location.InstructionsViewModel;
import app.location.LocationViewModel;
import app.network2.NetworkLiveData;
import com.google.gson.Gson;
import com.priribex.meserhadashtv.R;
import app.network.device.DeviceOpenedRequest;
import app.network.device.DeviceReceivedRequest;
import app.network.polygon.GetPolygonRequest;
import app.network.segments.SegmentsRequest;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.data.MHDataWrapper;
import com.priribex.meserhadashtv.data.MHErrorData;
import com.priribex.meserhadashtv.data.ack.AckParam;
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData;
import com.priribex.meserhadashtv.data.get_poligon.GetPolygonByLocationParam;
import com.priribex.meserhadashtv.data.get_poligon.GetPolygonData;
import com.priribex.meserhadashtv.data.register_location.SegmentsMap;
import com.priribex.meserhadashtv.data.register_location.RegisterLocationResponeseData;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.segments.SegmentsData;
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import streets.StreetsLoader;
import stubs.AlertServers;

/** Each request sent through the app's NetworkManager (ServerConfig) to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AlertServers servers;

    /** Collects what a request reports to its listener. */
    static class Result implements SegmentsRequest.Listener, StreetsLoader.StreetsListener {
        /**
         * data is set by either onSuccess overload and error by onError; done checks both.
         */
        Object data;
        MHErrorData error;

        @Override public void onSuccess(SegmentsData d) { data = d; }
        @Override public void onSuccess(StreetsFromServerData d) { data = d; }
        @Override public void onError(MHErrorData e) { error = e; }

        boolean done() { return data != null || error != null; }
    }

    @Before
    public void start() throws Exception {
        // Port 0 picks a free port, and servers.url() reports the one chosen.
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        // A new manager per test, so no queued or active requests carry over. maxActive 100 means
        // no request waits for a slot.
        MHApplication.networkManager = new ServerConfig();
        MHApplication.networkManager.maxActive = 100;
    }

    @After
    public void stop() {
        servers.stop();
        // Cleared so a changed url can't reach a later test.
        System.clearProperty("server.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds; without idleMainLooper the posted
        // callbacks would never run, and done would stay false.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void segmentsComeInTheAskedLocale() throws Exception {
        // The locale decides which language the names come back in.
        AppPreferences.Companion.saveLocale(context, AppPreferences.AppLanguage.ru_RU);
        Result result = new Result();
        MHApplication.networkManager.enqueue(new SegmentsRequest(context, result));
        await(result::done);
        SegmentsData data = (SegmentsData) result.data;
        // "5002" is a child of "5001", per the parent and isParent checks below.
        Segment north = data.getSegments().get("5002");
        assertEquals("Тель-Авив - Север", north.getName());
        assertEquals("5001", north.getParent());
        assertEquals("90", north.getSzSeconds());
        assertEquals(Boolean.TRUE, data.getSegments().get("5001").isParent());
        assertEquals("12", data.getVersion());
    }

    @Test
    public void streetsComeInTheAskedLocale() throws Exception {
        AppPreferences.Companion.saveLocale(context, AppPreferences.AppLanguage.iw_IL);
        Result result = new Result();
        MHApplication.networkManager.enqueue(new StreetsLoader(context, result));
        await(result::done);
        StreetsFromServerData data = (StreetsFromServerData) result.data;
        // The third city, index 2, carries the Hebrew street names.
        assertEquals("6001", data.getCities().get(2).getId());
        assertEquals(Arrays.asList("הנשיא", "בן גוריון"), data.getCities().get(2).getStreets());
        assertEquals("4", data.getStreetsFileVersion());
    }

    @Test
    public void registerFindsTheSegmentAndTheAreasWithinTheFence() throws Exception {
        // Saves "6001" plus an id that matches no segment; the fence result below names only real
        // segments.
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putStringSet(AppPreferences.segmentListKey, new HashSet<>(Arrays.asList("6001", "999"))).commit();
        MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>> live =
                new LocationViewModel().registerSegmentLocation(context, "6001", "34.79", "32.105");
        await(() -> live.getValue() != null);
        RegisterLocationResponeseData data = live.getValue().getData();
        assertEquals("5002", data.getSegmentId());
        assertEquals("Tel Aviv - North", data.getAreaName());
        assertEquals("90", data.getTimeToShelter());
        assertEquals(Arrays.asList("6001", "5002"), data.getSegment());
        assertEquals(Arrays.asList("5001", "5002"), data.getCitiesIntersectWithDistance());
        String cut = context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getString(AppPreferences.cutAreasKey, null);
        // cutAreas is stored as the Gson JSON of a SegmentsMap that maps each area id to itself.
        assertEquals(new Gson().toJson(new SegmentsMap(new HashMap<>(Map.of("5001", "5001", "5002", "5002")))), cut);
    }

    @Test
    public void registerBeforeAnyMapCenterIsSavedSendsTheSelectedSegment() throws Exception {
        // Only the selected segment id is saved, with no map center, so the request sends just
        // that id.
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.mySegmentIdKey, "6001").commit();
        MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>> live = new LocationViewModel().registerLocation(context);
        await(() -> live.getValue() != null);
        assertEquals(Arrays.asList("6001"), live.getValue().getData().getSegment());
    }

    @Test
    public void connectivityIsFalseWhenTheNetworkWentWhileNoOneWatched() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = ShadowNetwork.newInstance(7);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives network 7 the internet capability before anyone observes.
        shadowOf(manager).setNetworkCapabilities(wifi, internet);
        NetworkLiveData live = new NetworkLiveData(context);
        Observer<Boolean> screen = value -> { };
        live.observeForever(screen);
        // Calls onAvailable on the first callback the LiveData registered, as the system would.
        shadowOf(manager).getNetworkCallbacks().iterator().next().onAvailable(wifi);
        await(() -> Boolean.TRUE.equals(live.getValue()));

        // With no observer left, the LiveData is inactive when the capability is removed, so no
        // callback reports the loss.
        live.removeObserver(screen);
        shadowOf(manager).setNetworkCapabilities(wifi, null);
        // Observing again makes the LiveData check the network afresh, so it turns false without
        // any callback.
        live.observeForever(screen);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, live.getValue());
    }

    @Test
    public void polygonOfTheSegmentHoldingTheLocation() throws Exception {
        MutableLiveData<MHDataWrapper<GetPolygonData>> live = new MutableLiveData<>();
        // Latitude first, then longitude.
        MHApplication.networkManager.enqueue(new GetPolygonRequest(new GetPolygonByLocationParam("31.525", "34.596"), live));
        await(() -> live.getValue() != null);
        assertEquals("7001", live.getValue().getData().getSegmentId());
        // The first polygon of the segment has four points.
        assertEquals(4, live.getValue().getData().getPolygonPointList().get(0).size());
    }

    @Test
    public void instructionsOfASegment() throws Exception {
        AppPreferences.Companion.saveLocale(context, AppPreferences.AppLanguage.ar_EG);
        InstructionsViewModel vm = new InstructionsViewModel();
        MutableLiveData<MHDataWrapper<GetInstructionsData>> live = vm.fetchInstructions(context, "7001");
        await(() -> live.getValue() != null);
        // The list comes from the view model's instructions LiveData, not from the wrapper
        // returned above.
        List<GetInstructionsData.Instruction> list = vm.getInstructions().getValue();
        assertEquals(2, list.size());
        assertEquals("4", list.get(1).getType());
        assertEquals("الخدمات", list.get(1).getTitle());
    }

    @Test
    public void acksAreRecorded() throws Exception {
        MHApplication.networkManager.enqueue(new DeviceReceivedRequest(new AckParam("guid", "m1")));
        MHApplication.networkManager.enqueue(new DeviceOpenedRequest(new AckParam("guid", "m1")));
        // Both requests may run at once, so the acks can arrive in either order and are compared
        // without order.
        await(() -> servers.acks.size() == 2);
        assertTrue(servers.acks.containsAll(Arrays.asList("received guid m1", "opened guid m1")));
    }

    @Test
    public void errorAnswerReachesHandleError() throws Exception {
        // Segment "999" gets an error answer, which arrives as a wrapper with an error and no
        // data.
        MutableLiveData<MHDataWrapper<GetInstructionsData>> live = new InstructionsViewModel().fetchInstructions(context, "999");
        await(() -> live.getValue() != null);
        assertNotNull(live.getValue().getError());
        assertNull(live.getValue().getData());
    }

    @Test
    public void unreachableServerReachesHandleError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a free port with no listener, so
        // connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + port);
        Result result = new Result();
        SegmentsRequest request = new SegmentsRequest(context, result);
        // By NetworkManager's loop: the first failure sees attempts 0 below 1, counts up to 1 and
        // retries. The second failure stops and reports onError, leaving attempts at 1.
        request.maxRetries = 1;
        MHApplication.networkManager.enqueue(request);
        await(result::done);
        assertNotNull(result.error);
        assertNotNull(request.exception);
        assertEquals(1, request.attempts);
    }
}
