/*
 * Reads every row of a prepared layout query into PropertyLayout objects and turns the units JSON
 * back into a list through the DAO's PropertyUnitsConverter. It owns the query it is given and
 * releases it in finally.
 */
package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;

import androidx.room.RoomSQLiteQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryLayoutsCallable implements Callable<List<? extends PropertyLayout>> {

  public final RoomSQLiteQuery query;

  public final PropertyDaoImpl dao;

  @Override
  public List<? extends PropertyLayout> call() throws IOException {
    Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns; a missing column throws.
      int localDbIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDbId");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int unitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "units");
      ArrayList<PropertyLayout> layouts = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Integer columns check isNull first so SQL NULL stays null instead of becoming a number;
        // malformed units JSON makes fromJson throw and aborts the whole read.
        PropertyLayout propertyLayout = new PropertyLayout(cursor.isNull(localDbIdIndex) ? null : Integer.valueOf(cursor.getInt(localDbIdIndex)), cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.getString(nameIndex), cursor.getString(typeIndex), dao.converter.fromJson(cursor.getString(unitsIndex)));
        layouts.add(propertyLayout);
      }
      return layouts;
    } finally {
      cursor.close();
      query.release();
    }
  }



  public QueryLayoutsCallable(PropertyDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }
}
