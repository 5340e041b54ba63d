package app.base;

import app.ui.base.BaseBindingActivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity<B extends ViewBinding> extends BaseBindingActivity<B>
        implements GeneratedComponentManager<Object> {

    // Component fields.
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * If a context is already available, the callback runs now instead of waiting, and it stays
     * registered.
     */
    public BaseActivity() {
        ActivityCallback callback = new ActivityCallback(this);
        addOnContextAvailableListener(callback);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock ensure only one manager is
        // created across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Builds the view model factory, passing on the intent extras.
        return DefaultViewModelFactories.getActivityFactory(this);
    }

}
