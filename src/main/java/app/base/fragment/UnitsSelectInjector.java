package app.base.fragment;

import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;

/**
 * BaseUnitsSelectFragment.generatedComponent() must return an implementation, or injectIfNeeded's cast throws.
 */
public interface UnitsSelectInjector {
    void injectUnitsSelect(UnitsSelectFragment fragment);
}
