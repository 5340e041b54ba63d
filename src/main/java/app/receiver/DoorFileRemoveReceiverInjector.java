package app.receiver;

import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast;

/**
 * Injects the dependencies of a {@link DoorFileRemoveBroadcast}.
 **/
public interface DoorFileRemoveReceiverInjector {

  /**
   * Called with the receiver itself on its first broadcast, before any later handling.
   */
  void inject(DoorFileRemoveBroadcast receiver);
}
