package app.database;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;

import h.v.e;
import h.v.i_2;
import h.v.m_2;
import h.x.a.f.f_2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Each insert adapter's e() binds positions 1 to n in the same order as the column list in its c()
 * SQL. Reordering one without the other shifts values into the wrong columns.
 */
public final class PropertyDaoImpl implements PropertyDao {

  public final i_2 database;

  public final PropertyUnitsConverter converter;

  public final e<Property> propertyInsertAdapter;

  public final e<ProgramedData> auditInsertAdapter;

  public final e<LockProgram> programInsertAdapter;

  public final e<PropertyLayout> layoutInsertAdapter;

  public final m_2 deletePropertiesQuery;

  public final m_2 deleteLayoutsQuery;

  public final m_2 deleteProgramQuery;

  public final m_2 deleteAllProgramsQuery;

  public final m_2 deleteAuditDataQuery;

  public PropertyDaoImpl(final i_2 roomDatabase) {
    this.database = roomDatabase;
    // Assigned before the adapters are created, because their bind code reaches it through
    // PropertyDaoImpl.this.
    this.converter = new PropertyUnitsConverter();
    this.propertyInsertAdapter = new e<Property>(roomDatabase) {
      @Override
      public void e(f_2 statement, Property property) {
        String str = property.displayName;
        if (str == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindString(1, str);
        }
        String str2 = property.name;
        if (str2 == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindString(2, str2);
        }
        String str3 = property.timezoneName;
        if (str3 == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, str3);
        }
        String str4 = property.timezoneOffset;
        if (str4 == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindString(4, str4);
        }
        Integer num = property.localDbId;
        if (num == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindLong(5, (long) num.intValue());
        }
      }

      @Override
      public String c() {
        // With OR REPLACE, a row whose key conflicts with an existing row replaces it, so writing
        // the same property again updates it instead of failing.
        return "INSERT OR REPLACE INTO `tbl_property` (`display_name`,`name`,`timezone_name`,`timezone_offset`,`localDbId`) VALUES (?,?,?,?,?)";
      }
    };
    this.auditInsertAdapter = new e<ProgramedData>(roomDatabase) {
      @Override
      public void e(f_2 statement, ProgramedData programedData) {
        Objects.requireNonNull(PropertyDaoImpl.this.converter);

        // lockProgram and lockAudit are stored as JSON text from a freshly built Moshi; unlike the
        // other columns, they have no null branch.
        statement.e.bindString(1, new Moshi.Builder().build().adapter(LockProgram.class).toJson(programedData.lockProgram));
        String str = programedData.configData;
        if (str == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindString(2, str);
        }
        String str2 = programedData.doorFileData;
        if (str2 == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, str2);
        }
        Objects.requireNonNull(PropertyDaoImpl.this.converter);
        statement.e.bindString(4, new Moshi.Builder().build().adapter(AuditData.class).toJson(programedData.lockAudit));
        Integer num = programedData.localDbId;
        if (num == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindLong(5, (long) num.intValue());
        }
        String str3 = programedData.displayName;
        if (str3 == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindString(6, str3);
        }
        String str4 = programedData.serialNumber;
        if (str4 == null) {
          statement.e.bindNull(7);
        } else {
          statement.e.bindString(7, str4);
        }
      }

