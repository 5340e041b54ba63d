/*
 * Boots MainActivity under Robolectric and checks three parts of the app shell: the start
 * destination and injected fields, the error banner that a Bluetooth-off broadcast raises and the
 * close button hides, and the sign-out confirmation that relaunches MainActivity in a fresh task.
 * Each test gets its activity from start(), which runs the full lifecycle and then drains the main
 * looper, so posted navigation and view work has happened before any assertion.
 */
package com.telmelin.mobile.installerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.telmelin.mobile.InstallerApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app shell: InstallerApp and MainActivity start through the hand-kept Hilt graph, open the
 * sign-in screen, and show the error banner when Bluetooth goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start, post-create, resume and visible. Idling
     * the main looper afterwards runs whatever those callbacks posted, such as the first
     * navigation, so callers see a settled screen.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void startsOnSignInWithInjectedFields() {
        MainActivity activity = start();

        // The nav host lives in frContainerMain. A current destination of signInFragment shows
        // that the graph's start screen was reached and nothing navigated away.
        NavController navController = Navigation.findNavController(activity, R.id.frContainerMain);
        assertEquals(R.id.signInFragment, navController.getCurrentDestination().getId());
        assertNotNull(activity.preference);
        assertNotNull(activity.crashAnalytics);
        // Built by the Hilt view-model factory from the component's map.
        assertNotNull(activity.getBleViewModel());
    }

    @Test
    public void bluetoothOffShowsTheNoLocksBanner() {
        MainActivity activity = start();
        // The banner starts hidden, so the later VISIBLE check can only come from the broadcast.
        assertEquals(View.GONE, activity.getBinding().viewError.clRootError.getVisibility());

        // Sent through the activity's context in the shape of the system's adapter-state
        // broadcast, with STATE_OFF as the extra. The idle that follows lets the registered
        // receiver run on the main looper.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.getBinding().viewError.clRootError.getVisibility());
        assertEquals(activity.getString(R.string.label_no_locks_found),
                activity.getBinding().viewError.tvTitle.getText().toString());

        // No looper turn follows this click, so the banner is hidden directly inside the click
        // handler.
        activity.getBinding().viewError.closeButton.performClick();
        assertEquals(View.GONE, activity.getBinding().viewError.clRootError.getVisibility());
    }

    @Test
    public void signOutAsksThenRestartsInANewTask() {
        MainActivity activity = start();

        activity.getBinding().clLogout.performClick();
        // getLatestDialog returns the most recent dialog Robolectric saw shown. It is cast to the
        // AppCompat AlertDialog to reach its positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Robolectric records startActivity calls instead of launching them, so the relaunch is
        // read from the shadow's started-activity queue.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with both flags checks that each one is set while letting the intent carry
        // others. For example, NEW_TASK|CLEAR_TASK|NO_ANIMATION masked down gives
        // NEW_TASK|CLEAR_TASK and still passes.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
    }
}
