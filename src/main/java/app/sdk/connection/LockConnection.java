/*
 * Holds the state of one lock link and drives its authentication handshake. The handlers share its
 * fields: the length, data and CRC handlers fill incomingTransfer. responseCallback, given to each
 * incoming transfer, either answers the lock's challenge in phase 1 or decodes a status or
 * response in phase 3, chosen by state. sendTransfer writes a command and records it for the
 * acknowledgement handler. Phase moves from 1 to 2 here and from 2 to 3 in ConnectionStateHandler.
 */
package app.sdk.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import security.aes.ChallengeCipher;
import ble.connection.BlePeripheralManager;
import app.sdk.transfer.OutgoingEngageTransfer;
import app.sdk.transfer.TransferContext;
import app.ble.error.BleErrorCode;
import app.log.BleLogger;
import app.events.EngageAuthUnlockEvent;
import app.events.EngageConnectionEvent;
import app.ble.protocol.CommandType;
import app.unlock.model.DeviceUnlockCredentials;
import app.unlock.model.LockInfo;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * A connection to a lock.
 */
public final class LockConnection {

    public final SchlageLock lock;
    public final ConnectionListener listener;
    public final BlePeripheralManager peripheralManager;
    /**
     * Keyed by the lock's temporary key, or by null when the lock has no credentials. It encrypts
     * the challenge and decrypts phase 3 replies and date payloads.
     */
    public ChallengeCipher cipher;
    /**
     * 1 is the resting value that paths return to. 4 marks a send in progress, 3 a pending JSON
     * message, 5 a pending status reply, and 6 a pending response guarded by timeoutTask.
     */
    public int state;
    public byte[] challenge;
    public String pendingText;
    public final Handler handler;
    public final Runnable timeoutTask;
    /**
     * 1 before the challenge, 2 after the challenge reply is sent, and 3 once
     * ConnectionStateHandler sees the lock accept it.
     */
    public int phase;
    /**
     * Created by TxLengthHandler when null and cleared by responseCallback, so the next length
     * packet starts a fresh transfer.
     */
    public TransferContext incomingTransfer;
    /**
     * Set only after send() returns without throwing; AckNakHandler clears it when the lock
     * replies.
     */
    public OutgoingEngageTransfer outgoingTransfer;
    public final Function2<byte[], BleErrorCode, Unit> responseCallback;

