package app.ui.download;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.downloadfile.RemoveDownloadedFilesFragment;

import h.q.b0;

/**
 * Injection casts this to RemoveDownloadedFilesFragment, so any other subclass fails at the first
 * attach.
 */
public abstract class BaseRemoveDownloadedFilesFragment<B extends h.c0.a> extends BaseClickFragment<B> implements i.a.b.b {
    public ContextWrapper contextWrapper;
    /**
     * volatile so the double-checked creation in e() publishes a fully built instance to other
     * threads.
     */
    public volatile i.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    // Wraps the host context once and injects this fragment on the first attach.
    public final void injectIfNeeded() {
        // A non-null wrapper means attach already ran, so a second attach skips both wrapping and
        // injection.
        if (this.contextWrapper != null) {
            return;
        }
        this.contextWrapper = new i.a.a.c.c.f_2(super.p(), this);
        if (!this.injected) {
            this.injected = true;
            ((RemoveDownloadedFilesInjector) e()).injectRemoveDownloadedFiles((RemoveDownloadedFilesFragment) this);
        }
    }

    @Override
    public final Object e() {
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
    public void Q(Activity activity) {
        this.H = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // Needs no wrapper yet, or a wrapper whose e.b result is this same activity; checked
        // before the early return.
        d.c.a.c.a.K(contextWrapper == null || i.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public b0.b q() {
        return d.c.a.c.a.o0(this);
    }

    @Override
    public LayoutInflater b0(Bundle savedInstanceState) {
        LayoutInflater inflater = y();
        return LayoutInflater.from(new i.a.a.c.c.f_2(inflater, this));
    }

    @Override
    public void R(Context context) {
        super.R(context);
        injectIfNeeded();
    }

    @Override
    public Context p() {
        // Null until the first attach has run injectIfNeeded.
        return this.contextWrapper;
    }
}
