package com.telmelin.mobile.installerapp.viewmodel;

import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.audit.LockDownloadedFileCountCollector;
import app.database.LockProgramDao;
import app.network.ApiService;
import app.network.Resource;
import app.preference.PreferenceStore;
import app.unlock.model.DeviceUnlockCredentials;
import app.ui.base.BaseViewModel;
import app.alarm.AlarmScheduler;

import h.i.b.f_2;
import h.q.r;

import java.util.ArrayList;

import k.r.b.i_2;

/**
 * Holds the lock list, a counter and the results of lock actions and of property access point
 * requests.
 */
public final class SchlageLocksViewModel extends BaseViewModel {
    public final ApiService lockApi;
    public final PreferenceStore preferences;
    public final LockProgramDao database;
    public final AlarmScheduler alarmHelper;
    public final r<Integer> counter = new r<>();
    public final ArrayList<SchlageLock> devices = new ArrayList<>();
    public final r<Resource<Object>> actionResult = new r<>();
    public final r<Resource<PropertyAccessPoints>> propertyAccessPoints = new r<>();
    public DeviceUnlockCredentials unlockCredentials;

    public SchlageLocksViewModel(
        ApiService api,
        PreferenceStore preference,
        LockProgramDao database,
        AlarmScheduler alarmUtil
    ) {
        super();
        i_2.e(api, "api");
        i_2.e(preference, "preference");
        i_2.e(database, "database");
        i_2.e(alarmUtil, "alarmUtil");
        lockApi = api;
        preferences = preference;
        this.database = database;
        alarmHelper = alarmUtil;
        // The collector is built with this view model in the constructor, once per instance.
        d.c.a.c.a.S0(f_2.C(this), null, 0, new LockDownloadedFileCountCollector(this, null), 3, null);
    }

    /**
     * Both results become null, so observers of these fields must accept null as "no result".
     */
    public void clearResults() {
        actionResult.j(null);
        propertyAccessPoints.j(null);
    }
}
