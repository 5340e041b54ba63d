package app.audit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.audit.AuditDetailFragment;

import h.q.b0;

public abstract class BaseAuditDetailFragment<B extends h.c0.a> extends BaseClickFragment<B> implements i.a.b.b {
    public ContextWrapper injectedContext;
    public volatile i.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object e() {
        // Double-checked locking: the manager is created at most once. The field is volatile so
        // other threads see it fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new i.a.a.c.c.e(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public Context getContext() {
        // Null until inject() runs during attach.
        return injectedContext;
    }

    @Override
    public b0.b getDefaultViewModelProviderFactory() {
        return d.c.a.c.a.o0(this);
    }

    @Override
    public void onAttach(Activity activity) {
        H = true;
        ContextWrapper contextWrapper = this.injectedContext;
        // The condition holds on the first attach, when no context exists yet, or on a repeat
        // attach to the same activity.
        d.c.a.c.a.K(contextWrapper == null || i.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = y();
        return  LayoutInflater.from(new i.a.a.c.c.f_2(inflater, this));
    }

    public final void inject() {
        // Both onAttach overloads call this method, so this guard makes later calls no-ops.
        if (injectedContext == null) {
            Context context = super.getContext();
            injectedContext = new i.a.a.c.c.f_2(context, this);
            if (!injected) {
                // Set before injecting, so a re-entrant call cannot inject a second time.
                injected = true;
                ((AuditDetailInjector) e()).inject((AuditDetailFragment) this);
            }
        }
    }
}
