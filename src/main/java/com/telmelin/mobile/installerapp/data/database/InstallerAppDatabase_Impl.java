/*
 * Room database implementation that creates, checks, observes and clears four tables: properties,
 * property layouts, lock programmes and lock config audit data. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SQLite open helper factory. The delegate builds the
 * schema when the database is new and drops it when asked. On every open it stores the database
 * handle and starts invalidation tracking before running user callbacks. onValidateSchema compares
 * each live table with the expected columns and indices, stopping at the first mismatch, and
 * getPropertyDao lazily builds one PropertyDaoImpl that all callers share.
 */
package com.telmelin.mobile.installerapp.data.database;

import app.database.PropertyDao;
import app.database.PropertyDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InstallerAppDatabase_Impl extends InstallerAppDatabase {
  /**
   * Cached DAO, volatile so that a value assigned inside the synchronized block in getPropertyDao
   * is visible to threads reading it on the unsynchronized fast path.
   */
  public volatile PropertyDao _propertyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version RoomOpenHelper checks on open. The stored
        // identity_hash must equal one of the two strings passed after the delegate, or
        // RoomOpenHelper refuses to open the database.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every table keys its rows on an autoincrementing localDbId; IF NOT EXISTS makes
                // a repeated call harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_property` (`display_name` TEXT, `name` TEXT, `timezone_name` TEXT, `timezone_offset` TEXT, `localDbId` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // A second row with the same non-null display_name violates this unique index, but
                // SQLite still allows several rows with a NULL display_name.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_property_display_name` ON `tbl_property` (`display_name`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_property_layout` (`localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `type` TEXT, `units` TEXT)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_property_layout_name` ON `tbl_property_layout` (`name`)");
                // download_date is the only NOT NULL column in this table; lock_id gets a unique
                // index on the next line.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_lock_programmes` (`localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `access2` INTEGER, `access_entry_count` INTEGER, `cached` INTEGER, `door_program_file` TEXT, `lock_device_id` INTEGER, `lock_id` TEXT, `lock_name` TEXT, `lock_program_creation_time` TEXT, `lock_program_id` INTEGER, `lock_type` TEXT, `site_id` INTEGER, `download_date` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_lock_programmes_lock_id` ON `tbl_lock_programmes` (`lock_id`)");
                // Unlike the other three tables, this one has no index and three required text
                // columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_lock_config_audit_data` (`lockProgram` TEXT NOT NULL, `configData` TEXT NOT NULL, `doorFileData` TEXT NOT NULL, `lockAudit` TEXT, `localDbId` INTEGER PRIMARY KEY AUTOINCREMENT, `displayName` TEXT, `serialNumber` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash that RoomOpenHelper reads back on later opens to
                // confirm that the on-disk schema matches this code; it must equal the first
                // string passed with the delegate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cce39ff9a3493a71063a22ef7607489d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the four app tables and leaves room_master_table; Room calls this
                // before recreating the schema during a destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `tbl_property`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_property_layout`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_lock_programmes`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_lock_config_audit_data`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs the user callbacks for a new database file, after createAllTables has built
                // the schema.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room reads and observes the tables through these two.
                mDatabase = db;
                // Runs before the user callbacks so the tracker is ready for any reads or writes
                // they make.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, NOT NULL flag, primary-key position (1 for
                // localDbId, 0 otherwise), default value and source flag. The tables are checked
                // in turn, and the first mismatch returns a failure naming that table's entity and
                // both schemas.
                HashMap<String, TableInfo.Column> propertyColumns = new HashMap<>(5);
                propertyColumns.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                propertyColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                propertyColumns.put("timezone_name", new TableInfo.Column("timezone_name", "TEXT", false, 0, null, 1));
                propertyColumns.put("timezone_offset", new TableInfo.Column("timezone_offset", "TEXT", false, 0, null, 1));
                propertyColumns.put("localDbId", new TableInfo.Column("localDbId", "INTEGER", false, 1, null, 1));
                HashSet<TableInfo.ForeignKey> propertyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> propertyIndices = new HashSet<>(1);
                propertyIndices.add(new TableInfo.Index("index_tbl_property_display_name", true, Arrays.asList("display_name")));
                TableInfo propertyExpected = new TableInfo("tbl_property", propertyColumns, propertyForeignKeys, propertyIndices);
                TableInfo propertyExisting = TableInfo.read(db, "tbl_property");
                if (!propertyExpected.equals(propertyExisting)) {
                    // Returning here skips the remaining tables; RoomOpenHelper turns a false
                    // result into an exception that carries this message.
                    return new RoomOpenHelper.ValidationResult(false, "tbl_property(com.telmelin.mobile.installerapp.locksdk.model.properties.Property).\n Expected:\n" + propertyExpected + "\n Found:\n" + propertyExisting);
                } else {
                    HashMap<String, TableInfo.Column> layoutColumns = new HashMap<>(5);
                    layoutColumns.put("localDbId", new TableInfo.Column("localDbId", "INTEGER", false, 1, null, 1));
                    layoutColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
                    layoutColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    layoutColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                    layoutColumns.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> layoutForeignKeys = new HashSet<>(0);
                    HashSet<TableInfo.Index> layoutIndices = new HashSet<>(1);
                    layoutIndices.add(new TableInfo.Index("index_tbl_property_layout_name", true, Arrays.asList("name")));
                    TableInfo layoutExpected = new TableInfo("tbl_property_layout", layoutColumns, layoutForeignKeys, layoutIndices);
                    TableInfo layoutExisting = TableInfo.read(db, "tbl_property_layout");
                    if (!layoutExpected.equals(layoutExisting)) {
                        return new RoomOpenHelper.ValidationResult(false, "tbl_property_layout(com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout).\n Expected:\n" + layoutExpected + "\n Found:\n" + layoutExisting);
                    } else {
                        HashMap<String, TableInfo.Column> lockProgramColumns = new HashMap<>(13);
                        lockProgramColumns.put("localDbId", new TableInfo.Column("localDbId", "INTEGER", false, 1, null, 1));
                        lockProgramColumns.put("access2", new TableInfo.Column("access2", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("access_entry_count", new TableInfo.Column("access_entry_count", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("cached", new TableInfo.Column("cached", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("door_program_file", new TableInfo.Column("door_program_file", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_device_id", new TableInfo.Column("lock_device_id", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("lock_id", new TableInfo.Column("lock_id", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_name", new TableInfo.Column("lock_name", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_program_creation_time", new TableInfo.Column("lock_program_creation_time", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("lock_program_id", new TableInfo.Column("lock_program_id", "INTEGER", false, 0, null, 1));
                        lockProgramColumns.put("lock_type", new TableInfo.Column("lock_type", "TEXT", false, 0, null, 1));
                        lockProgramColumns.put("site_id", new TableInfo.Column("site_id", "INTEGER", false, 0, null, 1));
                        // The true flag expects download_date to be NOT NULL, as in the CREATE
                        // statement, so a live table lacking that constraint fails validation.
                        lockProgramColumns.put("download_date", new TableInfo.Column("download_date", "INTEGER", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> lockProgramForeignKeys = new HashSet<>(0);
                        HashSet<TableInfo.Index> lockProgramIndices = new HashSet<>(1);
                        lockProgramIndices.add(new TableInfo.Index("index_tbl_lock_programmes_lock_id", true, Arrays.asList("lock_id")));
                        TableInfo lockProgramExpected = new TableInfo("tbl_lock_programmes", lockProgramColumns, lockProgramForeignKeys, lockProgramIndices);
                        TableInfo lockProgramExisting = TableInfo.read(db, "tbl_lock_programmes");
                        if (!lockProgramExpected.equals(lockProgramExisting)) {
                            return new RoomOpenHelper.ValidationResult(false, "tbl_lock_programmes(com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram).\n Expected:\n" + lockProgramExpected + "\n Found:\n" + lockProgramExisting);
                        } else {
                            HashMap<String, TableInfo.Column> auditDataColumns = new HashMap<>(7);
                            // These three text columns must also be NOT NULL in the live table,
                            // matching the CREATE statement.
                            auditDataColumns.put("lockProgram", new TableInfo.Column("lockProgram", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("configData", new TableInfo.Column("configData", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("doorFileData", new TableInfo.Column("doorFileData", "TEXT", true, 0, null, 1));
                            auditDataColumns.put("lockAudit", new TableInfo.Column("lockAudit", "TEXT", false, 0, null, 1));
                            auditDataColumns.put("localDbId", new TableInfo.Column("localDbId", "INTEGER", false, 1, null, 1));
                            auditDataColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                            auditDataColumns.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
                            HashSet<TableInfo.ForeignKey> auditDataForeignKeys = new HashSet<>(0);
                            // No indices are expected here, so an index added to this table
                            // outside this code makes validation fail.
                            HashSet<TableInfo.Index> auditDataIndices = new HashSet<>(0);
                            TableInfo auditDataExpected = new TableInfo("tbl_lock_config_audit_data", auditDataColumns, auditDataForeignKeys, auditDataIndices);
                            TableInfo auditDataExisting = TableInfo.read(db, "tbl_lock_config_audit_data");
                            if (!auditDataExpected.equals(auditDataExisting)) {
                                return new RoomOpenHelper.ValidationResult(false, "tbl_lock_config_audit_data(com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData).\n Expected:\n" + auditDataExpected + "\n Found:\n" + auditDataExisting);
                            } else {
                                // Reached only when all four tables match their expected
                                // definitions.
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }
                        }
                    }
                }
            }
        }, "cce39ff9a3493a71063a22ef7607489d", "4e5761463a786a7938328bb78ae7cde2");
        // Installs the RoomOpenHelper as the SQLite helper's callback, so create, upgrade and open
        // events reach the delegate above; configuration.name selects the database file.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty; writes to the four
        // named tables notify observers.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tbl_property", "tbl_property_layout", "tbl_lock_programmes", "tbl_lock_config_audit_data");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed, because
        // the deletes block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the deletes in one transaction makes the clear all-or-nothing. If a DELETE
            // throws, setTransactionSuccessful is never reached, so endTransaction in the finally
            // block rolls everything back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `tbl_property`");
            db.execSQL("DELETE FROM `tbl_property_layout`");
            db.execSQL("DELETE FROM `tbl_lock_programmes`");
            db.execSQL("DELETE FROM `tbl_lock_config_audit_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public PropertyDao getPropertyDao() {
        // Double-checked locking: a fast unsynchronized read, then a recheck under the lock, so
        // concurrent first calls create only one PropertyDaoImpl.
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized(this) {
                if(_propertyDao == null) {
                    _propertyDao = new PropertyDaoImpl(this);
                }

                return _propertyDao;
            }
        }
    }
}
