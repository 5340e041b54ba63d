/*
 * Stages passed to ProcessListener.onProcessUpdate to tell how a process on a lock is going.
 */
package app.ble.callback;

public enum ProcessStep {

  STARTED,

  PRESENT_DORMA_KABA_INSTRUCTIONS,

  COMPLETE,

  ERROR
}
