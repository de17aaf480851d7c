package txt.yd.xsg.wrapper;

/**
 * An ad app to download, with the addresses to report its start, end and install to.
 */
public class AdDownloadEvent {
    /**
     * Protected so that DownloadReport can fill these fields while this type only exposes getters.
     */
    protected String downloadUrl;
    protected String startReportUrl;
    protected String downloadReportUrl;
    protected String installReportUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getStartReportUrl() {
        return startReportUrl;
    }

    public String getDownloadReportUrl() {
        return downloadReportUrl;
    }

    public String getInstallReportUrl() {
        return installReportUrl;
    }
}
