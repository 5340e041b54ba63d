package com.telmelin.mobile.installerapp.data.database;

import android.content.Context;

import app.database.PropertyDao;
import app.database.PropertyDaoImpl;

import h.v.d_2;
import h.v.h_2;
import h.v.j_2;
import h.x.a.c;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InstallerAppDatabase_Impl extends InstallerAppDatabase {
  /**
   * Volatile so the double-checked lazy creation in getPropertyDao never publishes a partly built
   * instance to another thread.
   */
  public volatile PropertyDao _propertyDao;

    @Override
    public c e(d_2 configuration) {
        j_2 openHelper = new j_2(configuration, new j_2.a(1) {
            @Override
            public void a(h.x.a.b db) {
                ((h.x.a.f.a)db).f.execSQL("CREATE TABLE IF NOT EXISTS `tbl_property` (`display_name` TEXT, `name` TEXT, `timezone_name` TEXT, `timezone_offset` TEXT, `localDbId` INTEGER PRIMARY KEY AUTOINCREMENT)");
                h.x.a.f.a frameworkDatabase = (h.x.a.f.a)db;
                // SQLite treats NULLs as distinct here, so several rows with a null display_name
                // are still allowed.
                frameworkDatabase.f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_property_display_name` ON `tbl_property` (`display_name`)");
                frameworkDatabase = (h.x.a.f.a)db;
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `tbl_property_layout` (`localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `type` TEXT, `units` TEXT)");
                frameworkDatabase = (h.x.a.f.a)db;
                frameworkDatabase.f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_property_layout_name` ON `tbl_property_layout` (`name`)");
                frameworkDatabase = (h.x.a.f.a)db;
                // download_date is the only NOT NULL column in this table, so inserting a row
                // without it fails.
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `tbl_lock_programmes` (`localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `access2` INTEGER, `access_entry_count` INTEGER, `cached` INTEGER, `door_program_file` TEXT, `lock_device_id` INTEGER, `lock_id` TEXT, `lock_name` TEXT, `lock_program_creation_time` TEXT, `lock_program_id` INTEGER, `lock_type` TEXT, `site_id` INTEGER, `download_date` INTEGER NOT NULL)");
                frameworkDatabase = (h.x.a.f.a)db;
                // A second row with the same non-null lock_id violates this unique index and the
                // insert fails.
                frameworkDatabase.f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_lock_programmes_lock_id` ON `tbl_lock_programmes` (`lock_id`)");
                frameworkDatabase = (h.x.a.f.a)db;
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `tbl_lock_config_audit_data` (`lockProgram` TEXT NOT NULL, `configData` TEXT NOT NULL, `doorFileData` TEXT NOT NULL, `lockAudit` TEXT, `localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `displayName` TEXT, `serialNumber` TEXT)");
                frameworkDatabase = (h.x.a.f.a)db;
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDatabase = (h.x.a.f.a)db;
                // Fixed id 42 with INSERT OR REPLACE keeps a single row; this hash literal must
                // stay identical to the first string passed after the callback.
                frameworkDatabase.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cce39ff9a3493a71063a22ef7607489d')");
            }

            @Override
            public j_2.b b(h.x.a.b db) {
                // Each expected column set must mirror the CREATE statement above exactly, or
                // validation reports a mismatch.
                HashMap<String, h.v.q.c.a> propertyColumns = new HashMap<>(5);
                // The third argument is true exactly where the SQL says NOT NULL, and the fourth
                // is 1 only for localDbId, the primary key.
                propertyColumns.put("display_name", new h.v.q.c.a("display_name", "TEXT", false, 0, null, 1));
                propertyColumns.put("name", new h.v.q.c.a("name", "TEXT", false, 0, null, 1));
                propertyColumns.put("timezone_name", new h.v.q.c.a("timezone_name", "TEXT", false, 0, null, 1));
                propertyColumns.put("timezone_offset", new h.v.q.c.a("timezone_offset", "TEXT", false, 0, null, 1));
                propertyColumns.put("localDbId", new h.v.q.c.a("localDbId", "INTEGER", false, 1, null, 1));
                HashSet<h.v.q.c.b> propertyForeignKeys = new HashSet<>(0);
                HashSet<h.v.q.c.d_2> propertyIndices = new HashSet<>(1);
                propertyIndices.add(new h.v.q.c.d_2("index_tbl_property_display_name", true, Arrays.asList("display_name")));
                h.v.q.c propertyExpected = new h.v.q.c("tbl_property", propertyColumns, propertyForeignKeys, propertyIndices);
                h.v.q.c propertyExisting = h.v.q.c.a(db, "tbl_property");
                // Tables are checked in order and the first mismatch returns at once, so later
                // tables are not examined.
                if (!propertyExpected.equals(propertyExisting)) {
                    return new j_2.b(false, "tbl_property(com.telmelin.mobile.installerapp.locksdk.model.properties.Property).\n Expected:\n" + propertyExpected + "\n Found:\n" + propertyExisting);
                } else {
                    HashMap<String, h.v.q.c.a> layoutColumns = new HashMap<>(5);
                    layoutColumns.put("localDbId", new h.v.q.c.a("localDbId", "INTEGER", false, 1, null, 1));
                    layoutColumns.put("id", new h.v.q.c.a("id", "INTEGER", false, 0, null, 1));
                    layoutColumns.put("name", new h.v.q.c.a("name", "TEXT", false, 0, null, 1));
                    layoutColumns.put("type", new h.v.q.c.a("type", "TEXT", false, 0, null, 1));
                    layoutColumns.put("units", new h.v.q.c.a("units", "TEXT", false, 0, null, 1));
                    HashSet<h.v.q.c.b> layoutForeignKeys = new HashSet<>(0);
                    HashSet<h.v.q.c.d_2> layoutIndices = new HashSet<>(1);
                    layoutIndices.add(new h.v.q.c.d_2("index_tbl_property_layout_name", true, Arrays.asList("name")));
                    h.v.q.c layoutExpected = new h.v.q.c("tbl_property_layout", layoutColumns, layoutForeignKeys, layoutIndices);
                    h.v.q.c layoutExisting = h.v.q.c.a(db, "tbl_property_layout");
                    if (!layoutExpected.equals(layoutExisting)) {
                        return new j_2.b(false, "tbl_property_layout(com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout).\n Expected:\n" + layoutExpected + "\n Found:\n" + layoutExisting);
                    } else {
                        // Capacity 13 matches the 13 columns declared for tbl_lock_programmes.
                        HashMap<String, h.v.q.c.a> lockProgramColumns = new HashMap<>(13);
                        lockProgramColumns.put("localDbId", new h.v.q.c.a("localDbId", "INTEGER", false, 1, null, 1));
                        lockProgramColumns.put("access2", new h.v.q.c.a("access2", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("access_entry_count", new h.v.q.c.a("access_entry_count", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("cached", new h.v.q.c.a("cached", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("door_program_file", new h.v.q.c.a("door_program_file", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_device_id", new h.v.q.c.a("lock_device_id", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("lock_id", new h.v.q.c.a("lock_id", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_name", new h.v.q.c.a("lock_name", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_program_creation_time", new h.v.q.c.a("lock_program_creation_time", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_program_id", new h.v.q.c.a("lock_program_id", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("lock_type", new h.v.q.c.a("lock_type", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("site_id", new h.v.q.c.a("site_id", "INTEGER", false, 0, null, 1));
                        // True here mirrors the NOT NULL on download_date in the CREATE statement.
                        lockProgramColumns.put("download_date", new h.v.q.c.a("download_date", "INTEGER", true, 0, null, 1));
                        HashSet<h.v.q.c.b> lockProgramForeignKeys = new HashSet<>(0);
                        HashSet<h.v.q.c.d_2> lockProgramIndices = new HashSet<>(1);
                        lockProgramIndices.add(new h.v.q.c.d_2("index_tbl_lock_programmes_lock_id", true, Arrays.asList("lock_id")));
                        h.v.q.c lockProgramExpected = new h.v.q.c("tbl_lock_programmes", lockProgramColumns, lockProgramForeignKeys, lockProgramIndices);
                        h.v.q.c lockProgramExisting = h.v.q.c.a(db, "tbl_lock_programmes");
                        if (!lockProgramExpected.equals(lockProgramExisting)) {
                            return new j_2.b(false, "tbl_lock_programmes(com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram).\n Expected:\n" + lockProgramExpected + "\n Found:\n" + lockProgramExisting);
                        } else {
                            HashMap<String, h.v.q.c.a> auditDataColumns = new HashMap<>(7);
                            // lockProgram, configData and doorFileData are the NOT NULL columns,
                            // so all three are marked true.
                            auditDataColumns.put("lockProgram", new h.v.q.c.a("lockProgram", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("configData", new h.v.q.c.a("configData", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("doorFileData", new h.v.q.c.a("doorFileData", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("lockAudit", new h.v.q.c.a("lockAudit", "TEXT", false, 0, null, 1));
                            auditDataColumns.put("localDbId", new h.v.q.c.a("localDbId", "INTEGER", false, 1, null, 1));
                            auditDataColumns.put("displayName", new h.v.q.c.a("displayName", "TEXT", false, 0, null, 1));
                            auditDataColumns.put("serialNumber", new h.v.q.c.a("serialNumber", "TEXT", false, 0, null, 1));
                            HashSet<h.v.q.c.b> auditDataForeignKeys = new HashSet<>(0);
                            // The audit table declares no index, so the expected set stays empty;
                            // adding one in the SQL needs a matching entry here.
                            HashSet<h.v.q.c.d_2> auditDataIndices = new HashSet<>(0);
                            h.v.q.c auditDataExpected = new h.v.q.c("tbl_lock_config_audit_data", auditDataColumns, auditDataForeignKeys, auditDataIndices);
                            h.v.q.c auditDataExisting = h.v.q.c.a(db, "tbl_lock_config_audit_data");
                            if (!auditDataExpected.equals(auditDataExisting)) {
                                return new j_2.b(false, "tbl_lock_config_audit_data(com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData).\n Expected:\n" + auditDataExpected + "\n Found:\n" + auditDataExisting);
                            } else {
                                // Reached only when all four tables match their expected shape.
                                return new j_2.b(true, null);
                            }
                        }
                    }
                }
            }
        }, "cce39ff9a3493a71063a22ef7607489d", "4e5761463a786a7938328bb78ae7cde2");
        Context context = configuration.b;
        String name = configuration.c;
            // A null context is rejected before any helper configuration is built.
            if (context == null) {
                throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
            } else {
                h.x.a.c.b helperConfiguration = new h.x.a.c.b(context, name, openHelper);
                return configuration.a.a(helperConfiguration);
            }
    }


    @Override
    public h_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Lists the same four tables created above; room_master_table is not included.
        return new h_2(this, shadowTablesMap, viewTables, "tbl_property", "tbl_property_layout", "tbl_lock_programmes", "tbl_lock_config_audit_data");
    }

    @Override
    public PropertyDao getPropertyDao() {
        // Fast path without locking once the instance exists.
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created it after
                // the first check.
                if(_propertyDao == null) {
                    _propertyDao = new PropertyDaoImpl(this);
                }

                return _propertyDao;
            }
        }
    }
}
