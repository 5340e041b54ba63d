package app.ui.base;

import androidx.lifecycle.ViewModel;

/**
 * Empty common base type for the app's view models.
 */
public abstract class BaseViewModel extends ViewModel {
}
