package app.ui.dashboard;

import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;

/**
 * BaseDashBoardFragment casts its generated component to this type to call injectDashBoard.
 */
public interface DashBoardInjector {

    // Called once when the dashboard fragment is first attached
    void injectDashBoard(DashBoardFragment fragment);

}
