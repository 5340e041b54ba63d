package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;

import h.c0.a;
import h.q.b0;

public abstract class BaseFragment<B extends a> extends BaseClickFragment<B> implements i.a.b.b {

    // Component fields.
    public ContextWrapper enrichedContextWrapper;
    public volatile i.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    // Wraps the host context once and injects this fragment on first use.
    public final void injectIfNeeded() {
        // The wrapper's null check gates both steps, not the flag, so a second attach keeps the
        // first wrapper and skips injection.
        if (this.enrichedContextWrapper == null) {
            Context context = super.p();
            enrichedContextWrapper = new i.a.a.c.c.f_2(context, this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) e())
                        .injectFragment((UnitsSelectFragment) this);
            }
        }
    }

    @Override
    public void Q(Activity activity) {
        H = true;
        ContextWrapper enrichedContextWrapper = this.enrichedContextWrapper;
        // Throws when a wrapper already exists and e.b of it is not this activity; a first attach
        // always passes.
        d.c.a.c.a.K(
                enrichedContextWrapper == null || i.a.a.c.c.e.b(enrichedContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void R(Context context) {
        super.R(context);
        injectIfNeeded();
    }

    @Override
    public Context p() {
        return enrichedContextWrapper;
    }

    @Override
    public final Object e() {
        // Same double-checked creation as BaseActivity; componentLock ensures a single manager.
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
    public b0.b q() {
        return d.c.a.c.a.o0(this);
    }

    @Override
    public LayoutInflater b0(Bundle savedInstanceState) {
        LayoutInflater inflater = y();
        return LayoutInflater.from(new i.a.a.c.c.f_2(inflater, this));
    }

}
