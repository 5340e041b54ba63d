package com.telmelin.mobile.installerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.telmelin.mobile.installerapp.ui.signin.SignInFragment;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Map;

import app.signin.AuthResponseHandler;
import common.Extensions;
import server.ApiStubServer;

/**
 * The sign-in, web-page, environment and property screens, run from MainActivity against the
 * stand-in web API and OAuth server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ApiStubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("installer.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("installer.server");
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks go through a one-second debounce counted from boot.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller.get();
    }

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.frContainerMain).getCurrentDestination().getId();
    }

    private static Fragment screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frContainerMain);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (work on background threads posts back). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void signInAtServer(MainActivity activity) {
        Map<String, Object> tokens = server.issueTokens(Extensions.findDeviceToken(activity.preference.getRefreshToken()));
        activity.preference.setBaseUrl("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
    }

    @Test
    public void fiveLogoTapsOpenTheEnvironmentDialogAndStoreTheChoice() {
        MainActivity activity = start();
        View logo = activity.findViewById(R.id.ivTelmelinLogo);
        for (int i = 0; i < 4; i++) click(logo);
        assertEquals(R.id.signInFragment, destination(activity));

        click(logo);
        assertEquals(R.id.dialogEnvironment, destination(activity));
        DialogEnvironment dialog = null;
        for (Fragment f : screen(activity).getParentFragmentManager().getFragments()) {
            if (f instanceof DialogEnvironment) dialog = (DialogEnvironment) f;
        }
        assertNotNull(dialog);
        click(dialog.requireView().findViewById(R.id.cTvSandbox));

        assertEquals("SANDBOX", activity.preference.getRefreshToken());
        assertEquals(R.id.signInFragment, destination(activity));
    }

    @Test
    public void signInOpensTheAuthPageWithPkceAndACancelEndsLoading() throws Exception {
        MainActivity activity = start();
        // A browser that can show the authorization page.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        info.filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browserIntent, info);
        android.content.pm.PackageInfo browser = new android.content.pm.PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(browser);

        click(activity.findViewById(R.id.btnSignIn));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthorizationManagementActivity.class.getName(), started.intent.getComponent().getClassName());
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest"));
        assertEquals(server.url() + "/oauth/authorize", request.configuration.authorizationEndpoint.toString());
        assertEquals("S256", request.codeVerifierChallengeMethod);
        assertEquals("openid email profile installer-portal", request.scope);
        assertEquals(Extensions.findDeviceToken("PROD"), request.clientId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbSignIn).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSignIn).getVisibility());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.pbSignIn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSignIn).getVisibility());
    }

    @Test
    public void aCompletedTokenExchangeStoresTheSessionAndOpensPropertySelection() {
        MainActivity activity = start();
        SignInFragment fragment = (SignInFragment) screen(activity);
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse(server.url() + "/oauth/authorize"), Uri.parse(server.url() + "/oauth/token"));
        TokenRequest tokenRequest = new TokenRequest.Builder(config, "client")
                .setGrantType("authorization_code").setAuthorizationCode("code")
                .setRedirectUri(Uri.parse("com.telmelin.mobile.installerapp://app")).build();
        TokenResponse response = new TokenResponse.Builder(tokenRequest)
                .setAccessToken("access").setRefreshToken("refresh").setTokenType("Bearer").build();

        new AuthResponseHandler(fragment).onTokenRequestCompleted(response, null);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.preference.isOnboardingComplete());
        assertEquals("access", activity.preference.getAuthState().accessToken);
        assertEquals(R.id.selectPropertyFragment, destination(activity));
    }

    @Test
    public void signedInUserGoesOnAfterTwoSecondsThenPicksAProperty() throws Exception {
        MainActivity activity = start();
        signInAtServer(activity);
        controller.pause().resume();

        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(R.id.signInFragment, destination(activity));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.id.selectPropertyFragment, destination(activity));

        // The list comes from the web API.
        RecyclerView list = activity.findViewById(R.id.rvProperties);
        await(() -> list.getAdapter().getItemCount() == 3);
        View firstRow = row(activity, R.id.rvProperties, 0);
        String name = ((com.telmelin.mobile.installerapp.locksdk.model.properties.Property) firstRow.getTag()).name;
        click(firstRow);

        assertEquals(name, activity.preference.getSelectedProperty().name);
        assertFalse(activity.preference.isLoggedIn());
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
        shadowOf(terms).getWebViewClient().onPageStarted(terms, "u", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbTerms).getVisibility());
        shadowOf(terms).getWebViewClient().onPageFinished(terms, "u");
        assertEquals(View.GONE, activity.findViewById(R.id.pbTerms).getVisibility());

        click(activity.findViewById(R.id.iBtnBack));
        click(activity.findViewById(R.id.btnPrivacyPolicy));
        assertEquals(R.id.privacyPolicyFragment, destination(activity));
        WebView privacy = activity.findViewById(R.id.wvPrivacy);
        assertTrue(shadowOf(privacy).getLastLoadedUrl().contains("privacy"));
        shadowOf(privacy).getWebViewClient().onPageFinished(privacy, "u");
        assertEquals(View.GONE, activity.findViewById(R.id.pbPrivacy).getVisibility());
    }

    private MainActivity startOnProperty() {
        MainActivity activity = start();
        signInAtServer(activity);
        activity.preference.setSelectedProperty(new com.telmelin.mobile.installerapp.locksdk.model.properties.Property(
                "Harbour View", "properties/1001", "Europe/London", "+00:00", null));
        return activity;
    }

    private static void open(MainActivity activity, int destinationId) {
        Navigation.findNavController(activity, R.id.frContainerMain).navigate(destinationId);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsThePropertyOffersProgrammingAndSignsOut() {
        MainActivity activity = startOnProperty();
        activity.preference.setNotificationsEnabled(true);
        open(activity, R.id.dashBoardFragment);

        assertEquals("Harbour View", ((android.widget.TextView) activity.findViewById(R.id.tvPropertyName)).getText().toString());
        // A single property: nothing to change to.
        assertEquals(View.GONE, activity.findViewById(R.id.btnChangeProperty).getVisibility());

        // Programming locks first asks for Bluetooth when it is off.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(row(activity, R.id.rvPropertyOptions, 0));
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        click(activity.findViewById(R.id.iBtnSignOut));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unitsAreLoadedSearchedSelectedAndTheirFilesDownloaded() throws Exception {
        MainActivity activity = startOnProperty();
        open(activity, R.id.unitsSelectFragment);
        RecyclerView units = activity.findViewById(R.id.rvUnits);
        await(() -> units.getAdapter().getItemCount() > 1);
        View download = activity.findViewById(R.id.btnDownloadFiles);
        assertFalse(download.isEnabled());

        ((android.widget.EditText) activity.findViewById(R.id.etSearch)).setText("Building A");
        await(() -> units.getAdapter().getItemCount() == 1);
        click(row(activity, R.id.rvUnits, 0).findViewById(R.id.ivAddRemove));
        assertTrue(download.isEnabled());

        click(download);
        assertEquals(R.id.downloadFileFragment, destination(activity));
        await(() -> activity.findViewById(R.id.ivDownloadDone).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.label_files_downloaded),
                ((android.widget.TextView) activity.findViewById(R.id.tvDownloadTitle)).getText().toString());
    }

    @Test
    public void removingDownloadedFilesAsksFirst() {
        MainActivity activity = startOnProperty();
        open(activity, R.id.removeDownloadedFilesFragment);
        click(activity.findViewById(R.id.btnCancelDelete));
        assertEquals(R.id.signInFragment, destination(activity));

        open(activity, R.id.removeDownloadedFilesFragment);
        click(activity.findViewById(R.id.btnConfirm));
        assertEquals(View.GONE, activity.findViewById(R.id.clRemoveDownloadedFile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clRemoveSuccess).getVisibility());
    }

    private static View row(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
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
        String displayName = ((com.telmelin.mobile.installerapp.locksdk.model.properties.Property) second.getTag()).displayName;
        click(second);

        assertEquals(displayName, activity.preference.getSelectedProperty().displayName);
        assertEquals(R.id.dashBoardFragment, destination(activity));
        assertEquals(displayName, ((android.widget.TextView) activity.findViewById(R.id.tvPropertyName)).getText().toString());
    }

    @Test
    public void anExpiredSessionOnThePropertyListShowsTheTokenExpiredDialog() throws Exception {
        MainActivity activity = start();
        activity.preference.setBaseUrl("{\"access_token\":\"stale\",\"refresh_token\":\"stale\",\"token_type\":\"Bearer\"}");
        open(activity, R.id.selectPropertyFragment);

        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.widget.TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_token_expired), message.getText().toString());
    }
}
