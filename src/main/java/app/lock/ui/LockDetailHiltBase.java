package app.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.lock.LockDetailFragment;

import h.c0.a;
import h.q.b0;

/**
 * Base for LockDetailFragment. It creates its component manager lazily and injects the fragment
 * once, on first attach.
 */
public abstract class LockDetailHiltBase<B extends a> extends BaseClickFragment<B> implements i.a.b.b {
    public ContextWrapper componentContext;

    public volatile i.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked lock. componentManager is volatile, so a thread that sees it non-null also
     * sees it fully built, and at most one is created.
     */
    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new i.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public void R(Context context) {
        super.R(context);
        injectIfNeeded();
    }

    /**
     * Null until the first attach wraps the host context.
     */
    @Override
    public Context p() {
        return componentContext;
    }

    @Override
    public LayoutInflater b0(Bundle savedInstanceState) {
        LayoutInflater inflater = y();
        return LayoutInflater.from(new i.a.a.c.c.f_2(inflater, this));
    }

    @Override
    public void Q(Activity activity) {
        H = true;
        // Fails when the fragment is attached again to a different Activity.
        ContextWrapper wrapper = componentContext;

        d.c.a.c.a.K(
                wrapper == null || i.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        injectIfNeeded();
    }

    @Override
    public b0.b q() {
        return d.c.a.c.a.o0(this);
    }

    // Wraps the host context once and injects the fragment on first attach.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = new i.a.a.c.c.f_2(super.p(), this);
            // The injected flag keeps a later call from injecting a second time.
            if (!injected) {
                injected = true;
                ((LockDetailInjector) e()).injectLockDetail(((LockDetailFragment) this));
            }
        }
    }
}
