package com.telmelin.mobile.installerapp.viewmodel

import androidx.lifecycle.viewModelScope
import app.database.LockProgramDao
import app.network.ApiService
import app.ui.base.BaseViewModel
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfigAuditCachingViewModel(
    private val api: ApiService, private val database: LockProgramDao
) : BaseViewModel() {

    private var programedData: ProgramedData? = null
    private var job: Job? = null

    fun addConfigAuditCachingData(
        programedData: ProgramedData
    ) {
        // Runs in viewModelScope, so the insert is cancelled if this view model is cleared first,
        // and no result reaches the caller.
        viewModelScope.launch {
            val dataCaching = database.insertProgramedData(programedData)

        }
    }


}
