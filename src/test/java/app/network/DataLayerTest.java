/*
 * Exercises ApiManager and DatabaseManagerImpl together against an ApiStubServer started for each
 * test, with the app pointed at it through the installer.server system property. setUp builds the
 * Room database and a PreferenceManager over the package's SharedPreferences file. It then stores
 * a signed-in auth state from tokens the server issues, so ApiManager calls carry a bearer token
 * from the start. Kotlin suspend functions are called from Java through await, which blocks on
 * runBlocking, and data unwraps a Resource.Success or fails with the Resource it got. The tests
 * cover listing, lock token, layout and program-file downloads, Room storage and observation,
 * token refresh, session clearing, and each error Resource kind.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;
import com.telmelin.mobile.installerapp.data.database.DatabaseModule;
import com.telmelin.mobile.installerapp.data.database.InstallerAppDatabase;
import com.telmelin.mobile.installerapp.data.models.auth.DeviceAuthResponse;
import com.telmelin.mobile.installerapp.locksdk.model.auth.DeviceAuthRequest;
import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints;
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgramFileRequest;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayoutUnitRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseManagerImpl;
import app.preference.PreferenceManager;
import app.util.AppModule;
import common.Extensions;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.ResponseBody;
import server.ApiStubServer;

/**
 * The data layer's jobs through ApiManager (the app's Retrofit/OkHttp setup) and DatabaseManagerImpl
 * (the app's Room database), against the stand-in web API and OAuth server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataLayerTest {
    private ApiStubServer server;
    private InstallerAppDatabase room;
    private DatabaseManagerImpl database;
    /**
     * The raw SharedPreferences behind preferences, kept so a test can poll a stored key such as
     * authState directly.
     */
    private SharedPreferences prefs;
    private PreferenceManager preferences;
    private ApiManager api;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before ApiManager is built or called; tearDown clears it so no later test inherits
        // this server's address.
        System.setProperty("installer.server", server.url());
        Context context = RuntimeEnvironment.getApplication();
        // The database is built by the app's own provider rather than by hand; tearDown closes it.
        room = DatabaseModule.provideDatabase(new AppModule(), context);
        database = new DatabaseManagerImpl(room);
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences = new PreferenceManager(prefs, database);
        // Tokens are issued for the client id of the stored environment type, the same client the
        // app signs in with.
        Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(preferences.getEnvironmentType()));
        // Stored as auth state JSON so ApiManager calls start signed in and a refresh token is
        // there when the server later refuses the access token.
        preferences.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
        api = new ApiManager(preferences);
    }

    @After
    public void tearDown() {
        room.close();
        server.stop();
        System.clearProperty("installer.server");
    }

    /**
     * Calls a Kotlin suspend function from Java: call receives the continuation runBlocking
     * supplies and either returns the value or suspends, and runBlocking blocks the test thread
     * until the value arrives.
     */
    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    @SuppressWarnings("unchecked")
    private static <T> T data(Resource<T> result) {
        // The Resource itself is the failure message, so a NoNetwork or ServerError shows in the
        // report instead of a bare ClassCastException.
        assertTrue(String.valueOf(result), result instanceof Resource.Success);
        return ((Resource.Success<T>) result).getData();
    }

    @Test
    public void listsTheProperties() throws Exception {
        PropertiesResponse response = data(await(c -> api.getProperties(c)));
        assertEquals(3, response.properties.size());
        assertEquals("1001", response.properties.get(0).getSegment());
    }

    @Test
    public void listsTheAccessPointsOfAProperty() throws Exception {
        PropertyAccessPoints points = data(await(c -> api.getPropertyAccessPoints("1001", c)));
        assertEquals(4, points.accessPoints.size());
    }

    @Test
    public void getsTheLockToken() throws Exception {
        DeviceAuthRequest request = new DeviceAuthRequest(0, "1001", "0a0b", "0c0d", "0e0f", "hex");
        DeviceAuthResponse response = data(await(c -> api.authenticateDevice(request, c)));
        // The token comes back Base64 encoded; only its decoded length, 32 bytes, is checked, not
        // its value.
        assertEquals(32, android.util.Base64.decode(response.token, android.util.Base64.DEFAULT).length);
    }

    @Test
    public void getsThePropertyLayout() throws Exception {
        // The explicit type witness is needed because this call yields a wildcard Resource that
        // Java cannot infer from the lambda alone.
        ResponseBody body = data(DataLayerTest.<Resource<? extends ResponseBody>>await(c -> api.uploadPropertyLayoutUnit(new PropertyLayoutUnitRequest(0, "1001"), c)));
        // The body is walked as layout, then group "1", then units; names() must keep the
        // response's key order for the 101, 102 comparison to hold.
        JSONObject units = new JSONObject(body.string()).getJSONObject("layout").getJSONObject("1").getJSONObject("units");
        assertEquals(Arrays.asList("101", "102"), Arrays.asList(units.names().getString(0), units.names().getString(1)));
    }

    @Test
    public void storesTheDownloadedProgramFiles() throws Exception {
        // Asks for the program files of units 101 and 201 of property 1001; each entry of
        // lock_programs is then parsed with the Moshi adapter Moshi finds for LockProgram.
        ResponseBody body = data(DataLayerTest.<Resource<? extends ResponseBody>>await(c -> api.uploadLockProgram(new LockProgramFileRequest("1001", Arrays.asList(101, 201)), c)));
        JSONArray array = new JSONObject(body.string()).getJSONArray("lock_programs");
        List<LockProgram> programs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            programs.add(new Moshi.Builder().build().adapter(LockProgram.class).fromJson(array.getJSONObject(i).toString()));
        }
        // insertLockPrograms returns one row id per inserted program, so three ids means all three
        // entries were stored.
        List<Long> ids = await(c -> database.insertLockPrograms(programs, c));
        assertEquals(3, ids.size());
        // Exactly one stored program belongs to NDE-0202, and the one named Gym Door keeps its
        // lock id and site id through Room.
        assertEquals(Integer.valueOf(1), await(c -> database.countByLockId("NDE-0202", c)));
        LockProgram stored = await(c -> database.getLockProgramByName("Gym Door", c));
        assertEquals("NDE-0201", stored.lockId);
        assertEquals(1001, (int) stored.siteId);
    }

    @Test
    public void countsTheDownloadedProgramsAsTheyChange() throws Exception {
        // The collector runs on its own thread because FlowKt.first suspends until a count of 1 is
        // seen, and the test thread must stay free to insert.
        Future<Integer> seen = Executors.newSingleThreadExecutor().submit(
                () -> await(c -> FlowKt.first(database.observeLockCount(), (count, k) -> count == 1, c)));
        // Gives the collector time to start observing before the insert.
        Thread.sleep(300);
        LockProgram program = new LockProgram(null, true, 1, false, "RE9PUg==", 1, "LE-9", "Lock 9", "t", 1, "LE", 1001, Calendar.getInstance());
        await(c -> database.insertLockPrograms(Collections.singletonList(program), c));
        // The 10 s limit turns a flow that never reports the new row into a TimeoutException
        // rather than a hung test.
        assertEquals(Integer.valueOf(1), seen.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void refreshesAStaleTokenOnceAndRetries() throws Exception {
        String stale = preferences.getAuthState().accessToken;
        // From here the server refuses the access token issued in setUp, so the request below must
        // be refused once before any refresh.
        server.expireAccessTokens();
        PropertiesResponse response = data(await(c -> api.getProperties(c)));
        assertEquals(3, response.properties.size());
        // The request succeeding and the stored access token changing together show the refreshed
        // token was both used and saved to preferences.
        assertNotEquals(stale, preferences.getAuthState().accessToken);
    }

    @Test
    public void clearingTheSessionEmptiesTheStoreAndKeepsTheEnvironment() throws Exception {
        preferences.setEnvironmentType("TEST");
        preferences.setSelectedProperty(new Property("Harbour View", "properties/1001", null, null, null));
        await(c -> database.insertProperties(Collections.singletonList(new Property("Harbour View", "properties/1001", null, null, null)), c));
        preferences.clearSession();
        // clearSession may finish after it returns, so this polls the raw preferences for up to
        // 100 × 20 ms = 2 s until the authState key is gone.
        for (int i = 0; i < 100 && prefs.contains("authState"); i++) {
            Thread.sleep(20);
        }
        assertEquals(null, preferences.getAuthState());
        assertEquals(null, preferences.getSelectedProperty());
        // The environment type must survive the clear, while the property table written above ends
        // empty.
        assertEquals("TEST", preferences.getEnvironmentType());
        assertEquals(0, ((List<?>) await(c -> database.getProperties(c))).size());
    }

    @Test
    public void aRefusedRefreshGivesUnauthorized() throws Exception {
        server.expireAccessTokens();
        // Both tokens are replaced with ones the server did not issue, so the refresh after the
        // 401 is refused as well.
        preferences.setAuthStateJson("{\"access_token\":\"stale\",\"refresh_token\":\"revoked\",\"token_type\":\"Bearer\"}");
        assertTrue(await(c -> api.getPropertyAccessPoints("1001", c)) instanceof Resource.Unauthorized);
        // The authenticator gives the request up rather than resending it with the stale token.
        okhttp3.Response refused = new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url(server.url()).build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(401).message("Unauthorized").build();
        assertNull(new TokenAuthenticator(api, preferences).authenticate(null, refused));
    }

    @Test
    public void aServerFaultGivesServerError() throws Exception {
        // The test expects the server to fail the layout request for property 3003; the Resource
        // is the message so an unexpected kind is visible.
        Resource<?> result = DataLayerTest.<Resource<? extends ResponseBody>>await(c -> api.uploadPropertyLayoutUnit(new PropertyLayoutUnitRequest(0, "3003"), c));
        assertTrue(String.valueOf(result), result instanceof Resource.ServerError);
    }

    @Test
    public void noHostGivesNoNetwork() throws Exception {
        // A host under .invalid never resolves, and a fresh ApiManager is built after the property
        // changes so the request goes to that host.
        System.setProperty("installer.server", "http://no-such-host.invalid");
        assertTrue(await(c -> new ApiManager(preferences).getProperties(c)) instanceof Resource.NoNetwork);
    }
}
