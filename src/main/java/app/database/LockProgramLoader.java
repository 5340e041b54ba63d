/*
 * Runs a prepared Room query and maps only the first result row to one LockProgram, or returns
 * null when the query yields no rows. Columns are found by name up front. Integer columns then
 * become nullable Integer or Boolean values, and download_date becomes a Calendar from epoch
 * milliseconds. The finally block closes the cursor and releases the query, so an instance serves
 * a single call. The mapping matches LockProgramListLoader column for column, so a schema change
 * must be made in both.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.Callable;

public class LockProgramLoader implements Callable<LockProgram> {
    public final PropertyDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LockProgramLoader(PropertyDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public LockProgram call() {
        LockProgram _result = null;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int _cursorIndexOfLocalDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "localDbId");
            int _cursorIndexOfAccess2 = CursorUtil.getColumnIndexOrThrow(_cursor, "access2");
            int _cursorIndexOfAccessEntryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "access_entry_count");
            int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
            int _cursorIndexOfDoorProgramFile = CursorUtil.getColumnIndexOrThrow(_cursor, "door_program_file");
            int _cursorIndexOfLockDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_device_id");
            int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_id");
            int _cursorIndexOfLockName = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_name");
            int _cursorIndexOfLockProgramCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_program_creation_time");
            int _cursorIndexOfLockProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_program_id");
            int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
            int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
            int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_date");
            // moveToFirst returns false on an empty result, leaving _result null; rows after the
            // first are never read, so a query matching several rows returns whichever one the
            // cursor puts first.
            if (_cursor.moveToFirst()) {
                Calendar _tmpDownloadDate;
                Integer _tmpLocalDbId;
                if (_cursor.isNull(_cursorIndexOfLocalDbId)) {
                    _tmpLocalDbId = null;
                } else {
                    _tmpLocalDbId = Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalDbId));
                }
                Boolean _tmpAccess2 = null;
                // access2 maps NULL to null, 0 to false and any other stored number, such as 2, to
                // true.
                Integer _tmp = _cursor.isNull(_cursorIndexOfAccess2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAccess2));
                if (_tmp != null) {
                    boolean access2;
                    if (_tmp.intValue() != 0) {
                        access2 = true;
                    } else {
                        access2 = false;
                    }
                    _tmpAccess2 = Boolean.valueOf(access2);
                }
                Integer _tmpAccessEntryCount = _cursor.isNull(_cursorIndexOfAccessEntryCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAccessEntryCount));
                Integer _tmp2 = _cursor.isNull(_cursorIndexOfCached) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCached));
                // Same rule as access2 in one expression: NULL gives null, 0 gives false, anything
                // else gives true.
                Boolean _tmpCached = _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0);
                String _tmpDoorProgramFile = _cursor.getString(_cursorIndexOfDoorProgramFile);
                Integer _tmpLockDeviceId = _cursor.isNull(_cursorIndexOfLockDeviceId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLockDeviceId));
                String _tmpLockId = _cursor.getString(_cursorIndexOfLockId);
                String _tmpLockName = _cursor.getString(_cursorIndexOfLockName);
                String _tmpLockProgramCreationTime = _cursor.getString(_cursorIndexOfLockProgramCreationTime);
                Integer _tmpLockProgramId = _cursor.isNull(_cursorIndexOfLockProgramId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLockProgramId));
                String _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
                Integer _tmpSiteId = _cursor.isNull(_cursorIndexOfSiteId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSiteId));
                Long _tmp3 = _cursor.isNull(_cursorIndexOfDownloadDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDownloadDate));
                // Fails with NullPointerException if the dao has no converter, whatever the date
                // value is.
                Objects.requireNonNull(this.dao.converter);
                if (_tmp3 == null) {
                    _tmpDownloadDate = null;
                } else {
                    _tmpDownloadDate = Calendar.getInstance();
                    // A stored download_date of 1000 gives a Calendar whose getTimeInMillis() is
                    // 1000; a NULL column gives a null Calendar.
                    _tmpDownloadDate.setTimeInMillis(_tmp3.longValue());
                }
                // Constructor arguments are positional and several share a type, so their order
                // must follow the LockProgram constructor exactly.
                _result = new LockProgram(_tmpLocalDbId, _tmpAccess2, _tmpAccessEntryCount, _tmpCached, _tmpDoorProgramFile, _tmpLockDeviceId, _tmpLockId, _tmpLockName, _tmpLockProgramCreationTime, _tmpLockProgramId, _tmpLockType, _tmpSiteId, _tmpDownloadDate);
            }
        } finally {
            // Runs even when reading a column throws, so the cursor is closed and release() is called on
            // the query either way.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
