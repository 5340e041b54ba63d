/*
 * Declares the callback a dependency component uses to inject an AuditDetailFragment.
 */
package app.audit.ui;

import com.telmelin.mobile.installerapp.ui.audit.AuditDetailFragment;

public interface AuditDetailInjector  { void inject(AuditDetailFragment fragment);}
