package app.ui.download;

import com.telmelin.mobile.installerapp.ui.downloadfile.RemoveDownloadedFilesFragment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface RemoveDownloadedFilesInjector {
    void injectRemoveDownloadedFiles(RemoveDownloadedFilesFragment removeDownloadedFilesFragment);
}
