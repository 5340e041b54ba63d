/*
 * Declares the callback a dependency component uses to inject an AuditProgressFragment.
 */
package app.audit.ui;

import com.telmelin.mobile.installerapp.ui.audit.AuditProgressFragment;

public interface AuditProgressInjector  { void inject(AuditProgressFragment fragment); }
