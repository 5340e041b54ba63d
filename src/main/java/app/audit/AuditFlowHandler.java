/*
 * Handles the audit text a lock returns and starts the next step of the programming exchange.
 * invoke wraps non-empty text in AuditData inside a Ref.ObjectRef and records a success or failure
 * analytics event. It then installs a ConfigDataHandler as the session's onConfigData callback,
 * passing it this handler and the Ref so later steps read the same result. When the session has a
 * connection, it builds a CRC-framed one-byte request, encrypts it with the connection's cipher
 * and queues it as a characteristic write.
 */
package app.audit;

import android.util.Log;

import app.sdk.connection.IgnoringHandler;
import app.sdk.connection.LockConnection;
import app.ble.gatt.CharacteristicRef;
import app.sdk.engage.EngageSession;
import app.sdk.transfer.CrcCalculator;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import common.util.environment.EnvironmentUtil;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Handles the audit data read from a lock: logs the outcome, keeps the audit result and sends the next
 * frame to the lock.
 */
public final class AuditFlowHandler extends Lambda implements Function1 {
    /**
     * Supplies the analytics logger here, and ProgramDataCallback later reaches it through this
     * handler to post the programming result.
     */
    public final BLEPeripheralViewModel viewModel;
    public final LockProgram program;
    public final EngageSession session;

    public AuditFlowHandler(BLEPeripheralViewModel viewModel, LockProgram program, EngageSession session) {
        super(1);
        this.viewModel = viewModel;
        this.program = program;
        this.session = session;
    }

    @Override
    public Object invoke(Object o) {
        String auditData = (String) o;

        Log.e("Audit Data", auditData);

        Ref.ObjectRef resultRef = new Ref.ObjectRef();
        // Stays null for empty audit text, so ProgramDataCallback passes a null audit result in
        // that case.
        resultRef.element = null;

        if (auditData.length() > 0) {
            viewModel.crashAnalytics.logEvent("Success", "AuditStatus");
           
            resultRef.element = 
                new AuditData(
                        this.program,
                            auditData, AuditJsonKt.auditTime()
                );
        } else {

            viewModel.crashAnalytics.logEvent("Failed", "AuditStatus");

        }
        // Set before any request is queued, and shares the Ref so the config step sees this call's
        // result.
        session.onConfigData = new ConfigDataHandler(this, resultRef);

        LockConnection connection = session.connection;
        // With no connection the callback is still installed, but no frame is sent.
        if (connection != null) {
            byte[] data = new byte[] {0x01};
            byte[] crc = new CrcCalculator().calculate(data);
            // Frame: 0x03, the two CRC bytes of the payload, then the payload
            byte[] frame = new byte[]{0x03, crc[0], crc[1], 0 };
            // Copies the payload from index 3, overwriting the 0 placeholder: payload {0x01} gives
            // the four-byte frame {0x03, crc[0], crc[1], 0x01}.
            ArraysKt.copyInto(data, frame, 3, 0, data.length);
            byte[] cipherText = connection.cipher.encrypt(frame);
            connection.state = 5;
           CharacteristicRef ref = new CharacteristicRef(
                    new IgnoringHandler(),
                        EnvironmentUtil.serviceUuid(3),
                    EnvironmentUtil.uuidOf(2),
                    cipherText,
                            2
                        );
           connection.peripheralManager.enqueue(ref);
        }
        return Unit.INSTANCE;
    }
}
