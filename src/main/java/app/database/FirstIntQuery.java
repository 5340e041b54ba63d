package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first column of the first row as an Integer. Returns null when there are no rows or
 * when that value is NULL.
 */
public class FirstIntQuery implements Callable<Integer> {
    public final PropertyDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FirstIntQuery(PropertyDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Integer call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            Integer _result;
            if (!_cursor.moveToFirst()) {
                _result = null;
            } else if (_cursor.isNull(0)) {
                _result = null;
            } else {
                _result = Integer.valueOf(_cursor.getInt(0));
            }
            return _result;
        } finally {
            // Unlike the other loaders, this does not call release() on the statement, so call() may run
            // more than once.
            _cursor.close();
        }
    }

    // The query is released only when this callable is collected, since it may run repeatedly.
    @Override
    public void finalize() {
        this.statement.release();
    }
}
