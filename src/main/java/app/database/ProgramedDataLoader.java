/*
 * Runs a prepared Room query and builds one ProgramedData from the first row, or returns null if
 * there is none. Two text columns hold JSON that Moshi parses into a LockProgram and an AuditData.
 * The other columns are copied as strings or a nullable Integer. The query is released in the
 * finally block, so each instance runs once.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public class ProgramedDataLoader implements Callable<ProgramedData> {
    public final PropertyDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ProgramedDataLoader(PropertyDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public ProgramedData call() throws IOException {
        Integer _tmp_1;
        Integer _tmpLocalDbId;
        ProgramedData _result = null;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Columns are located by name before reading, so a missing column throws before any
            // JSON is parsed.
            int _cursorIndexOfLockProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "lockProgram");
            int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
            int _cursorIndexOfDoorFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "doorFileData");
            int _cursorIndexOfLockAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "lockAudit");
            int _cursorIndexOfLocalDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "localDbId");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            // Only the first row is used; an empty result returns null and further rows are
            // ignored.
            if (_cursor.moveToFirst()) {
                LockProgram _tmpLockProgram;
                // lockProgram is stored as text and turned into a LockProgram by Moshi. A NULL column
                // gives null without calling Moshi.
                String _tmp = _cursor.getString(_cursorIndexOfLockProgram);
                Objects.requireNonNull(this.dao.converter);
                if (_tmp == null) {
                    _tmpLockProgram = null;
                } else {
                    // A new Moshi is built for every call and every column. A parse failure propagates
                    // out of call() after the finally block has run.
                    _tmpLockProgram = new Moshi.Builder().build().adapter(LockProgram.class).fromJson(_tmp);
                }
                // configData and doorFileData are kept as raw strings with no parsing.
                String _tmpConfigData = _cursor.getString(_cursorIndexOfConfigData);
                String _tmpDoorFileData = _cursor.getString(_cursorIndexOfDoorFileData);
                // lockAudit follows the same rule: NULL text gives a null AuditData, and other
                // text goes through Moshi.
                String _tmpLockAuditString = _cursor.getString(_cursorIndexOfLockAudit);
                Objects.requireNonNull(this.dao.converter);
                AuditData _tmpLockAudit = null;
                if (_tmpLockAuditString != null) {
                    _tmpLockAudit = new Moshi.Builder().build().adapter(AuditData.class).fromJson(_tmpLockAuditString);
                }
                // localDbId is read into _tmp_1 and then copied unchanged, so NULL stays null and
                // 5 stays 5.
                if (_cursor.isNull(_cursorIndexOfLocalDbId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalDbId));
                }
                if (_tmp_1 == null) {
                    _tmpLocalDbId = null;
                } else {
                    _tmpLocalDbId = Integer.valueOf(_tmp_1.intValue());
                }
                // displayName and serialNumber are read straight into the constructor call, and a
                // NULL in either becomes a null argument.
                _result = new ProgramedData(_tmpLockProgram, _tmpConfigData, _tmpDoorFileData, _tmpLockAudit, _tmpLocalDbId, _cursor.getString(_cursorIndexOfDisplayName), _cursor.getString(_cursorIndexOfSerialNumber));
            }
        } finally {
            _cursor.close();
            // Release follows close on every exit, so the query is returned even when a column
            // read or the constructor throws.
            this.query.release();
        }
        return _result;
    }
}
