package app.audit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.audit.AuditProgressFragment;

import h.q.b0;

public abstract class BaseAuditProgressFragment<B extends h.c0.a> extends BaseClickFragment<B> implements i.a.b.b {
    public ContextWrapper injectedContext;
    public volatile i.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object e() {
        // Double-checked locking creates the manager at most once. Volatile makes the fully built
        // object visible across threads.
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
        // Stays null until inject() runs from one of the onAttach overloads.
        return this.injectedContext;
    }

    @Override
    public b0.b getDefaultViewModelProviderFactory() {
        return d.c.a.c.a.o0(this);
    }

    @Override
    public void onAttach(Activity activity) {
        H = true;
        ContextWrapper contextWrapper = this.injectedContext;
        // The condition is true on the first attach, when there is no context yet, or when
        // attaching again to the same activity.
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
        // Repeat calls from either onAttach overload do nothing once the context exists.
        if (this.injectedContext == null) {
            Context context = super.getContext();
            this.injectedContext = new i.a.a.c.c.f_2(context, this);
            if (!this.injected) {
                // The flag is set before the injector call, so re-entry cannot inject twice.
                this.injected = true;
                ((AuditProgressInjector) e()).inject((AuditProgressFragment) this);
            }
        }
    }
}
