/*
 * Implements PropertyDao on a RoomDatabase by wrapping each operation in a small Callable and
 * handing it to RoomCalls. Inserts go through EntityInsertionAdapter subclasses whose bind() maps
 * model fields to SQL parameters, serialising nested objects to JSON with Moshi. Deletes use
 * SharedSQLiteStatement fields that the delete callables acquire, bind, run and release. Reads
 * acquire a RoomSQLiteQuery here, bind its arguments and pass it to a loader callable, which owns
 * it from then on and releases it when finished. The constructor creates the adapters and
 * statements once, and every call on this instance shares them.
 */
package app.database;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.squareup.moshi.Types;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Each insert adapter's bind() binds positions 1 to n in the order of the columns in its createQuery()
 * SQL. Reordering one without the other shifts values into the wrong columns.
 */
public final class PropertyDaoImpl implements PropertyDao {

  /**
   * The database on which every callable opens transactions and cursors; each adapter and
   * statement is also built against it.
   */
  public final RoomDatabase database;

  /**
   * Used by QueryLayoutsCallable to parse the stored units JSON.
   */
  public final PropertyUnitsConverter converter;

  /**
   * Writes Property rows to tbl_property; InsertPropertiesCallable passes it a whole list.
   */
  public final EntityInsertionAdapter<Property> propertyInsertAdapter;

  /**
   * Writes ProgramedData rows to tbl_lock_config_audit_data, for InsertAuditDataCallable.
   */
  public final EntityInsertionAdapter<ProgramedData> auditInsertAdapter;

  /**
   * Writes LockProgram rows; InsertProgramsCallable uses its id-returning insert.
   */
  public final EntityInsertionAdapter<LockProgram> programInsertAdapter;

  /**
   * Writes PropertyLayout rows, with units stored as JSON text.
   */
  public final EntityInsertionAdapter<PropertyLayout> layoutInsertAdapter;

  /**
   * Each statement field holds one fixed SQL string; a delete callable acquires it, binds any
   * parameter, runs it and releases it, so every acquire must be paired with a release.
   */
  public final SharedSQLiteStatement deletePropertiesQuery;

  public final SharedSQLiteStatement deleteLayoutsQuery;

  public final SharedSQLiteStatement deleteProgramQuery;

  public final SharedSQLiteStatement deleteAllProgramsQuery;

  public final SharedSQLiteStatement deleteAuditDataQuery;