    public LockConnection(SchlageLock lock, BlePeripheralManager blePeripheralManager, ConnectionListener listener) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        Intrinsics.checkNotNullParameter(blePeripheralManager, "blePeripheralManager");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.lock = lock;
        this.peripheralManager = blePeripheralManager;
        this.listener = listener;
        DeviceUnlockCredentials credentials = lock.credentials;
        this.cipher = new ChallengeCipher(credentials == null ? null : credentials.tempKey);
        this.state = 1;
        this.challenge = new byte[0];
        this.pendingText = "";
        this.handler = new Handler(Looper.getMainLooper());
        // If state is still 6 when this runs, the awaited response is given up: state returns to 1
        // and the listener gets an empty response. In any other state it does nothing.
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                LockConnection lockConnection = LockConnection.this;
                if (lockConnection.state == 6) {
                    lockConnection.state = 1;
                    lockConnection.listener.onResponse("");
                    Log.e("Audit TimeOut", "Yes");
                }
            }
        };
        this.phase = 1;
        this.state = 1;
        this.responseCallback = new ResponseCallback();
    }

    private final class ResponseCallback extends Lambda implements Function2 {
        @Override
        public Object invoke(Object rawResponse, Object rawStatus) {
            byte[] response = (byte[]) rawResponse;
            BleErrorCode status = (BleErrorCode) rawStatus;
            Intrinsics.checkNotNullParameter(status, "error");
            LockConnection lockConnection = LockConnection.this;
            // Codes ordered after NoError count as failure. Failure drops the transfer, resets
            // phase and state to 1 and reports to the listener, but does not disconnect here.
            if (status.compareTo(BleErrorCode.NoError) > 0) {
                lockConnection.incomingTransfer = null;
                lockConnection.phase = 1;
                lockConnection.state = 1;
                lockConnection.listener.onConnectionFailed(lockConnection, lockConnection.lock);
            } else {
                TransferContext transferContext = lockConnection.incomingTransfer;
                Byte commandId = transferContext != null ? transferContext.commandId : null;
                // The command id comes from byte 3 of the length packet. Without one the payload
                // is discarded.
                if (commandId != null) {
                    int phase = lockConnection.phase;
                    // In phase 1, command id 10 marks the challenge. A null payload is stored as
                    // an empty array so challenge never becomes null.
                    if (phase == 1 && commandId == CommandType.AuthenticationChallenge.commandId) {
                        lockConnection.phase = 2;
                        if (response == null) {
                            response = new byte[0];
                        }
                        lockConnection.challenge = response;
                        byte[] challengeResponse = lockConnection.computeChallengeResponse(response, lockConnection.lock.credentials);
                        if (challengeResponse != null) {
                            lockConnection.sendTransfer(challengeResponse, CommandType.AuthenticateEstConnection);
                        } else {
                            // Without credentials no reply can be built, so the link is dropped
                            // and the failure reported.
                            lockConnection.peripheralManager.disconnect();
                            lockConnection.listener.onConnectionFailed(lockConnection, lockConnection.lock);
                        }
                    } else if (phase == 3 && lockConnection.state == 5) {
                        // Phase 3 replies are decrypted, read as UTF-8 and trimmed, and a null
                        // payload yields an empty string. Other combinations, such as phase 2 or
                        // state 1 in phase 3, drop the payload.
                        lockConnection.state = 1;
                        ConnectionListener listener = lockConnection.listener;
                        if (response != null) {
                            byte[] decrypted = lockConnection.cipher.decrypt(response);
                            listener.onStatusMessage(StringsKt.trim(new String(decrypted, Charsets.UTF_8)).toString());
                        } else {
                            listener.onStatusMessage("");
                        }
                    } else if (phase == 3 && lockConnection.state == 6) {
                        lockConnection.state = 1;
                        ConnectionListener listener = lockConnection.listener;
                        if (response != null) {
                            byte[] decrypted = lockConnection.cipher.decrypt(response);
                            listener.onResponse(StringsKt.trim(new String(decrypted, Charsets.UTF_8)).toString());
                        } else {
                            listener.onResponse("");
                        }
                        // The response arrived, so the pending timeout is cancelled after
                        // delivery.
                        lockConnection.handler.removeCallbacks(lockConnection.timeoutTask);
                        Log.e("Audit Remove Time out", "Yes");
                    }
                }
                // Cleared on every success path too, including ignored payloads, so
                // TxLengthHandler opens a new transfer for the next message.
                lockConnection.incomingTransfer = null;
            }
            return Unit.INSTANCE;
        }

        ResponseCallback() {
            super(2);
        }
    }

    /**
     * The reply is deviceUID, then the encrypted challenge, then token. Example: a 4-byte UID, a
     * 16-byte ciphertext and an 8-byte token give a 28-byte array in that order. Null credentials
     * log a failure and return null, which the caller treats as fatal.
     */
    public final byte[] computeChallengeResponse(byte[] challenge, DeviceUnlockCredentials credentials) {
        BleLogger bleLogger = BleLogger.INSTANCE;
        bleLogger.logInfo(EngageAuthUnlockEvent.GetChallengeResponseStarted.info, this);
        if (credentials != null) {
            byte[] encryptedChallenge = this.cipher.encrypt(challenge);
            bleLogger.logInfo(EngageAuthUnlockEvent.GetChallengeResponseSuccess.info, credentials);
            return ArraysKt.plus(ArraysKt.plus(credentials.deviceUID, encryptedChallenge), credentials.token);
        }
        bleLogger.logInfo(EngageAuthUnlockEvent.GetChallengeResponseFailure.info, this);
        return null;
    }

    public final void sendTransfer(byte[] data, CommandType command) {
        // Only a resting state is marked as sending. A state set beforehand, such as 5 or 6, is
        // kept through the call, so responseCallback routes the reply by it.
        if (this.state == 1) {
            this.state = 4;
        }
        LockInfo lockInfo = this.lock.lockInfo;
        // The boolean is true only when lockInfo exists and its kind is 2 or more.
        OutgoingEngageTransfer outgoingEngageTransfer = new OutgoingEngageTransfer(this, this.peripheralManager, lockInfo == null ? false : lockInfo.kind >= 2, data, command);
        try {
            outgoingEngageTransfer.send();
            this.outgoingTransfer = outgoingEngageTransfer;
        } catch (Exception error) {
            BleLogger.INSTANCE.logError(EngageConnectionEvent.SendTransferFailure.info, this, error);
            this.peripheralManager.disconnect();
            this.listener.onConnectionFailed(this, this.lock);
        }
        if (this.state == 4) {
            this.state = 1;
        }
    }
}
