package app.base.fragment;

import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;

/**
 * BaseFragment.e() must return an implementation, or injectIfNeeded's cast throws.
 */
public interface FragmentInjector {
    void injectFragment(UnitsSelectFragment fragment);
}
