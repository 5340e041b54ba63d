/*
 * Each getProperties call builds a cold flow emitting Loading, the cached list if any, then the
 * refreshed database contents or the API's non-success resource; a viewModelScope coroutine copies
 * every emission into propertiesLiveData.
 */
package com.telmelin.mobile.installerapp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.database.LockProgramDao
import app.network.ApiService
import app.network.Resource
import app.ui.base.BaseViewModel
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Loads properties from the local database first, then refreshes them from the API
 * and stores the refreshed list locally.
 */
class PropertiesViewModel(
    private val api: ApiService, private val database: LockProgramDao
) : BaseViewModel() {

    val propertiesLiveData = MutableLiveData<Resource<PropertiesResponse>>()

    fun fetchPropertiesIfNeeded() {
        // Anything but Success reloads, including an in-progress Loading, so a call during a load
        // starts a second collection.
        if (propertiesLiveData.value == null || propertiesLiveData.value !is Resource.Success)
            getProperties()
    }

    fun getProperties(isRefresh: Boolean = false) {
        val propertyFlow = flow {
            emit(Resource.Loading(isRefresh))

            val storedProperties = database.getProperties()

            // With an empty cache nothing is emitted here, so observers stay on Loading until the
            // API answers.
            if (storedProperties.isNotEmpty()) {
                emit(Resource.Success(PropertiesResponse(storedProperties)))
            }
            val result = api.getProperties()

            if (result is Resource.Success) {
                // Rows are deleted before the null checks, so a success without a property list
                // leaves both the table and the emitted list empty.
                database.deleteProperties()
                result.data?.properties?.let { properties ->
                    val sortedProperties = ArrayList(properties)
                    if (sortedProperties.size > 1) sortedProperties.sortWith(PropertyNameComparator())
                    database.insertProperties(sortedProperties)
                }
                // The emitted list is read back from the database, not taken from the sorted copy.
                val results = database.getProperties()

                emit(Resource.Success(PropertiesResponse(results)))
            } else {
                emit(result)
            }
        }
        viewModelScope.launch {
            propertyFlow.collect {
                propertiesLiveData.value = it
            }
        }
    }
}
