package txt.yd.xsg.wrapper;

/**
 * A download started inside the ad web page; AdManager reports it and downloads the app.
 */
public class DownloadReport extends AdDownloadEvent {

    public void setUrl(String url) {
        downloadUrl = url;
    }

    public void setDownloadStartReport(String url) {
        startReportUrl = url;
    }

    /**
     * This address is the one getDownloadReportUrl returns.
     */
    public void setDownloadEndReport(String url) {
        downloadReportUrl = url;
    }

    public void setAppInstallReport(String url) {
        installReportUrl = url;
    }
}
