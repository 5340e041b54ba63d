/*
 * Holds the state of the lock list and runs its coroutine work in viewModelScope, so every job is
 * cancelled when the view model is cleared. The constructor starts a collector for downloaded file
 * counts at once. getLockAuthToken and getPropertyAccessPoints each launch a new job. That job
 * wraps a loader in a cold flow and passes it, together with this view model, to a collector that
 * writes the results into the fields here. Calls are not deduplicated, so each call starts its own
 * job.
 */
package com.telmelin.mobile.installerapp.viewmodel;

import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.audit.LockAuthTokenCollector;
import app.audit.LockAuthTokenFlowJob;
import app.audit.LockDownloadedFileCountCollector;
import app.audit.PropertyAccessPointsLoader;
import app.audit.SchlageLockListCollector;
import app.database.LockProgramDao;
import app.network.ApiService;
import app.network.Resource;
import app.preference.PreferenceStore;
import app.unlock.model.DeviceUnlockCredentials;
import app.unlock.model.UserUnlockCredentials;
import app.ui.base.BaseViewModel;
import app.alarm.AlarmScheduler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

public final class SchlageLocksViewModel extends BaseViewModel {
    public final ApiService lockApi;
    public final PreferenceStore preferences;
    public final LockProgramDao database;
    public final AlarmScheduler alarmHelper;
    public final MutableLiveData<Integer> counter = new MutableLiveData<>();
    /**
     * devices is a plain list rather than LiveData, so its contents are seen only by reading it
     * after a load.
     */
    public final ArrayList<SchlageLock> devices = new ArrayList<>();
    public final MutableLiveData<Resource<Object>> locksFlow = new MutableLiveData<>();
    public final MutableLiveData<Resource<Object>> propertyPageFlow = new MutableLiveData<>();
    /**
     * Stays null until an auth-token request succeeds.
     */
    public DeviceUnlockCredentials gatewayDetails;

    public SchlageLocksViewModel(
        ApiService api,
        PreferenceStore preference,
        LockProgramDao database,
        AlarmScheduler alarmUtil
    ) {
        super();
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(preference, "preference");
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(alarmUtil, "alarmUtil");
        lockApi = api;
        preferences = preference;
        this.database = database;
        alarmHelper = alarmUtil;
        // The launch comes after every field is assigned because the collector receives this; it
        // is tied to viewModelScope, so it stops when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LockDownloadedFileCountCollector(this).collect(continuation));
    }

    public void clearResults() {
        // setValue needs the main thread, and observers receive null rather than a Resource state.
        locksFlow.setValue(null);
        propertyPageFlow.setValue(null);
    }

    /**
     * Requests the lock auth token for these keys into locksFlow: Loading, then the result; on
     * success gatewayDetails holds the credentials.
     */
    public void getLockAuthToken(UserUnlockCredentials keys) {
        // FlowKt.flow is cold, so LockAuthTokenFlowJob runs only when the collector collects, and
        // it runs once more for each call of this method.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
                new LockAuthTokenCollector(this, FlowKt.flow((collector, c) -> new LockAuthTokenFlowJob(this, keys).run(collector, c))).collect(continuation));
    }

    /**
     * Loads the property's access points (the locks) into devices and propertyPageFlow:
     * Loading, then the result.
     */
    public void getPropertyAccessPoints(boolean refresh) {
        // refresh goes straight to the loader; nothing here cancels an earlier load, so
        // overlapping calls run side by side.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
                new SchlageLockListCollector(this, FlowKt.flow((collector, c) -> new PropertyAccessPointsLoader(this, refresh).load(collector, c))).collect(continuation));
    }
}
