/*
 * Runs a prepared Room query on the dao's database and turns every result row into a LockProgram,
 * returning them in cursor order. Column positions are found once by name before the row loop.
 * Each row then maps nullable integer columns to Integer, 0-or-other flags to Boolean, and a
 * millisecond column to Calendar. The query is released in the finally block after the one call,
 * so an instance serves a single execution.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public class LockProgramListLoader implements Callable<List<LockProgram>> {
    public final PropertyDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LockProgramListLoader(PropertyDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<LockProgram> call() {
        Calendar _tmpDownloadDate;
        Long _tmp;
        List<LockProgram> _result;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Indexes are looked up by column name, so the SELECT may list columns in any order,
            // but a missing column makes getColumnIndexOrThrow throw before any row is read.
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
            // Sized from the row count so the list does not grow while filling; an empty result
            // gives an empty list rather than null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Reset to true for every row and cleared only when the stored flag is 0, so 0
                // gives false, 1 or 7 give true, and NULL leaves the Boolean null.
                boolean cached = true;
                Integer _tmpLocalDbId = _cursor.isNull(_cursorIndexOfLocalDbId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalDbId));
                Boolean _tmpAccess2 = null;
                // SQLite has no boolean type, so access2 comes back as an integer: NULL maps to a
                // null Boolean, 0 to false and any other number to true.
                Integer _tmp2 = _cursor.isNull(_cursorIndexOfAccess2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAccess2));
                if (_tmp2 != null) {
                    boolean access2;
                    if (_tmp2.intValue() != 0) {
                        access2 = true;
                    } else {
                        access2 = false;
                    }
                    _tmpAccess2 = Boolean.valueOf(access2);
                }
                Integer _tmpAccessEntryCount = _cursor.isNull(_cursorIndexOfAccessEntryCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAccessEntryCount));
                Integer _tmp3 = _cursor.isNull(_cursorIndexOfCached) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCached));
                Boolean _tmpCached;
                if (_tmp3 == null) {
                    _tmpCached = null;
                } else {
                    if (_tmp3.intValue() == 0) {
                        cached = false;
                    }
                    _tmpCached = cached;
                }
                // String columns are read without an isNull check; a NULL value comes back from
                // the cursor as null and is passed on as is.
                String _tmpDoorProgramFile = _cursor.getString(_cursorIndexOfDoorProgramFile);
                Integer _tmpLockDeviceId = _cursor.isNull(_cursorIndexOfLockDeviceId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLockDeviceId));
                String _tmpLockId = _cursor.getString(_cursorIndexOfLockId);
                String _tmpLockName = _cursor.getString(_cursorIndexOfLockName);
                String _tmpLockProgramCreationTime = _cursor.getString(_cursorIndexOfLockProgramCreationTime);
                Integer _tmpLockProgramId = _cursor.isNull(_cursorIndexOfLockProgramId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLockProgramId));
                String _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
                Integer _tmpSiteId = _cursor.isNull(_cursorIndexOfSiteId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSiteId));
                if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
                    _tmp = null;
                } else {
                    _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfDownloadDate));
                }
                // Throws NullPointerException and ends the whole call if the dao holds no
                // converter, even for rows whose download date is NULL.
                Objects.requireNonNull(this.dao.converter);
                if (_tmp == null) {
                    _tmpDownloadDate = null;
                } else {
                    // The stored long is taken as epoch milliseconds, so a stored 1000 yields a
                    // Calendar whose getTimeInMillis() is 1000, in the default time zone of
                    // Calendar.getInstance().
                    _tmpDownloadDate = Calendar.getInstance();
                    _tmpDownloadDate.setTimeInMillis(_tmp.longValue());
                }
                // Arguments are positional and several share the Integer or String type, so a
                // swapped pair would still compile; the order must follow the LockProgram
                // constructor.
                _result.add(new LockProgram(_tmpLocalDbId, _tmpAccess2, _tmpAccessEntryCount, _tmpCached, _tmpDoorProgramFile, _tmpLockDeviceId, _tmpLockId, _tmpLockName, _tmpLockProgramCreationTime, _tmpLockProgramId, _tmpLockType, _tmpSiteId, _tmpDownloadDate));
            }
        } finally {
            // Runs even if a row fails to read, closing the cursor and calling release() on the query.
            // Rows already added are then lost, because the exception propagates.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