      @Override
      public String c() {
        // Seven placeholders, matched to the binds at indexes 1 to 7 above.
        return "INSERT OR REPLACE INTO `tbl_lock_config_audit_data` (`lockProgram`,`configData`,`doorFileData`,`lockAudit`,`localDbId`,`displayName`,`serialNumber`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.programInsertAdapter = new e<LockProgram>(roomDatabase) {
      @Override
      public void e(f_2 statement, LockProgram lockProgram) {
        Integer msDate = lockProgram.localDbId;
        if (msDate == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindLong(1, (long) msDate.intValue());
        }
        Boolean access2 = lockProgram.access2;
        Integer num = null;
        // Booleans are stored as 1 or 0, and null stays NULL; for example, access2 = true binds 1.
        Integer valueOf = access2 == null ? null : access2.booleanValue() ? 1 : 0;
        if (valueOf == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindLong(2, (long) valueOf.intValue());
        }
        Integer num2 = lockProgram.accessEntryCount;
        if (num2 == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindLong(3, (long) num2.intValue());
        }
        // cached follows the same 1, 0 or NULL encoding as access2.
        Boolean bool = lockProgram.cached;
        if (bool != null) {
            num = Integer.valueOf(bool.booleanValue() ? 1 : 0);
        }
        if (num == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindLong(4, (long) num.intValue());
        }
        String str = lockProgram.doorProgramFile;
        if (str == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindString(5, str);
        }
        Integer num3 = lockProgram.lockDeviceId;
        if (num3 == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindLong(6, (long) num3.intValue());
        }
        String str2 = lockProgram.lockId;
        if (str2 == null) {
          statement.e.bindNull(7);
        } else {
          statement.e.bindString(7, str2);
        }
        String str3 = lockProgram.lockName;
        if (str3 == null) {
          statement.e.bindNull(8);
        } else {
          statement.e.bindString(8, str3);
        }
        String str4 = lockProgram.lockProgramCreationTime;
        if (str4 == null) {
          statement.e.bindNull(9);
        } else {
          statement.e.bindString(9, str4);
        }
        Integer num4 = lockProgram.lockProgramId;
        if (num4 == null) {
          statement.e.bindNull(10);
        } else {
          statement.e.bindLong(10, (long) num4.intValue());
        }
        String str5 = lockProgram.lockType;
        if (str5 == null) {
          statement.e.bindNull(11);
        } else {
          statement.e.bindString(11, str5);
        }
        Integer num5 = lockProgram.siteId;
        if (num5 == null) {
          statement.e.bindNull(12);
        } else {
          statement.e.bindLong(12, (long) num5.intValue());
        }
        Objects.requireNonNull(PropertyDaoImpl.this.converter);
          // downloadDate is stored as epoch milliseconds. A Calendar set one second after the
          // epoch binds 1000; a null Calendar binds NULL.
          Calendar calendar = lockProgram.downloadDate;
          Long l = null;
        if (calendar != null) {
          Date msDate2 = calendar.getTime();
          if (msDate2 != null) {
            l = msDate2.getTime();
          }
        }
        if (l == null) {
          statement.e.bindNull(13);
        } else {
          statement.e.bindLong(13, l);
        }
      }

      @Override
      public String c() {
        // Thirteen columns; the bind indexes above follow this exact order, with download_date
        // last at index 13.
        return "INSERT OR REPLACE INTO `tbl_lock_programmes` (`localDbId`,`access2`,`access_entry_count`,`cached`,`door_program_file`,`lock_device_id`,`lock_id`,`lock_name`,`lock_program_creation_time`,`lock_program_id`,`lock_type`,`site_id`,`download_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.layoutInsertAdapter = new e<PropertyLayout>(roomDatabase) {
      @Override
      public void e(f_2 statement, PropertyLayout propertyLayout) {
        Integer num = propertyLayout.localDbId;
        if (num == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindLong(1, (long) num.intValue());
        }
        Integer num2 = propertyLayout.id;
        if (num2 == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindLong(2, (long) num2.intValue());
        }
        String str = propertyLayout.name;
        if (str == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, str);
        }
        String str2 = propertyLayout.type;
        if (str2 == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindString(4, str2);
        }

          Objects.requireNonNull(converter);
          // Uses the same List of PropertyUnit shape as PropertyUnitsConverter.fromJson, so
          // QueryLayoutsCallable can read this column back.
          JsonAdapter<List<PropertyUnit>> jsonAdapter = new Moshi.Builder().build().adapter(d.c.a.c.a.d1(List.class, PropertyUnit.class));
          String json = jsonAdapter.toJson(propertyLayout.units);
        statement.e.bindString(5, json);
      }

      @Override
      public String c() {
        // QueryLayoutsCallable reads these columns back by these same names.
        return "INSERT OR REPLACE INTO `tbl_property_layout` (`localDbId`,`id`,`name`,`type`,`units`) VALUES (?,?,?,?,?)";
      }
    };
    this.deletePropertiesQuery = new m_2(roomDatabase) {
      @Override
      public String c() {
        // Clears the whole table and takes no arguments to bind.
        return "DELETE FROM tbl_property";
      }
    };
    this.deleteLayoutsQuery = new m_2(roomDatabase) {
      @Override
      public String c() {
        return "DELETE FROM tbl_property_layout";
      }
    };
    this.deleteProgramQuery = new m_2(roomDatabase) {
      @Override
      public String c() {
        // One placeholder, bound at index 1 by DeleteProgramCallable before the delete runs.
        return "DELETE FROM tbl_lock_programmes WHERE localDbId = (?)";
      }
    };
    this.deleteAllProgramsQuery = new m_2(roomDatabase) {
      @Override
      public String c() {
        // Removes every program row; there is nothing to bind.
        return "DELETE FROM tbl_lock_programmes";
      }
    };
    this.deleteAuditDataQuery = new m_2(roomDatabase) {
      @Override
      public String c() {
        // One placeholder, bound at index 1 by DeleteAuditDataCallable before the delete runs.
        return "Delete FROM tbl_lock_config_audit_data where localDbId = ?";
      }
    };

  }
}
