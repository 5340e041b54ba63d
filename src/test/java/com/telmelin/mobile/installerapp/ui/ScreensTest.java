/*
 * Drives MainActivity through its screens while ApiStubServer answers both the web API and the
 * OAuth endpoints. Its base URL reaches the app through the installer.server system property,
 * which is set before each test and cleared after it. For sign-in, clickSignIn records the intent
 * the app started and runs AppAuth's activity, browse fetches the authorize page over HTTPS and
 * feeds the redirect back to AppAuth, and returnToApp delivers AppAuth's result to MainActivity,
 * in that order. Other tests skip that flow by writing server-issued tokens straight into the
 * stored auth state.
 */
package com.telmelin.mobile.installerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.ui.environment.DialogEnvironment;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import common.Extensions;
import server.ApiStubServer;

/**
 * The sign-in, web-page, environment and property screens, run from MainActivity against the
 * stand-in web API and OAuth server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each test gets its own server instance from setUp, stopped in tearDown, so tokens issued or
     * a denySignIn call do not reach other tests.
     */
    private ApiStubServer server;
    /**
     * Kept so a test can pause and resume the same activity that start() built.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set by clickSignIn and used by returnToApp as the request whose result is delivered, so
     * returnToApp only works after clickSignIn in the same test.
     */
    private Intent signInIntent;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set here, before any activity is built in the test, so the app starts with the new
        // server's base URL in place.
        System.setProperty("installer.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps later tests from pointing at a server that has already been
        // stopped.
        System.clearProperty("installer.server");
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks go through a one-second debounce counted from boot.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller.get();
    }

    /**
     * Returns the nav controller's current destination id, which tests compare against graph ids
     * to tell which screen is showing.
     */
    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.frContainerMain).getCurrentDestination().getId();
    }

    private static Fragment screen(MainActivity activity) {
        // The primary navigation fragment in the NavHostFragment's child manager is the screen the
        // graph currently shows. Dialog destinations are looked up through that screen's parent
        // manager instead.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frContainerMain);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void click(View view) {
        view.performClick();
        // Advancing two seconds after each click lets the next click clear the debounce and lets
        // any navigation the click posted finish before assertions run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (work on background threads posts back). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with a real 25 ms sleep, about five seconds in all. Background
        // threads advance in real time, while the main looper only runs when idled here, so both
        // are needed for posted results to land.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Checking again after the loop turns a timeout into a failed assertion instead of a
        // silent return.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void signInAtServer(MainActivity activity) {
        // Tokens are issued for the client id that the stored environment maps to. Writing them
        // into the auth-state JSON makes the app see a signed-in user without the browser flow.
        Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(activity.preference.getEnvironmentType()));
        activity.preference.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
    }

    @Test
    public void fiveLogoTapsOpenTheEnvironmentDialogAndStoreTheChoice() {
        MainActivity activity = start();
        View logo = activity.findViewById(R.id.ivTelmelinLogo);
        // Four taps leave the screen on sign-in; the fifth tap, checked next, opens the
        // environment dialog.
        for (int i = 0; i < 4; i++) click(logo);
        assertEquals(R.id.signInFragment, destination(activity));

        click(logo);
        assertEquals(R.id.dialogEnvironment, destination(activity));
        DialogEnvironment dialog = null;
        // The dialog is not the primary navigation fragment, so it is found by scanning the
        // fragments of the manager that owns the current screen.
        for (Fragment f : screen(activity).getParentFragmentManager().getFragments()) {
            if (f instanceof DialogEnvironment) dialog = (DialogEnvironment) f;
        }
        assertNotNull(dialog);
        // Choosing sandbox stores SANDBOX as the environment type and returns to sign-in, as the
        // next two assertions check.
        click(dialog.requireView().findViewById(R.id.cTvSandbox));

        assertEquals("SANDBOX", activity.preference.getEnvironmentType());
        assertEquals(R.id.signInFragment, destination(activity));
    }

    /** A browser the authorize page can open in (AppAuth looks for one). */
    private static void installBrowser(MainActivity activity) {
        // Robolectric's package manager has no app that handles web links. This registers one that
        // resolves ACTION_VIEW for an http URL, with a BROWSABLE filter over http and https, so
        // AppAuth finds somewhere to open the authorize page.
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        info.filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info);
        // The same package is also installed, with a signature array, so it appears among
        // installed packages and not only as an intent match.
        android.content.pm.PackageInfo browser = new android.content.pm.PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(browser);
    }

    /**
     * Clicks sign in and runs the AppAuth activity it starts, which opens the authorize page in the
     * browser and waits behind it. Returns that activity; signInIntent is what the app started.
     */
    private ActivityController<AuthorizationManagementActivity> clickSignIn(MainActivity activity) {
        installBrowser(activity);
        click(activity.findViewById(R.id.btnSignIn));
        // The click starts AuthorizationManagementActivity rather than the browser itself, and
        // that intent is kept for returnToApp.
        signInIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizationManagementActivity.class.getName(), signInIntent.getComponent().getClassName());
        // After setup the AppAuth activity has already started the browser intent. Pausing it
        // mirrors its being covered by the browser, so a later resume is what makes it finish with
        // a result.
        ActivityController<AuthorizationManagementActivity> appAuth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, signInIntent).setup();
        return appAuth.pause();
    }

    /**
     * The browser's part: loads the page AppAuth opened from the stand-in and hands its redirect to
     * AppAuth's redirect activity, which brings the AppAuth activity back. With spoilCode the code
     * in the redirect is altered on the way.
     */
    private static Uri browse(ActivityController<AuthorizationManagementActivity> appAuth, boolean spoilCode) throws Exception {
        // The data of the intent AppAuth started is the authorize URL it built, query included.
        Uri page = shadowOf(appAuth.get()).getNextStartedActivity().getData();
        HttpsURLConnection connection = (HttpsURLConnection) new URL(page.toString()).openConnection();
        // Redirects are not followed, so the 302 response's Location, which carries the code, can
        // be read instead of fetched.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        // With spoilCode the code value gains a leading x, so code=abc becomes code=xabc, and the
        // server does not know it at the exchange.
        Uri redirect = Uri.parse(connection.getHeaderField("Location").replace("code=", spoilCode ? "code=x" : "code="));
        // RedirectUriReceiverActivity turns the redirect into an intent for
        // AuthorizationManagementActivity. Delivering that as a new intent and resuming lets
        // AppAuth pair the response with its pending request and finish.
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, redirect)).create().get();
        appAuth.newIntent(shadowOf(receiver).getNextStartedActivity()).resume();
        return page;
    }

    /** Hands the AppAuth activity's result back to the app, as Android does when it finishes. */
    private void returnToApp(MainActivity activity, ActivityController<AuthorizationManagementActivity> appAuth) {
        // AppAuth must already be finishing, which shows it handled the redirect or the cancel
        // before its result is handed on.
        assertTrue(appAuth.get().isFinishing());
        // Robolectric does not route results between activities, so the result code and intent
        // AppAuth set are delivered by hand against the original request intent.
        shadowOf(activity).receiveResult(signInIntent, shadowOf(appAuth.get()).getResultCode(),
                shadowOf(appAuth.get()).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Whether a text (a snackbar's, say) is on screen. */
    private static boolean shows(View view, String text) {
        // Walks the view tree depth-first and returns true at the first TextView whose text equals
        // the target exactly. A partial match does not count.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void signInRunsTheCodeFlowAgainstTheServerStoresTheSessionAndGoesOnToPickAProperty() throws Exception {
        MainActivity activity = start();
        ActivityController<AuthorizationManagementActivity> appAuth = clickSignIn(activity);
        // The progress bar is already up while AppAuth is out, before any redirect arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbSignIn).getVisibility());

        Uri page = browse(appAuth, false);
        // Dropping the query leaves only the endpoint, so the page must be the server's authorize
        // path under the configured base URL.
        assertEquals(server.url() + "/oauth/authorize", page.buildUpon().clearQuery().build().toString());
        assertEquals("openid email profile installer-portal", page.getQueryParameter("scope"));
        returnToApp(activity, appAuth);

        // The code exchange (PKCE-checked by the server) runs in the background.
        await(() -> destination(activity) == R.id.selectPropertyFragment);
        // Completed onboarding shows the session was stored, not just that the screen changed.
        assertTrue(activity.preference.isOnboardingComplete());
        // The stored session is good at the web API: the property list loads with it.
        RecyclerView list = activity.findViewById(R.id.rvProperties);
        // The list reaching three rows shows the stored access token was accepted by the property
        // endpoint.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aCancelledSignInEndsLoadingAndSaysSo() {
        MainActivity activity = start();
        ActivityController<AuthorizationManagementActivity> appAuth = clickSignIn(activity);
        // The user leaves the browser without signing in.
        appAuth.resume();
        returnToApp(activity, appAuth);

        assertEquals(View.GONE, activity.findViewById(R.id.pbSignIn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSignIn).getVisibility());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.error_sign_in_canceled)));
        assertEquals(R.id.signInFragment, destination(activity));
    }

    @Test
    public void aSignInTheServerTurnsDownShowsItsMessage() throws Exception {
        MainActivity activity = start();
        // Called before the sign-in starts, so this server turns down the sign-in at the authorize
        // step.
        server.denySignIn();
        ActivityController<AuthorizationManagementActivity> appAuth = clickSignIn(activity);
        browse(appAuth, false);
        returnToApp(activity, appAuth);

        // The snackbar text is the server's own error message, shown as given.
        assertTrue(shows(activity.getWindow().getDecorView(), "The user declined the sign-in."));
        assertEquals(View.GONE, activity.findViewById(R.id.pbSignIn).getVisibility());
        // Onboarding stays incomplete, so no session was stored from the refused sign-in.
        assertFalse(activity.preference.isOnboardingComplete());
    }

    @Test
    public void aCodeTheServerRefusesAtTheExchangeShowsItsMessage() throws Exception {
        MainActivity activity = start();
        ActivityController<AuthorizationManagementActivity> appAuth = clickSignIn(activity);
        browse(appAuth, true);
        returnToApp(activity, appAuth);

        // The spoiled code is only refused at the background token exchange, so the message is
        // awaited instead of checked at once.
        await(() -> shows(activity.getWindow().getDecorView(), "The code or refresh token is unknown or used."));
        assertEquals(View.GONE, activity.findViewById(R.id.pbSignIn).getVisibility());
        assertEquals(R.id.signInFragment, destination(activity));
    }

    @Test
    public void signedInUserGoesOnAfterTwoSecondsThenPicksAProperty() throws Exception {
        MainActivity activity = start();
        signInAtServer(activity);
        // Pausing and resuming makes the sign-in screen run again with a session that now holds
        // valid tokens.
        controller.pause().resume();

        // At 1.9 seconds the screen is still sign-in, and by 2.1 seconds it has moved on, which
        // pins the delay to two seconds within 100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(R.id.signInFragment, destination(activity));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.id.selectPropertyFragment, destination(activity));

        // The list comes from the web API.
        RecyclerView list = activity.findViewById(R.id.rvProperties);
        await(() -> list.getAdapter().getItemCount() == 3);
        View firstRow = row(activity, R.id.rvProperties, 0);
        // Each row carries its Property as the view tag, which gives the name to compare with the
        // stored selection.
        String name = ((com.telmelin.mobile.installerapp.locksdk.model.properties.Property) firstRow.getTag()).name;
        click(firstRow);

        assertEquals(name, activity.preference.getSelectedProperty().name);
        // With three properties on the list, the single-property flag stays false.
        assertFalse(activity.preference.hasOnlySingleProperty());
        assertEquals(R.id.dashBoardFragment, destination(activity));
        // More than one property: the change button stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnChangeProperty).getVisibility());
    }

    @Test
    public void termsAndPrivacyPagesLoadInTheirWebViewWithAProgressBar() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btnTermsOfService));
        assertEquals(R.id.termsOfServiceFragment, destination(activity));
        WebView terms = activity.findViewById(R.id.wvTerms);
        assertTrue(shadowOf(terms).getLastLoadedUrl().contains("terms"));
        // Robolectric's WebView loads nothing, so the WebViewClient callbacks are called by hand:
        // onPageStarted shows the bar and onPageFinished hides it.
        shadowOf(terms).getWebViewClient().onPageStarted(terms, "u", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbTerms).getVisibility());
        shadowOf(terms).getWebViewClient().onPageFinished(terms, "u");
        assertEquals(View.GONE, activity.findViewById(R.id.pbTerms).getVisibility());

        // Back returns to sign-in, where the privacy button is.
        click(activity.findViewById(R.id.iBtnBack));
        click(activity.findViewById(R.id.btnPrivacyPolicy));
        assertEquals(R.id.privacyPolicyFragment, destination(activity));
        WebView privacy = activity.findViewById(R.id.wvPrivacy);
        assertTrue(shadowOf(privacy).getLastLoadedUrl().contains("privacy"));
        shadowOf(privacy).getWebViewClient().onPageFinished(privacy, "u");
        assertEquals(View.GONE, activity.findViewById(R.id.pbPrivacy).getVisibility());
    }

    /**
     * Signs in and stores a selected property without going through the property list, so tests
     * can open property screens directly.
     */
    private MainActivity startOnProperty() {
        MainActivity activity = start();
        signInAtServer(activity);
        activity.preference.setSelectedProperty(new com.telmelin.mobile.installerapp.locksdk.model.properties.Property(
                "Harbour View", "properties/1001", "Europe/London", "+00:00", null));
        return activity;
    }

    /**
     * Navigates by destination id straight through the nav controller, skipping the screens that
     * would normally lead there.
     */
    private static void open(MainActivity activity, int destinationId) {
        Navigation.findNavController(activity, R.id.frContainerMain).navigate(destinationId);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsThePropertyOffersProgrammingAndSignsOut() {
        MainActivity activity = startOnProperty();
        // Set before opening, so the dashboard sees a single property when it lays out.
        activity.preference.setHasOnlySingleProperty(true);
        open(activity, R.id.dashBoardFragment);

        assertEquals("Harbour View", ((android.widget.TextView) activity.findViewById(R.id.tvPropertyName)).getText().toString());
        // A single property: nothing to change to.
        assertEquals(View.GONE, activity.findViewById(R.id.btnChangeProperty).getVisibility());

        // Programming locks first asks for Bluetooth when it is off.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Row 0 of the options is the programming entry. With the adapter disabled, it starts
        // ACTION_REQUEST_ENABLE for a result.
        click(row(activity, R.id.rvPropertyOptions, 0));
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        click(activity.findViewById(R.id.iBtnSignOut));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Only CLEAR_TASK is checked here.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unitsAreLoadedSearchedSelectedAndTheirFilesDownloaded() throws Exception {
        MainActivity activity = startOnProperty();
        open(activity, R.id.unitsSelectFragment);
        RecyclerView units = activity.findViewById(R.id.rvUnits);
        // More than one unit must load so that the search below has something to narrow down to
        // one.
        await(() -> units.getAdapter().getItemCount() > 1);
        View download = activity.findViewById(R.id.btnDownloadFiles);
        // Downloading stays disabled until a unit is picked.
        assertFalse(download.isEnabled());

        ((android.widget.EditText) activity.findViewById(R.id.etSearch)).setText("Building A");
        // The search filters asynchronously, so the count is awaited.
        await(() -> units.getAdapter().getItemCount() == 1);
        click(row(activity, R.id.rvUnits, 0).findViewById(R.id.ivAddRemove));
        assertTrue(download.isEnabled());

        click(download);
        assertEquals(R.id.downloadFileFragment, destination(activity));
        // The download runs in the background, and the done icon marks its end.
        await(() -> activity.findViewById(R.id.ivDownloadDone).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.label_files_downloaded),
                ((android.widget.TextView) activity.findViewById(R.id.tvDownloadTitle)).getText().toString());
    }

    @Test
    public void removingDownloadedFilesAsksFirst() {
        MainActivity activity = startOnProperty();
        open(activity, R.id.removeDownloadedFilesFragment);
        // Cancel pops back to the screen beneath, which is sign-in here because open() pushed the
        // removal screen straight onto it.
        click(activity.findViewById(R.id.btnCancelDelete));
        assertEquals(R.id.signInFragment, destination(activity));

        open(activity, R.id.removeDownloadedFilesFragment);
        click(activity.findViewById(R.id.btnConfirm));
        // Confirming swaps the prompt for the success panel within the same screen, with no
        // navigation.
        assertEquals(View.GONE, activity.findViewById(R.id.clRemoveDownloadedFile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clRemoveSuccess).getVisibility());
    }

    private static View row(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView creates no child views until it is measured and laid out. A 1000 by 2000
        // pass gives room for the first rows, so findViewByPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void changePropertyPicksAnotherOneAndGoesBack() throws Exception {
        MainActivity activity = startOnProperty();
        open(activity, R.id.dashBoardFragment);
        click(activity.findViewById(R.id.btnChangeProperty));
        assertEquals(R.id.changePropertyFragment, destination(activity));
        RecyclerView list = activity.findViewById(R.id.rvProperties);
        await(() -> list.getAdapter().getItemCount() == 3);

        View second = row(activity, R.id.rvProperties, 1);
        // The second row's tag gives the display name expected on the dashboard after the pick.
        String displayName = ((com.telmelin.mobile.installerapp.locksdk.model.properties.Property) second.getTag()).displayName;
        click(second);

        assertEquals(displayName, activity.preference.getSelectedProperty().displayName);
        assertEquals(R.id.dashBoardFragment, destination(activity));
        assertEquals(displayName, ((android.widget.TextView) activity.findViewById(R.id.tvPropertyName)).getText().toString());
    }

    @Test
    public void anExpiredSessionOnThePropertyListShowsTheTokenExpiredDialog() throws Exception {
        MainActivity activity = start();
        // These tokens were never issued by the server, so the property list request made with
        // them fails.
        activity.preference.setAuthStateJson("{\"access_token\":\"stale\",\"refresh_token\":\"stale\",\"token_type\":\"Bearer\"}");
        open(activity, R.id.selectPropertyFragment);

        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // The message sits in android.R.id.message, as in a standard alert dialog layout.
        android.widget.TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_token_expired), message.getText().toString());
    }
}
