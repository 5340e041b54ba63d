@file:JvmName("DatabaseModule")

package com.telmelin.mobile.installerapp.data.database

import android.content.Context
import androidx.room.Room
import app.util.AppModule

/**
 * The app module's database provider: one Room database in the file installer_app.db. Room finds
 * InstallerAppDatabase_Impl by its name.
 */
fun AppModule.provideDatabase(context: Context): InstallerAppDatabase =
    Room.databaseBuilder(context, InstallerAppDatabase::class.java, "installer_app.db").build()
