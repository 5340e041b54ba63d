package app.database;

import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import d.d.a.y;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Builds one ProgramedData from the first row of the query result, or returns null when there are
 * no rows.
 */
public class ProgramedDataLoader implements Callable<ProgramedData> {
    public final PropertyDaoImpl dao;
    public final h.v.k_2 query;

    public ProgramedDataLoader(PropertyDaoImpl dao, h.v.k_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public ProgramedData call() {
        Integer num;
        Integer _tmpLocalDbId;
        ProgramedData _result = null;
        Cursor _cursor = h.v.q.b.a(this.dao.__db, this.query, false, null);
        try {
            int _cursorIndexOfLockProgram = h.t.u.b.A(_cursor, "lockProgram");
            int _cursorIndexOfConfigData = h.t.u.b.A(_cursor, "configData");
            int _cursorIndexOfDoorFileData = h.t.u.b.A(_cursor, "doorFileData");
            int _cursorIndexOfLockAudit = h.t.u.b.A(_cursor, "lockAudit");
            int _cursorIndexOfLocalDbId = h.t.u.b.A(_cursor, "localDbId");
            int _cursorIndexOfDisplayName = h.t.u.b.A(_cursor, "displayName");
            int _cursorIndexOfSerialNumber = h.t.u.b.A(_cursor, "serialNumber");
            if (_cursor.moveToFirst()) {
                LockProgram _tmpLockProgram;
                // lockProgram is stored as text and turned into a LockProgram by y. A NULL column
                // gives null without calling y.
                String _tmp = _cursor.getString(_cursorIndexOfLockProgram);
                Objects.requireNonNull(this.dao.__converter);
                if (_tmp == null) {
                    _tmpLockProgram = null;
                } else {
                    // A new y is built for every call and every column. A parse failure propagates
                    // out of call() after the finally block has run.
                    _tmpLockProgram = (LockProgram) new y(new y.a()).a(LockProgram.class).b(_tmp);
                }
                String _tmpConfigData = _cursor.getString(_cursorIndexOfConfigData);
                String _tmpDoorFileData = _cursor.getString(_cursorIndexOfDoorFileData);
                // lockAudit follows the same rule: NULL text gives a null AuditData, and other
                // text goes through y.
                String _tmpLockAuditString = _cursor.getString(_cursorIndexOfLockAudit);
                Objects.requireNonNull(this.dao.__converter);
                AuditData _tmpLockAudit = null;
                if (_tmpLockAuditString != null) {
                    _tmpLockAudit = (AuditData) new y(new y.a()).a(AuditData.class).b(_tmpLockAuditString);
                }
                // A NULL localDbId stays null rather than becoming 0. The copy below keeps the
                // same value.
                if (_cursor.isNull(_cursorIndexOfLocalDbId)) {
                    num = null;
                } else {
                    num = Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalDbId));
                }
                if (num == null) {
                    _tmpLocalDbId = null;
                } else {
                    _tmpLocalDbId = Integer.valueOf(num.intValue());
                }
                // displayName and serialNumber are read straight from the cursor, and NULL columns
                // give null.
                ProgramedData programedData = new ProgramedData(_tmpLockProgram, _tmpConfigData, _tmpDoorFileData, _tmpLockAudit, _tmpLocalDbId, _cursor.getString(_cursorIndexOfDisplayName), _cursor.getString(_cursorIndexOfSerialNumber));
                _result = programedData;
            }
        } finally {
            _cursor.close();
            this.query.o();
        }
        return _result;
    }
}
