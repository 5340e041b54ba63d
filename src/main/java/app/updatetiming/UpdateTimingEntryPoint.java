/*
 * Lets the fragment's Hilt component inject the dependencies of an UpdateTimingFragment.
 */
package app.updatetiming;

import com.telmelin.mobile.installerapp.ui.updatetiming.UpdateTimingFragment;

public interface UpdateTimingEntryPoint {

  public void injectUpdateTiming(UpdateTimingFragment fragment);
}
