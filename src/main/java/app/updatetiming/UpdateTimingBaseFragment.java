package app.updatetiming;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.updatetiming.UpdateTimingFragment;

import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for UpdateTimingFragment that wraps the context, injects through UpdateTimingEntryPoint
 * once and builds its component on first use.
 */
public abstract class UpdateTimingBaseFragment<B extends ViewBinding> extends BaseClickFragment<B> implements
    GeneratedComponentManager {

  // Used as a lock to ensure that creating the component manager is multi-thread safe.
  public final Object componentLock = new Object();

  // Set once the fragment has been injected, so injection happens only once.
  public boolean injected = false;

  // Context wrapper returned by getContext(); created on first attach.
  public ContextWrapper componentContext;

  // Lazily instantiated Hilt component manager.
  public volatile FragmentComponentManager componentManager;

  /** Creates the context wrapper and injects this fragment on first use. Otherwise, does nothing. */
  public final void injectIfNeeded() {
    // Only the first attach creates the wrapper, so later attaches never inject again.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        injected = true;

        UpdateTimingEntryPoint component = ((UpdateTimingEntryPoint) generatedComponent());
        // This cast throws ClassCastException for any subclass other than UpdateTimingFragment.
        component.injectUpdateTiming((UpdateTimingFragment) this);
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
      super.onAttach(activity);

      // The fragment must not be attached again to a different activity.
      ContextWrapper wrapper = componentContext;
      // On first attach there is no wrapper yet, so the check passes.
      final boolean firstOrSameActivity =
          (wrapper == null ||
              FragmentComponentManager.findActivity(wrapper) == activity);
      Preconditions.checkState(
          firstOrSameActivity,
          "onAttach called multiple times with different Context! Hilt Fragments should not"
              + " be retained.");

      injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
  public final Object generatedComponent() {
    // The field is volatile, so this double-checked lock creates one manager that all threads see.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Null until the first onAttach has run.
    return componentContext;
  }

  @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this);
    }
  }