  /**
   * Builds every adapter and statement against the given database up front, so later calls only
   * reuse them.
   */
  public PropertyDaoImpl(final RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.converter = new PropertyUnitsConverter();
    this.propertyInsertAdapter = new EntityInsertionAdapter<Property>(roomDatabase) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Property property) {
        // Only non-null strings reach bindString, because the Android SQLite binding rejects a
        // null string; null goes through bindNull instead.
        String displayName = property.displayName;
        if (displayName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, displayName);
        }
        String name = property.name;
        if (name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, name);
        }
        String timezoneName = property.timezoneName;
        if (timezoneName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, timezoneName);
        }
        String timezoneOffset = property.timezoneOffset;
        if (timezoneOffset == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, timezoneOffset);
        }
        Integer localDbId = property.localDbId;
        if (localDbId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, localDbId.intValue());
        }
      }

      @Override
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that collides on a primary or unique key and inserts
        // the new one, so inserting a property with the same key again overwrites it.
        return "INSERT OR REPLACE INTO `tbl_property` (`display_name`,`name`,`timezone_name`,`timezone_offset`,`localDbId`) VALUES (?,?,?,?,?)";
      }
    };
    // Audit adapter: the nested lockProgram and lockAudit objects are stored as JSON text in
    // columns 1 and 4, and the other fields as plain values.
    this.auditInsertAdapter = new EntityInsertionAdapter<ProgramedData>(roomDatabase) {
      @Override
      protected void bind(SupportSQLiteStatement statement, ProgramedData programedData) {
        Objects.requireNonNull(PropertyDaoImpl.this.converter);

        // A Moshi LockProgram adapter is built for this bind, and its JSON output always goes to
        // column 1 through bindString, never bindNull.
        statement.bindString(1, new Moshi.Builder().build().adapter(LockProgram.class).toJson(programedData.lockProgram));
        String configData = programedData.configData;
        if (configData == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, configData);
        }
        String doorFileData = programedData.doorFileData;
        if (doorFileData == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, doorFileData);
        }
        Objects.requireNonNull(PropertyDaoImpl.this.converter);
        // lockAudit is serialised the same way with an AuditData adapter, into column 4.
        statement.bindString(4, new Moshi.Builder().build().adapter(AuditData.class).toJson(programedData.lockAudit));
        Integer localDbId = programedData.localDbId;
        if (localDbId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, localDbId.intValue());
        }
        String displayName = programedData.displayName;
        if (displayName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, displayName);
        }
        String serialNumber = programedData.serialNumber;
        if (serialNumber == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, serialNumber);
        }
      }

      @Override
      protected String createQuery() {
        // Two of these seven columns, lockProgram and lockAudit, hold JSON text rather than scalar
        // values.
        return "INSERT OR REPLACE INTO `tbl_lock_config_audit_data` (`lockProgram`,`configData`,`doorFileData`,`lockAudit`,`localDbId`,`displayName`,`serialNumber`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Program adapter: Boolean fields become 1 or 0, the download date becomes epoch milliseconds,
    // and every null becomes SQL NULL.
    this.programInsertAdapter = new EntityInsertionAdapter<LockProgram>(roomDatabase) {
      @Override
      protected void bind(SupportSQLiteStatement statement, LockProgram lockProgram) {
        Integer localDbId = lockProgram.localDbId;
        if (localDbId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, localDbId.intValue());
        }
        Boolean access2 = lockProgram.access2;
        Integer cachedValue = null;
        // Boolean.TRUE binds 1, Boolean.FALSE binds 0, and null binds SQL NULL through the branch
        // below.
        Integer access2Value = access2 == null ? null : access2.booleanValue() ? 1 : 0;
        if (access2Value == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, access2Value.intValue());
        }
        Integer accessEntryCount = lockProgram.accessEntryCount;
        if (accessEntryCount == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, accessEntryCount.intValue());
        }
        // cached is converted the same way, through cachedValue, which stays null when cached is
        // null.
        Boolean cached = lockProgram.cached;
        if (cached != null) {
            cachedValue = Integer.valueOf(cached.booleanValue() ? 1 : 0);
        }
        if (cachedValue == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, cachedValue.intValue());
        }
        String doorProgramFile = lockProgram.doorProgramFile;
        if (doorProgramFile == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, doorProgramFile);
        }
        Integer lockDeviceId = lockProgram.lockDeviceId;
        if (lockDeviceId == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, lockDeviceId.intValue());
        }
        String lockId = lockProgram.lockId;
        if (lockId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, lockId);
        }
        String lockName = lockProgram.lockName;
        if (lockName == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, lockName);
        }
        String lockProgramCreationTime = lockProgram.lockProgramCreationTime;
        if (lockProgramCreationTime == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, lockProgramCreationTime);
        }
        Integer lockProgramId = lockProgram.lockProgramId;
        if (lockProgramId == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, lockProgramId.intValue());
        }
        String lockType = lockProgram.lockType;
        if (lockType == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, lockType);
        }
        Integer siteId = lockProgram.siteId;
        if (siteId == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, siteId.intValue());
        }
        Objects.requireNonNull(PropertyDaoImpl.this.converter);
          // The Calendar becomes milliseconds since the epoch via Date.getTime(); a Calendar set
          // 1.5 seconds after the epoch binds 1500, and a null Calendar binds SQL NULL.
          Calendar downloadDate = lockProgram.downloadDate;
          Long downloadMillis = null;
        if (downloadDate != null) {
          Date date = downloadDate.getTime();
          if (date != null) {
            downloadMillis = date.getTime();
          }
        }
        if (downloadMillis == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, downloadMillis);
        }
      }

      @Override
      protected String createQuery() {
        // These thirteen columns, in this order, give positions 1 to 13; here localDbId comes
        // first, while in the property and audit tables it comes later.
        return "INSERT OR REPLACE INTO `tbl_lock_programmes` (`localDbId`,`access2`,`access_entry_count`,`cached`,`door_program_file`,`lock_device_id`,`lock_id`,`lock_name`,`lock_program_creation_time`,`lock_program_id`,`lock_type`,`site_id`,`download_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Layout adapter: four scalar columns plus units, which are stored as JSON text.
    this.layoutInsertAdapter = new EntityInsertionAdapter<PropertyLayout>(roomDatabase) {
      @Override
      protected void bind(SupportSQLiteStatement statement, PropertyLayout propertyLayout) {
        Integer localDbId = propertyLayout.localDbId;
        if (localDbId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, localDbId.intValue());
        }
        Integer id = propertyLayout.id;
        if (id == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, id.intValue());
        }
        String name = propertyLayout.name;
        if (name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, name);
        }
        String type = propertyLayout.type;
        if (type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, type);
        }

          Objects.requireNonNull(converter);
          // The adapter is built for List<PropertyUnit>, the same type PropertyUnitsConverter
          // parses with, so the units read back with the element type they were written with.
          JsonAdapter<List<PropertyUnit>> jsonAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, PropertyUnit.class));
          String json = jsonAdapter.toJson(propertyLayout.units);
        // Column 5 always gets bindString, with no null branch.
        statement.bindString(5, json);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_property_layout` (`localDbId`,`id`,`name`,`type`,`units`) VALUES (?,?,?,?,?)";
      }
    };
    // The delete statements follow; only the two whose SQL has a ? placeholder need an argument
    // bound before they run.
    this.deletePropertiesQuery = new SharedSQLiteStatement(roomDatabase) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tbl_property";
      }
    };
    this.deleteLayoutsQuery = new SharedSQLiteStatement(roomDatabase) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tbl_property_layout";
      }
    };
    this.deleteProgramQuery = new SharedSQLiteStatement(roomDatabase) {
      @Override
      protected String createQuery() {
        // The parentheses around ? only group; the statement still takes one argument.
        return "DELETE FROM tbl_lock_programmes WHERE localDbId = (?)";
      }
    };
    this.deleteAllProgramsQuery = new SharedSQLiteStatement(roomDatabase) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tbl_lock_programmes";
      }
    };
    this.deleteAuditDataQuery = new SharedSQLiteStatement(roomDatabase) {
      @Override
      protected String createQuery() {
        // SQL keywords are case-insensitive, so this behaves like the other delete-by-id
        // statement.
        return "Delete FROM tbl_lock_config_audit_data where localDbId = ?";
      }
    };

  }

  /**
   * The boolean passed to RoomCalls.execute is true for every insert and delete in this class and
   * false for every select.
   */
  @Override
  public Object insertProperties(List<Property> properties, Continuation<? super Unit> continuation) {
    // InsertPropertiesCallable inserts the whole list inside one transaction, so if any item
    // fails, none is stored.
    return RoomCalls.execute(database, true, new InsertPropertiesCallable(this, properties), continuation);
  }

  @Override
  public Object getProperties(Continuation<? super List<Property>> continuation) {
    // The argument count is 0 because the SQL has no placeholder; the callable releases this query
    // when it finishes.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_property", 0);
    // The raw Callable cast is needed because the callable yields List<? extends Property>, which
    // does not match the continuation's List<Property>.
    return RoomCalls.execute(database, false, (Callable) new QueryPropertiesCallable(this, query), continuation);
  }

  @Override
  public Object deleteProperties(Continuation<? super Unit> continuation) {
    return RoomCalls.execute(database, true, new DeletePropertiesCallable(this), continuation);
  }

  @Override
  public Object insertPropertyLayouts(List<PropertyLayout> layouts, Continuation<? super Unit> continuation) {
    // Existing layouts are not cleared here; deletePropertyLayouts is a separate call.
    return RoomCalls.execute(database, true, new InsertLayoutsCallable(this, layouts), continuation);
  }

  @Override
  public Object getPropertyLayouts(Continuation<? super List<PropertyLayout>> continuation) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_property_layout", 0);
    // Same raw cast as in getProperties, here for List<? extends PropertyLayout>.
    return RoomCalls.execute(database, false, (Callable) new QueryLayoutsCallable(this, query), continuation);
  }

  @Override
  public Object insertLockPrograms(List<LockProgram> programs, Continuation<? super List<Long>> continuation) {
    // The raw cast adapts InsertProgramsCallable's List<? extends Long> to the continuation's
    // List<Long>.
    return RoomCalls.execute(database, true, (Callable) new InsertProgramsCallable(this, programs), continuation);
  }

  @Override
  public Object getLockPrograms(Continuation<? super List<LockProgram>> continuation) {
    // LockProgramListLoader maps every row and takes ownership of the query.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_lock_programmes", 0);
    return RoomCalls.execute(database, false, new LockProgramListLoader(this, query), continuation);
  }

  /**
   * The name is the lock's BLE display name, which is the lock_name of its program.
   */
  @Override
  public Object getLockProgramByName(String name, Continuation<? super LockProgram> continuation) {
    // LIMIT 1 returns at most one row even if several programs share the name; the argument count
    // of 1 matches the single ?.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_lock_programmes WHERE lock_name = ? LIMIT 1", 1);
    query.bindString(1, name);
    return RoomCalls.execute(database, false, new LockProgramLoader(this, query), continuation);
  }

  /**
   * Counts the downloaded programs of one lock id; a null id counts none.
   */
  @Override
  public Object countByLockId(String lockId, Continuation<? super Integer> continuation) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tbl_lock_programmes WHERE lock_id = ?", 1);
    if (lockId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, lockId);
    }
    // COUNT(*) yields exactly one row, so the callable returns the count, which is 0 when nothing
    // matches.
    return RoomCalls.execute(database, false, new CountByLockIdCallable(this, query), continuation);
  }

  @Override
  public Object deleteLockProgramById(int id, Continuation<? super Unit> continuation) {
    // Removes the program row whose localDbId equals id; an id that matches nothing deletes
    // nothing and does not fail.
    return RoomCalls.execute(database, true, new DeleteProgramCallable(this, id), continuation);
  }

  @Override
  public Object deletePropertyLayouts(Continuation<? super Unit> continuation) {
    return RoomCalls.execute(database, true, new DeleteLayoutsCallable(this), continuation);
  }

  @Override
  public Flow<Integer> observeLockCount() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tbl_lock_programmes", 0);
    // The query is acquired once here and handed to FirstIntQuery, along with the table name
    // tbl_lock_programmes.
    return RoomCalls.createFlow(database, new String[]{"tbl_lock_programmes"}, new FirstIntQuery(this, query));
  }

  @Override
  public Object insertProgramedData(ProgramedData data, Continuation<? super Unit> continuation) {
    return RoomCalls.execute(database, true, new InsertAuditDataCallable(this, data), continuation);
  }

  @Override
  public Object getProgramedData(Continuation<? super ProgramedData> continuation) {
    // Because of LIMIT 1, at most one stored ProgramedData row is read back.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_lock_config_audit_data LIMIT 1", 0);
    return RoomCalls.execute(database, false, new ProgramedDataLoader(this, query), continuation);
  }

  @Override
  public Object deleteAllLockPrograms(Continuation<? super Unit> continuation) {
    // Unlike deleteLockProgramById, this clears every program row.
    return RoomCalls.execute(database, true, new DeleteAllProgramsCallable(this), continuation);
  }

  @Override
  public Object deleteProgramedDataById(int id, Continuation<? super Unit> continuation) {
    // Matches localDbId in tbl_lock_config_audit_data through deleteAuditDataQuery.
    return RoomCalls.execute(database, true, new DeleteAuditDataCallable(this, id), continuation);
  }
}
