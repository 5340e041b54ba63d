package app.receiver;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.injection.InstallerAppComponent;

import com.telmelin.mobile.installerapp.InstallerApp;
import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A broadcast receiver gets the application component's singletons on its first broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectingReceiverTest {

    @Test
    public void receiverSharesTheAppSingletons() {
        InstallerApp app = ApplicationProvider.getApplicationContext();
        InstallerAppComponent component = (InstallerAppComponent) app.generatedComponent();
        DoorFileRemoveBroadcast receiver = new DoorFileRemoveBroadcast();

        // An empty action removes nothing; only the injection runs.
        receiver.onReceive(app, new Intent(""));

        assertSame(component.getDao(), receiver.database);
        assertSame(component.getEmptyStore(), receiver.crashAnalytics);
    }
}
