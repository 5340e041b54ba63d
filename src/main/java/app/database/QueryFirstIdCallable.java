package app.database;

import android.database.Cursor;

import h.v.k_2;

import java.util.concurrent.Callable;

public class QueryFirstIdCallable implements Callable<Integer> {

  public final k_2 query;

  public final PropertyDaoImpl dao;

  @Override
  public Integer call() {
    k_2 sqlQuery = query;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    Cursor cursor = h.v.q.b.a(propertyDaoImpl.database, sqlQuery, false, null);
    try {
      Integer num = null;
      // Reads only column 0 of the first row; an empty result or a NULL value returns null, not 0.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        num = Integer.valueOf(cursor.getInt(0));
      }
      return num;
    } finally {
      cursor.close();
      sqlQuery.o();
    }
  }

  public QueryFirstIdCallable(PropertyDaoImpl dao, k_2 query) {
    this.dao = dao;
    this.query = query;
  }
}
