package app.base;

import app.ui.base.BaseBindingActivity;

import h.q.b0;

public abstract class BaseActivity<B extends h.c0.a> extends BaseBindingActivity<B>
        implements i.a.b.b {

    // Component fields.
    public volatile i.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * If helper.b is already non-null, the callback runs now instead of waiting, and it stays
     * registered in helper.a.
     */
    public BaseActivity() {
        ActivityCallback callback = new ActivityCallback(this);
        h.a.d.a helper = this.f;
        if (helper.b != null) {
            callback.a(helper.b);
        }
        helper.a.add(callback);
    }

    @Override
    public final Object e() {
        // Double-checked locking: the volatile field and componentLock ensure only one manager is
        // created across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new i.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public b0.b q() {
        // Builds the view model factory, passing on the intent extras.
        i.a.a.c.b.c factoryFactory = d.c.a.c.a.e0(this, i.a.a.c.b.a.class).a();
        return factoryFactory.b(this, getIntent() != null ? getIntent().getExtras() : null, factoryFactory.d);
    }

}
