/*
 * Injects this DoorFileRemoveBroadcast's dependencies from the Hilt component once per instance,
 * then defers to BaseReceiver.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast;

public abstract class DoorFileRemoveInjectingReceiver extends BaseReceiver {

  public volatile boolean injected = false;
  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Inject only once, on the first broadcast received.
    if (!injected) {
      synchronized (lock) {
        // Rechecked under the lock so two racing calls cannot both inject; if inject throws, the
        // flag stays false and a later broadcast retries.
        if (!injected) {
          ((DoorFileRemoveReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject((DoorFileRemoveBroadcast) this);
          injected = true;
        }
      }
    }
    super.onReceive(context, intent);
  }
}
