package app.audit;

import android.util.Log;

import app.ble.error.BleError;
import app.ble.error.BleErrorType;
import app.network.Result;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * <p>
 * Publishes the audit data read from a lock, or an audit error when no data was read.
 */
public final class AuditLogHandler extends Lambda implements Function1 {
    public final BLEPeripheralViewModel viewModel;
    public final LockProgram program;

    public AuditLogHandler(BLEPeripheralViewModel viewModel, LockProgram program) {
        super(1);
        this.viewModel = viewModel;
        this.program = program;
    }

    /**
     * Any non-empty audit text counts as success; an empty string posts an AUDIT_ERROR with an
     * empty message instead. A null argument fails at length().
     */
    @Override
    public Object invoke(Object o) {
        String auditData = (String) o;
        Log.e("Audit Data", auditData);
        if (auditData.length() > 0) {
            // The success result carries this handler's program, the raw audit text and the time
            // it was read.
            viewModel.auditResult.postValue(new Result.Success<>(
                    new AuditData(
                            program,
                            auditData,
                            AuditJsonKt.auditTime()
                    )
            ));
        } else {
            viewModel.auditResult
                    .postValue(new Result.Error(new BleError(BleErrorType.AUDIT_ERROR, "")));
        }
        return Unit.INSTANCE;
    }
}
