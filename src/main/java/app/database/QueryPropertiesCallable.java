package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a Property, in cursor order. An empty result gives an empty
 * list.
 */
public class QueryPropertiesCallable implements Callable<List<? extends Property>> {

    public final PropertyDaoImpl dao;

    public final RoomSQLiteQuery query;

  @Override
  public List<? extends Property> call() {
        RoomSQLiteQuery sqlQuery = query;
        PropertyDaoImpl propertyDaoImpl = this.dao;
        Cursor cursor = DBUtil.query(propertyDaoImpl.database, sqlQuery, false, null);
        try {
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int timezoneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone_name");
            int timezoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone_offset");
            int localDbIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localDbId");
            ArrayList<Property> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(displayNameIndex);
                String string2 = cursor.getString(nameIndex);
                String string3 = cursor.getString(timezoneNameIndex);
                String string4 = cursor.getString(timezoneOffsetIndex);
                // isNull keeps a NULL localDbId as null; getInt alone would turn it into 0.
                Integer valueOf = cursor.isNull(localDbIdIndex) ? null : Integer.valueOf(cursor.getInt(localDbIdIndex));
                list.add(new Property(string, string2, string3, string4, valueOf));
            }
            return list;
        } finally {
            // Runs whether mapping finished or threw, closing the cursor before sqlQuery.o().
            cursor.close();
            sqlQuery.release();
        }
    }


  public QueryPropertiesCallable(PropertyDaoImpl propertyDaoImpl, RoomSQLiteQuery k_2) {
    this.dao = propertyDaoImpl;
       this.query  = k_2;
  }
}
