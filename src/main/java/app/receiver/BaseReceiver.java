package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The end of the onReceive chain, so a subclass calling super here does nothing.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Nothing to do here; subclasses handle the broadcast.
  }
}
