package app.receiver;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import app.injection.InstallerAppComponent;

import com.telmelin.mobile.installerapp.InstallerApp;
import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A broadcast receiver gets the application component's singletons on its first broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectingReceiverTest {

    @Test
    public void receiverSharesTheAppSingletons() {
        InstallerApp app = (InstallerApp) RuntimeEnvironment.getApplication();
        InstallerAppComponent component = (InstallerAppComponent) app.generatedComponent();
        DoorFileRemoveBroadcast receiver = new DoorFileRemoveBroadcast();

        // An empty action removes nothing; only the injection runs.
        receiver.onReceive(app, new Intent(""));

        assertSame(component.getDao(), receiver.database);
        assertSame(component.getEmptyStore(), receiver.crashAnalytics);
    }
}
