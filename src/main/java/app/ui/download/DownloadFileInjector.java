package app.ui.download;

import com.telmelin.mobile.installerapp.ui.downloadfile.DownloadFileFragment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface DownloadFileInjector {
    void injectDownloadFile(DownloadFileFragment fragment);
}
