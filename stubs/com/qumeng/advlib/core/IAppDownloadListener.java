// Stand-in for the third-party DSP SDK's app download listener.
package com.qumeng.advlib.core;

public interface IAppDownloadListener {

    void onDownloadStart();

    void onDownloadPaused();

    void onDownloadResumed();

    void onInstallStarted();

    void onDownloadFinished();

    void onDownloadFailed();
}
