/*
 * Callbacks through which a LockConnection and its handlers report failure, readiness, messages,
 * status text and responses for one lock.
 */
package app.sdk.connection;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

public interface ConnectionListener {
    void onConnectionFailed(LockConnection connection, SchlageLock lock);
    void onMessageReceived(LockConnection connection, SchlageLock lock, String message);
    void onConnectionReady(LockConnection connection, SchlageLock lock);
    void onStatusMessage(String message);
    void onResponse(String response);
}
