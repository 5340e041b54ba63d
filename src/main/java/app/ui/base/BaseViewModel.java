package app.ui.base;

import androidx.lifecycle.ViewModel;

/**
 * Common base type for the app's view models.
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * Clears the view model's selection state; subclasses that keep any override it.
     */
    public void reset() {
    }
}
