/*
 * Decodes a date payload sent by the lock, checks its CRC and only logs the outcome; nothing is
 * stored or passed to the listener.
 */
package app.sdk.connection;

import android.util.Log;

import app.common.base.ext.Extensions;
import app.sdk.transfer.CrcCalculator;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DateUpdateHandler implements ProtocolHandler {
    public final LockConnection connection;

    public DateUpdateHandler(LockConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onJsonStatus(JSONObject status) {
        Intrinsics.checkNotNullParameter(status, "status");
    }

    @Override
    public void onBytesReceived(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        byte[] decrypted = this.connection.cipher.decrypt(data);
        // The decrypted layout is a length byte, two CRC bytes, then the date text, so fewer than
        // three bytes cannot hold even the header.
        if (decrypted.length < 3) {
            Log.e("Date updated", "Invalid payload size -> " + decrypted.length);
            return;
        }
        byte length = decrypted[0];
        // The length byte counts the CRC and date bytes. As a signed byte, values above 127 read
        // as negative and fail the first test. Example: 13 decrypted bytes with length 12 pass,
        // since 12 + 1 fits, giving ten date bytes from index 3 to 12.
        if (length < 2 || length + 1 > decrypted.length) {
            Log.e("Date updated", "Invalid length -> " + length);
            return;
        }
        byte[] crc = ArraysKt.copyOfRange(decrypted, 1, 3);
        byte[] dateBytes = ArraysKt.copyOfRange(decrypted, 3, length + 1);
        String date = new String(dateBytes, Charsets.UTF_8);
        boolean crcValid = Arrays.equals(new CrcCalculator().calculate(dateBytes), crc);
        Log.e("Date updated", "CRC -> " + crcValid + " Date -> " + date);
    }

    @Override
    public void onJsonResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
