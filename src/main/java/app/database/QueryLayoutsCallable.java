package app.database;

import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;

import h.v.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row to a PropertyLayout, decoding the units JSON through the DAO's converter.
 */
public class QueryLayoutsCallable implements Callable<List<? extends PropertyLayout>> {

  public final k_2 query;

  public final PropertyDaoImpl dao;

  @Override
  public List<? extends PropertyLayout> call() throws IOException {
    k_2 sqlQuery = query;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    Cursor cursor = h.v.q.b.a(propertyDaoImpl.database, sqlQuery, false, null);
    try {
      int localDbIdIndex = h.t.u.b.A(cursor, "localDbId");
      int idIndex = h.t.u.b.A(cursor, "id");
      int nameIndex = h.t.u.b.A(cursor, "name");
      int typeIndex = h.t.u.b.A(cursor, "type");
      int unitsIndex = h.t.u.b.A(cursor, "units");
      ArrayList<PropertyLayout> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // localDbId and id use isNull so NULL stays null rather than 0. A malformed units string
        // makes fromJson throw IOException out of call().
        PropertyLayout propertyLayout = new PropertyLayout(cursor.isNull(localDbIdIndex) ? null : Integer.valueOf(cursor.getInt(localDbIdIndex)), cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.getString(nameIndex), cursor.getString(typeIndex), propertyDaoImpl.converter.fromJson(cursor.getString(unitsIndex)));
        arrayList.add(propertyLayout);
      }
      return arrayList;
    } finally {
      // Runs even when fromJson throws, so the cursor is never left open.
      cursor.close();
      sqlQuery.o();
    }
  }



  public QueryLayoutsCallable(PropertyDaoImpl propertyDaoImpl, k_2 k_2) {
    this.dao = propertyDaoImpl;
    this.query = k_2;
  }
}
