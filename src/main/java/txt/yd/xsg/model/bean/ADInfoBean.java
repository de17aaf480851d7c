/*
 * Carries one advertisement's data as a mutable bean: its id and weight, the owning and advertised
 * app packages, display type, image and text fields, five report URLs, and an optional
 * NativeADDataRef object. Every String getter gives an empty string in place of a null field, so
 * readers can call string methods without null checks, while the field itself stays null until
 * set. Int fields read 0 until set, and the NativeADDataRef is returned as stored, so it can be
 * null. Setters assign directly with no validation, and no method depends on another having been
 * called first.
 */
package txt.yd.xsg.model.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

public class ADInfoBean {

    //广告ID
    private int adId;
    //广告权重
    private int weight;
    //主应用包名
    private String masterAppPackageName;
    //广告所属应用包名
    private String adAppPackageName;
    //应用下载地址
    private String downloadUrl;
    //广告显示类型
    private int adType;
    //广告图片名称
    private String adPicName;
    //广告图片路径
    private String adImgPath;
    //广告所属应用名称
    private String adAppName;
    //广告所属应用图标名称
    private String adAppLogo;
    //广告简介
    private String adBrief;
    //广告摘要
    private String adSummary;
    //广告图尺寸
    private int adImgWidth;
    /**
     * Paired with adImgWidth under the size comment above; both are plain ints that read 0 until
     * set, and nothing here checks that they are positive.
     */
    private int adImgHeight;
    //**********************以下是上报链接
    //广告显示数据上报地址
    private String showReport;
    //广告点击数据上报地址
    private String clickReport;
    //下载开始数据上报地址
    private String downloadStartReport;
    //下载结束数据上报地址
    private String downloadEndReport;
    //应用安装数据上报地址
    private String appInstallReport;
    //是否是广点通
    private int isGdt;
    //广点通实体
    private NativeADDataRef mGdt;

    /**
     * Returns the flag as a raw int, 0 when never set; nothing in the bean ties its value to mGdt,
     * so callers that read one should still null-check getmGdt.
     */
    public int getIsGdt() {
        return isGdt;
    }

    public void setIsGdt(int isGdt) {
        this.isGdt = isGdt;
    }

    /**
     * Null falls back to an empty string here and in every other String getter of this class, so
     * an unset package name and an explicitly empty one read the same.
     */
    public String getMasterAppPackageName() {
        return masterAppPackageName == null ? "" : masterAppPackageName;
    }

    /**
     * Stores the argument as given, including null; the null-to-empty mapping happens only on
     * read.
     */
    public void setMasterAppPackageName(String masterAppPackageName) {
        this.masterAppPackageName = masterAppPackageName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    /**
     * Weight is stored without bounds, so zero and negative values are kept as passed.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdAppPackageName() {
        return adAppPackageName == null ? "" : adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdPicName() {
        return adPicName == null ? "" : adPicName;
    }

    public void setAdPicName(String adPicName) {
        this.adPicName = adPicName;
    }

    public String getAdImgPath() {
        return adImgPath == null ? "" : adImgPath;
    }

    public void setAdImgPath(String adImgPath) {
        this.adImgPath = adImgPath;
    }

    public String getAdAppName() {
        return adAppName == null ? "" : adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppLogo() {
        return adAppLogo == null ? "" : adAppLogo;
    }

    public void setAdAppLogo(String adAppLogo) {
        this.adAppLogo = adAppLogo;
    }

    public String getAdBrief() {
        return adBrief == null ? "" : adBrief;
    }

    public void setAdBrief(String adBrief) {
        this.adBrief = adBrief;
    }

    public String getAdSummary() {
        return adSummary == null ? "" : adSummary;
    }

    public void setAdSummary(String adSummary) {
        this.adSummary = adSummary;
    }

    public int getAdImgWidth() {
        return adImgWidth;
    }

    public void setAdImgWidth(int adImgWidth) {
        this.adImgWidth = adImgWidth;
    }

    public int getAdImgHeight() {
        return adImgHeight;
    }

    public void setAdImgHeight(int adImgHeight) {
        this.adImgHeight = adImgHeight;
    }

    /**
     * The five report getters share the empty-string fallback, so isEmpty() is enough to tell that
     * no URL was set.
     */
    public String getShowReport() {
        return showReport == null ? "" : showReport;
    }

    public void setShowReport(String showReport) {
        this.showReport = showReport;
    }

    public String getClickReport() {
        return clickReport == null ? "" : clickReport;
    }

    public void setClickReport(String clickReport) {
        this.clickReport = clickReport;
    }

    public String getDownloadStartReport() {
        return downloadStartReport == null ? "" : downloadStartReport;
    }

    public void setDownloadStartReport(String downloadStartReport) {
        this.downloadStartReport = downloadStartReport;
    }

    public String getDownloadEndReport() {
        return downloadEndReport == null ? "" : downloadEndReport;
    }

    public void setDownloadEndReport(String downloadEndReport) {
        this.downloadEndReport = downloadEndReport;
    }

    public String getAppInstallReport() {
        return appInstallReport == null ? "" : appInstallReport;
    }

    public void setAppInstallReport(String appInstallReport) {
        this.appInstallReport = appInstallReport;
    }

    /**
     * Unlike the String getters, this returns the stored reference with no fallback, so it is null
     * unless setmGdt was called with an object.
     */
    public NativeADDataRef getmGdt() {
        return mGdt;
    }

    public void setmGdt(NativeADDataRef mGdt) {
        this.mGdt = mGdt;
    }


}
