/*
 * Maps every row of a prepared tbl_property query to a Property object, in cursor order, and
 * returns them as a list; PropertyDaoImpl.getProperties builds the query and passes ownership of
 * it here.
 */
package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryPropertiesCallable implements Callable<List<? extends Property>> {

    public final PropertyDaoImpl dao;

    public final RoomSQLiteQuery query;

  @Override
  public List<? extends Property> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Indexes are resolved by column name once, so the order of columns in SELECT * does
            // not matter; if a column is missing, getColumnIndexOrThrow throws before any row is
            // read.
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int timezoneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone_name");
            int timezoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone_offset");
            int localDbIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDbId");
            // Sized to the row count up front; an empty table yields an empty list, not null.
            ArrayList<Property> properties = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(displayNameIndex);
                String name = cursor.getString(nameIndex);
                String timezoneName = cursor.getString(timezoneNameIndex);
                String timezoneOffset = cursor.getString(timezoneOffsetIndex);
                // localDbId is the only integer column read, so it alone needs the isNull check to
                // keep SQL NULL as null.
                Integer localDbId = cursor.isNull(localDbIdIndex) ? null : Integer.valueOf(cursor.getInt(localDbIdIndex));
                properties.add(new Property(displayName, name, timezoneName, timezoneOffset, localDbId));
            }
            return properties;
        } finally {
            // Runs whether mapping finished or threw, closing the cursor before query.release().
            cursor.close();
            query.release();
        }
    }


  public QueryPropertiesCallable(PropertyDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
       this.query  = query;
  }
}
