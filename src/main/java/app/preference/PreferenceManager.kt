/*
 * Keeps session state in SharedPreferences, with the auth state and selected property stored as
 * JSON strings encoded by Moshi and decoded again when read. Onboarding counts as complete once
 * the stored auth state decodes to a non-null value. clearSession deletes the DAO's rows and then
 * removes the session keys, but keeps the environment type. Writes go through edit and are saved
 * asynchronously.
 */
package app.preference

import android.content.SharedPreferences
import androidx.core.content.edit
import app.database.LockProgramDao
import com.squareup.moshi.Moshi
import com.telmelin.mobile.installerapp.locksdk.model.auth.AuthStateResponse
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreferenceManager(
    private val pref: SharedPreferences,
    private val database: LockProgramDao
) : PreferenceStore {

    override fun getEnvironmentType(): String {
        // Reads the key setEnvironmentType writes, defaulting to "PROD"; the non-null default is what
        // the !! relies on.
        return pref.getString(ENVIRONMENT_TYPE, "PROD")!!
    }
    
    override fun setAuthStateJson(authState: String) {
        pref.edit {
            putString(AUTH_STATE, authState)
            apply()
        }
    }

    override fun setSelectedProperty(property: Property) {
        pref.edit {
            // A new Moshi instance is built for each call; getSelectedProperty decodes this same
            // key with a Property adapter.
            putString(SELECTED_PROPERTY, Moshi.Builder().let {
                it.build().adapter(Property::class.java).toJson(property)
            })
            apply()
        }
    }

    override fun setEnvironmentType(type: String) {
        pref.edit {
            putString(ENVIRONMENT_TYPE, type)
            apply()
        }
    }

    override fun setHasOnlySingleProperty(hasOnlySingleProperty: Boolean) {
        pref.edit {
            putBoolean(HAS_ONLY_SINGLE_PROPERTY, hasOnlySingleProperty)
            apply()
        }
    }

    /**
     * Reads the flag setHasOnlySingleProperty writes; clearSession resets it to false.
     */
    override fun hasOnlySingleProperty(): Boolean {
        return pref.getBoolean(HAS_ONLY_SINGLE_PROPERTY, false);
    }

    override fun isOnboardingComplete(): Boolean {
        // This depends on what saveAuthState or setAuthStateJson last stored, so any non-empty
        // string that decodes counts as onboarded.
        return getAuthState() != null
    }

    override fun saveAuthState(authState: AuthStateResponse) {
        setAuthStateJson(authState = Moshi.Builder().let {
            it.build().adapter(AuthStateResponse::class.java).toJson(authState)
        })
    }

    override fun getAuthState(): AuthStateResponse? =
        (pref.getString(AUTH_STATE, "") ?: "").let {
            if (it.isNotEmpty()) {
                Moshi.Builder().let { builder ->
                    builder.build().adapter(AuthStateResponse::class.java).fromJson(it)
                }
            } else null
        }

    override fun getSelectedProperty(): Property? {
        return (pref.getString(SELECTED_PROPERTY, "") ?: "").let {
            if (it.isNotEmpty()) {
                Moshi.Builder().let { builder ->
                    builder.build().adapter(Property::class.java).fromJson(it)
                }
            } else null
        }
    }

    override fun clearSession() {
        // The method returns at once, and the rows are deleted before the preference keys are
        // removed, so callers cannot assume either has finished.
        GlobalScope.launch {
            database.deleteAll()
            pref.edit {
                remove(AUTH_STATE)
                remove(SELECTED_PROPERTY)
                remove(HAS_ONLY_SINGLE_PROPERTY)
                apply()
            }
        }
    }

    /**
     * These key names are the on-disk identity of each value, so renaming one orphans what is
     * already stored under it.
     */
    companion object {
        private const val AUTH_STATE = "authState"
        private const val ENVIRONMENT_TYPE = "environmentType"
        private const val SELECTED_PROPERTY = "selectedProperty"
        private const val HAS_ONLY_SINGLE_PROPERTY = "hasOnlySingleProperty"
    }
}
