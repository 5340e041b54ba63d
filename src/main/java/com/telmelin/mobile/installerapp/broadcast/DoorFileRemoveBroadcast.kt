/*
 * Handles a removal broadcast whose action string carries a lock program's database id. It deletes
 * that row on a background coroutine and logs the removal as an analytics event.
 */
package com.telmelin.mobile.installerapp.broadcast

import android.content.Context
import android.content.Intent
import app.analytics.CrashAnalytics
import app.database.LockProgramDao
import app.receiver.DoorFileRemoveInjectingReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DoorFileRemoveBroadcast : DoorFileRemoveInjectingReceiver() {
    lateinit var database: LockProgramDao
    lateinit var crashAnalytics: CrashAnalytics

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        intent.action?.let {
            if (it.isNotEmpty()) {
                GlobalScope.launch {
                    // The action must be numeric text; toInt throws on anything else, so nothing
                    // is deleted or logged.
                    database.deleteLockProgramById(it.toInt())
                    crashAnalytics.logEvent("Auto Removed Downloaded Files", "FileOperation")
                }

            }
        }
    }
}
