/*
 * Abstract type for the per-fragment component. It gathers one injector interface per screen
 * fragment or dialog, plus the fragment entry point for default view model factories, so a single
 * FragmentComponentImpl can be cast to whichever injector a fragment asks for. Adding a fragment
 * means adding its injector here and implementing its method in FragmentComponentImpl, which is
 * concrete and so must supply every method these interfaces declare.
 */
package app.injection;

import app.audit.ui.AuditDetailInjector;
import app.audit.ui.AuditProgressInjector;
import app.base.fragment.UnitsSelectInjector;
import app.lock.ui.AboutLockInjector;
import app.lock.ui.ConnectingLockInjector;
import app.lock.ui.LockDetailInjector;
import app.lock.ui.LockDiscoveryInjector;
import app.lock.ui.LockFilterInjector;
import app.lock.ui.ProgramingLockInjector;
import app.lock.ui.ReProgramLockInjector;
import app.signin.SignInEntryPoint;
import app.terms.TermsEntryPoint;
import app.ui.dashboard.DashBoardInjector;
import app.ui.download.DownloadFileInjector;
import app.ui.download.RemoveDownloadedFilesInjector;
import app.ui.environment.DialogEnvironmentInjector;
import app.ui.privacy.PrivacyPolicyInjector;
import app.ui.properties.ChangePropertyInjector;
import app.ui.properties.SelectPropertyInjector;
import app.updatetiming.UpdateTimingEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements AuditDetailInjector,
        AuditProgressInjector,
        DashBoardInjector,
        DownloadFileInjector,
        RemoveDownloadedFilesInjector,
        DialogEnvironmentInjector,
        AboutLockInjector,
        ConnectingLockInjector,
        LockDetailInjector,
        LockDiscoveryInjector,
        LockFilterInjector,
        ProgramingLockInjector,
        ReProgramLockInjector,
        PrivacyPolicyInjector,
        ChangePropertyInjector,
        SelectPropertyInjector,
        SignInEntryPoint,
        TermsEntryPoint,
        UnitsSelectInjector,
        UpdateTimingEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent, FragmentComponent { }

