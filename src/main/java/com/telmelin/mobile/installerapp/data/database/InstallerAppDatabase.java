package com.telmelin.mobile.installerapp.data.database;

import app.database.PropertyDao;

import androidx.room.RoomDatabase;

/**
 * Local database of the installer app.
 *
 */
public abstract class InstallerAppDatabase extends RoomDatabase {

    /**
     * @return implementation of PropertyDao.
     */
    public abstract PropertyDao getPropertyDao();
}
