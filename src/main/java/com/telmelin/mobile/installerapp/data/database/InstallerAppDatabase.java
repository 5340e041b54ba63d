package com.telmelin.mobile.installerapp.data.database;

import app.database.PropertyDao;

import h.v.i_2;

/**
 * Local database of the installer app.
 *
 */
public abstract class InstallerAppDatabase extends i_2 {

    /**
     * @return implementation of PropertyDao.
     */
    public abstract PropertyDao getPropertyDao();
}
