package app.database;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public class QueryFirstIdCallable implements Callable<Integer> {

  public final RoomSQLiteQuery query;

  public final PropertyDaoImpl dao;

  @Override
  public Integer call() {
    RoomSQLiteQuery sqlQuery = query;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    Cursor cursor = DBUtil.query(propertyDaoImpl.database, sqlQuery, false, null);
    try {
      Integer num = null;
      // Reads only column 0 of the first row; an empty result or a NULL value returns null, not 0.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        num = Integer.valueOf(cursor.getInt(0));
      }
      return num;
    } finally {
      cursor.close();
      sqlQuery.release();
    }
  }

  public QueryFirstIdCallable(PropertyDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }
}
