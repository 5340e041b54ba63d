package app.ui.dashboard;

import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;

/**
 * HiltBaseFragment casts its generated component to this type to call onFragmentReady.
 */
public interface DashboardCallback {

    // Called once when the dashboard fragment is first attached
    void onFragmentReady(DashBoardFragment fragment);

}
