/*
 * Runs a prepared query and returns the first column of its first row as an Integer, closing the
 * cursor and releasing the query when done.
 */
package app.database;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public class CountByLockIdCallable implements Callable<Integer> {

  public final RoomSQLiteQuery query;

  public final PropertyDaoImpl dao;

  @Override
  public Integer call() {
    Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      Integer count = null;
      // Yields null only when there is no row or the value is SQL NULL, which a COUNT(*) query
      // never gives.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        count = Integer.valueOf(cursor.getInt(0));
      }
      return count;
    } finally {
      cursor.close();
      query.release();
    }
  }

  public CountByLockIdCallable(PropertyDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }
}
