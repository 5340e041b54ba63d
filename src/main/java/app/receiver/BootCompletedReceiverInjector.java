package app.receiver;

import com.telmelin.mobile.installerapp.broadcast.BootCompletedReceiver;

/**
 * Injects the dependencies of a {@link BootCompletedReceiver}.
 **/
public interface BootCompletedReceiverInjector {

  /**
   * Called with the receiver itself on its first broadcast, before any later handling.
   */
  void inject(BootCompletedReceiver receiver);
}
