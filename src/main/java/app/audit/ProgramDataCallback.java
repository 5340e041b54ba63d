package app.audit;

import androidx.lifecycle.MutableLiveData;

import app.sdk.connection.LockConnection;
import app.network.Resource;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Publishes the programmed data, together with the config data and the audit result, when the program file
 * callback is invoked.
 */
public  final class ProgramDataCallback extends Lambda implements Function3 {
    public final ConfigDataHandler handler;
    public final String configData;

    public ProgramDataCallback(ConfigDataHandler handler, String configData) {
        super(3);
        this.handler = handler;
        this.configData = configData;
    }

    /**
     * Arguments arrive in the order connection, lock, then the data that came back with the
     * program file.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        LockConnection connection = (LockConnection) p1;
        SchlageLock lock = (SchlageLock) p2;
        String doorFileData = (String) p3;
        AuditFlowHandler auditHandler = handler.auditHandler;
        MutableLiveData<Resource<ProgramedData>> programmingResult = auditHandler.viewModel.programmingResult;
        LockProgram program = auditHandler.program;
        // this.configData is the config data captured when the callback was built, while doorFileData
        // is the third argument. The audit result is still null when the audit text was empty.
        ProgramedData programedData = new ProgramedData(
                program,
                this.configData,
                doorFileData,
                (AuditData) handler.resultRef.element,
                null,
                null,
                null
        );
        Resource.Success<ProgramedData> resource = new Resource.Success<>(programedData, null);
        // Posts the programmed data to the view model's programmingResult, which the
        // AuditFlowHandler that started the flow provides.
        programmingResult.postValue(resource);
        return Unit.INSTANCE;
    }
}
