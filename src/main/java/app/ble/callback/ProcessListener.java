/*
 * Reports each stage of a process on one lock as a ProcessStep, together with a BleError.
 */
package app.ble.callback;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.ble.error.BleError;

public interface ProcessListener {

  void onProcessUpdate(SchlageLock lock, ProcessStep step, BleError error);
}
