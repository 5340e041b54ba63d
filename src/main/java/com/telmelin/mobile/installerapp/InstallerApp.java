/*
 * Installer app application class; all of its behaviour comes from BaseInstallerApp.
 */
package com.telmelin.mobile.installerapp;

import app.injection.BaseInstallerApp;

public final class InstallerApp extends BaseInstallerApp {}
