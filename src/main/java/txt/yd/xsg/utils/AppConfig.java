/*
 * Loads remote switches in one pass and keeps them in two places: static fields and lists on the
 * singleton, and shared preferences through AppConfig2. The switches cover alerts, review, push,
 * traffic channels, ad slots, slot weights and ad SDK IDs and keys. Yes/no and lookup getters then
 * answer from those two stores. loadOnlineConfig must run first, because alertConfig,
 * reviewChannels, the channel lists and the weight lists stay null or empty until it reaches them,
 * while preference-backed getters fall back to their defaults. Every ad-slot check uses the same
 * gate: the open-day flag, the slot's stored int equal to 1, and a channel-version match.
 */
package txt.yd.xsg.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private volatile static AppConfig instance;
    private final String logTag = "OnlineParameterRequest";
    private static String channelName = "";
    private static String version = "";
    private static String pushValue = "";
    private static String reviewEnabled = "";
    private static String reviewChannel = "";
    /**
     * Filled by splitting the review-channel value on '|'; null until loadOnlineConfig reaches
     * that step.
     */
    private static String[] reviewChannels;
    /**
     * Fields of the stored alert value in the order switch|mode|text, e.g. "1|0|hello" gives
     * {"1","0","hello"}; null before loading.
     */
    private static String[] alertConfig;
    private static String[] pushConfig;
    /**
     * Keeps its default of 1 while the push value is empty; otherwise the first '|' field of that
     * value replaces it.
     */
    private static int pushType = 1;

    /**
     * Maps a channel name to a '|'-separated version list taken from the channel-switch array; a
     * repeated channel keeps the last version seen.
     */
    private static Map<String , String> channelVersions = new HashMap<>();
    /**
     * Weight lists read by randomWeightedIndex, one per ad slot; empty until loadOnlineConfig
     * fills them.
     */
    private List<Integer> screenWeights;
    private List<Integer> bookcoverWeights;
    private List<Integer> bookflowWeights;
    private List<Integer> bookbannerWeights;
    private List<Integer> readpageWeights;
    private List<String> trafficChannels;
    private List<String> alertChannels;

    private AppConfig2 spUtils;


    private AppConfig() {
        // init values
        screenWeights = new ArrayList<>();
        bookcoverWeights = new  ArrayList<>();
        bookflowWeights  = new ArrayList<>();
        bookbannerWeights = new ArrayList<>();
        readpageWeights = new ArrayList<>();
        trafficChannels = new ArrayList<>();
        alertChannels = new ArrayList<>();
        // Shared with AppConfig2's own singleton; loadOnlineConfig writes through it and most
        // getters here read back from it.
        spUtils = AppConfig2.getInstance();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 加载网络参数
     */
    public void loadOnlineConfig(Context context) {
        // All steps share one try: the first exception stops every later step, for example missing
        // manifest meta-data, malformed JSON, a non-numeric number or an absent key. Values stored
        // before that point stay in preferences and fields.
        try {
            // The channel comes from manifest meta-data; it is only tested for emptiness, by
            // isAlertChannel and hasAlertConfig.
            channelName = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            // 获取弹窗开关在线参数
            String alert = OnlineConfigAgent.getInstance().getConfigParams(context, "弹窗开");
            alert = alert.trim();
            spUtils.putString("ALERT", alert);
            // Split runs on the copy just read back from preferences; split takes a regex, hence
            // the escaped pipe.
            alertConfig = spUtils.getString("ALERT").split("\\|");
            // 获取弹窗渠道参数
            Log.d("1111", "弹窗渠道：" +OnlineConfigAgent.getInstance().getConfigParams(context, "弹窗渠道").trim());
            String alertchannels = OnlineConfigAgent.getInstance().getConfigParams(context, "弹窗渠道").trim();
            // The alert-channel value must be a JSON array of names such as ["a","b"]; any other
            // text throws here and ends the load.
            JSONArray alertarray = new JSONArray(alertchannels);
            if (alertarray != null && alertarray.length() > 0 ) {
                for (int i = 0; i < alertarray.length(); i ++) {
                    alertChannels.add(alertarray.optString(i));
                }
            }
            Log.d("1111", "弹窗渠道：" +OnlineConfigAgent.getInstance().getConfigParams(context, "弹窗渠道").trim());

            // isReviewChannel looks at reviewChannels only when this equals "1".
            reviewEnabled = OnlineConfigAgent.getInstance().getConfigParams(context, "阅文审核").trim();//是否做任阅审核
            reviewChannel = OnlineConfigAgent.getInstance().getConfigParams(context, "任阅审核渠道").trim();//任阅审核的渠道
            // A value without '|' yields a one-element array; an empty value yields an array
            // holding one empty string.
            reviewChannels = reviewChannel.split("\\|");

            spUtils.putString("APP_PUSH_txt", OnlineConfigAgent.getInstance().getConfigParams(context, "内部推送").trim()); //推送网络参数
            // getString returns "" for an absent key, which the emptiness test below catches.
            pushValue = spUtils.getString("APP_PUSH_txt");
            if (pushValue != null &&!TextUtils.isEmpty(pushValue)) {
                pushConfig = pushValue.split("\\|");
                // Only the first field is used: "2|x" sets pushType to 2; a non-number throws
                // NumberFormatException and ends the load.
                pushType = Integer.parseInt(pushConfig[0]);
            }
            spUtils.putInt("PUSH_TYPE", pushType);
            // Persisted and read back, so pushType matches the stored value, with 1 as the
            // fallback.
            pushType = spUtils.getInt("PUSH_TYPE", 1);

            String push_traffic = OnlineConfigAgent.getInstance().getConfigParams(context,"导量渠道");
            // Expected shape {"package":...,"channel":[...]}; optString stores "" for a missing
            // package, and a missing channel array leaves trafficChannels unchanged.
            JSONObject push_traffic_json = new JSONObject(push_traffic);
            spUtils.putString("push_packaeg", push_traffic_json.optString("package"));
            JSONArray push_traffic_channels = push_traffic_json.optJSONArray("channel");

            if (push_traffic_channels != null && push_traffic_channels.length() > 0 ) {
                for (int i = 0; i < push_traffic_channels.length(); i ++) {
                    trafficChannels.add(push_traffic_channels.optString(i));
                }
            }


            String adswitch = OnlineConfigAgent.getInstance().getConfigParams(context,"广告位开关");
            // Each slot switch is stored as an int; optInt gives 0 for an absent key, which the
            // is...Enabled checks treat as off.
            JSONObject adSwitchJson = new JSONObject(adswitch);
            spUtils.putInt("SplashAD", adSwitchJson.optInt("screen"));
            spUtils.putInt("bookShelCoverfAD", adSwitchJson.optInt("bookcover"));
            spUtils.putInt("bookShelfBannerAD", adSwitchJson.optInt("bookflow"));
            spUtils.putInt("readBookBanner", adSwitchJson.optInt("bookbanner"));
            spUtils.putInt("readBookPage", adSwitchJson.optInt("readpage"));


            String channelSwitches = OnlineConfigAgent.getInstance().getConfigParams(context,"渠道开关");
            // Each element is an object such as {"channel":"c","version":"1.2|1.3"};
            // hasXiaomiChannel later splits the version on '|'.
            JSONArray adchannels = new JSONArray(channelSwitches);
            for(int i=0;i<adchannels.length();i++) {
                JSONObject adchannelsObj = adchannels.optJSONObject(i);

                String channel = adchannelsObj.optString("channel").trim();
                // version is a static field overwritten on each pass, so after the loop it holds
                // the last entry's version.
                version = adchannelsObj.optString("version").trim();
                channelVersions.put(channel,version);
            }

            String spaceIdMap = OnlineConfigAgent.getInstance().getConfigParams(context,"广告天数");
            if(spaceIdMap !=null && !TextUtils.isEmpty(spaceIdMap)){
                // Stored only when the value is non-empty, otherwise getAdOpenDate returns 3; a
                // non-numeric value throws and ends the load.
                spUtils.putInt("AD_OPEN_DATE", Integer.parseInt(spaceIdMap));
            }
            String gdtConfig = OnlineConfigAgent.getInstance().getConfigParams(context,"广点通KEY");
            // Expected shape
            // {"ID":...,"KEY":{"screen":...,"bookcover":...,"bookflow":...,"banner":...,"readpage":...}};
            // the read-bottom key comes from banner, not bookbanner.
            JSONObject gdtJson = new JSONObject(gdtConfig);
            spUtils.putString("GDT_ID", gdtJson.optString("ID"));
            JSONObject gdtKeys=gdtJson.optJSONObject("KEY");
            spUtils.putString("GDT_SPLASH_KEY",gdtKeys.optString("screen").trim());
            spUtils.putString("GDT_BOOKCOVER_KEY",gdtKeys.optString("bookcover").trim());
            spUtils.putString("GDT_BOOKFLOW_KEY",gdtKeys.optString("bookflow").trim());
            spUtils.putString("GDT_READBOTTOM_KEY",gdtKeys.optString("banner").trim());
            spUtils.putString("GDT_READPAGE_KEY",gdtKeys.optString("readpage").trim());

            String slotWeights = OnlineConfigAgent.getInstance().getConfigParams(context,"单位置调配");
            // Holds one integer array per slot, e.g. {"screen":[3,7]}. All five keys are needed,
            // because optJSONArray returns null for an absent key and the length() call on it then
            // throws into the catch.
            JSONObject slotWeightsJson = new JSONObject(slotWeights);
            JSONArray channels_screen = slotWeightsJson.optJSONArray("screen");
            for(int i=0;i<channels_screen.length();i++) {
                screenWeights.add(channels_screen.optInt(i));
            }
            JSONArray channels_bookcover = slotWeightsJson.optJSONArray("bookcover");
            for(int i=0;i<channels_bookcover.length();i++) {
                bookcoverWeights.add(channels_bookcover.optInt(i));
            }//bookflow
            JSONArray channels_bookflow = slotWeightsJson.optJSONArray("bookflow");
            for(int i=0;i<channels_bookflow.length();i++) {
                bookflowWeights.add(channels_bookflow.optInt(i));
            }
            JSONArray channels_bookbanner = slotWeightsJson.optJSONArray("bookbanner");
            for(int i=0;i<channels_bookbanner.length();i++) {
                bookbannerWeights.add(channels_bookbanner.optInt(i));
            }
            JSONArray channels_readpage = slotWeightsJson.optJSONArray("readpage");
            for(int i=0;i<channels_readpage.length();i++) {
                readpageWeights.add(channels_readpage.optInt(i));
            }
            Log.d("1111", "guanggao");
        } catch (Exception e) {
            // 未获取到参数
            e.printStackTrace();
        }
    }

    //广告天数
    public int getAdOpenDate(){
        // Returns 3 when no ad-day value was stored.
        return spUtils.getInt("AD_OPEN_DATE",3);
    }
    //小米渠道广告开关设置
    private boolean hasXiaomiChannel(){
        // True when the channel map holds the hard-coded channel key with exactly "1.3" among its
        // '|' versions; "1.2|1.3" matches, "1.30" does not.
        boolean isXiaomi = false;
        for (Map.Entry<String, String> entry : channelVersions.entrySet()) {
            if (entry.getKey().equals("XiaoMiMarket")) {
                String[] versions = entry.getValue().split("\\|");
                if(versions.length > 0){
                    for(int i = 0;i<versions.length;i++)
                    {
                        if("1.3".equals(versions[i]))
                        {
                            isXiaomi = true;
                        }
                    }
                }
            }
        }
        return isXiaomi;
    }

    public boolean isReviewChannel() {
        boolean isReview = false;
        // False before loading, because reviewEnabled is still "" then; afterwards it needs
        // exactly "1" and the hard-coded channel among the split review channels.
        if (reviewEnabled.equals("1")&& reviewChannels != null &&reviewChannels.length>0) {
            for(int i = 0;i<reviewChannels.length;i++)
            {
                if("XiaoMiMarket".equals(reviewChannels[i]))
                {
                    isReview = true;
                }
            }
        }
        return isReview;
    }

    /**
     * Draws an integer 0 to 9 and walks the running sum of weights, returning the first index
     * whose band [sum, sum+weight) holds the draw. With [3,7], draws 0 to 2 give 0 and 3 to 9 give
     * 1. A zero weight gets no band, and draws past a total below 10, or any draw on an empty
     * list, return 0.
     */
    private int randomWeightedIndex(List<Integer> weights){
        // Math.random() lies in [0,1), so the cast yields 0 through 9.
        int randomnum=(int) (Math.random()*10);
        int index = 0;
        int sum=0;
        for(int i = 0;i<weights.size();i++)
        {
            int value = weights.get(i);
            if(randomnum>=sum && randomnum<sum+value){
                index = i;
                break;
            }else{
                sum = sum + value;
            }
        }
        return index;
    }

    /**
     * Each of these wrappers draws an index for one slot from that slot's own weight list.
     */
    public int randomScreenIndex(){
        return randomWeightedIndex(screenWeights);
    }
    public int randomBookcoverIndex(){
        return randomWeightedIndex(bookcoverWeights);
    }
    public int randomBookflowIndex(){
        return randomWeightedIndex(bookflowWeights);
    }
    public int randomBookbannerIndex(){
        return randomWeightedIndex(bookbannerWeights);
    }
    public int randomReadpageIndex(){
        return randomWeightedIndex(readpageWeights);
    }

    //是否展示阅读视频广告
    public boolean isRewardVideoEnabled(){

        // Parses as (openDay && flag == 1) ? hasXiaomiChannel() : false, so the channel-version
        // check runs only when both earlier conditions hold.
        boolean isRewardVideo = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("Reward_Video", 0)==1
                ?hasXiaomiChannel():false;//展示的渠道
        return isRewardVideo;
    }
    //是否展示开屏广告
    public Boolean isSplashAdEnabled(){
        Log.d("1111","spUtils.getInt(\"SplashAD\",0)"+spUtils.getInt("SplashAD",0));

        // Same gate as the reward-video check, using the int stored from the screen key.
        Boolean isXiaomiChannel = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("SplashAD",0)==1
                ?hasXiaomiChannel()
        :false;

        return isXiaomiChannel;
    }
    /*
    book shelf cover
     */
    public Boolean isBookShelfCoverAdEnabled(){
        // The key spelling must match the one written in loadOnlineConfig exactly, or getInt falls
        // back to 0 and the slot reads as off.
        Boolean isXiaomiChannel = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("bookShelCoverfAD",0)==1
                ?hasXiaomiChannel()
                :false;

        return isXiaomiChannel;
    }
    /*
    book shelf banner
     */
    public Boolean isBookShelfBannerAdEnabled(){
        // Reads the int stored from the bookflow key.
        Boolean isXiaomiChannel = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("bookShelfBannerAD",0)==1
                ?hasXiaomiChannel()
                :false;

        return isXiaomiChannel;
    }

    /*
    read book banner
     */
    public Boolean isReadBookBannerEnabled(){
        // Reads the int stored from the bookbanner key.
        Boolean isXiaomiChannel = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("readBookBanner",0)==1
                ?hasXiaomiChannel()
                :false;

        return isXiaomiChannel;
    }

    /*
    read book page
     */
    public Boolean isReadBookPageAdEnabled(){
        // Reads the int stored from the readpage key.
        Boolean isXiaomiChannel = spUtils.getBoolean("APP_OPEN_DAY_OK", false)
                &&spUtils.getInt("readBookPage",0)==1
                ?hasXiaomiChannel()
                :false;

        return isXiaomiChannel;
    }

    //是否弹窗渠道
    public boolean isAlertChannel(){
        boolean isAlert = false;
        // Needs a non-empty channel name and the hard-coded channel in the alert-channel list; an
        // empty list gives false.
        if (!TextUtils.isEmpty(channelName)&& alertChannels.size()>0) {
            for(int i = 0;i<alertChannels.size();i++)
            {
                if("XiaoMiMarket".equals(alertChannels.get(i)))
                {
                    isAlert = true;
                }
            }
        }
        return isAlert;
    }

    //弹窗在线参数是否建立
    public boolean hasAlertConfig(){
        boolean hasAlert= false;
        // Precondition: alertConfig is set, meaning loadOnlineConfig got past the alert step.
        // Exactly three '|' fields are required, so both "1|0" and "1|0|a|b" fail.
        if(!"".equals(channelName)&&alertConfig.length==3){
            hasAlert =true;
        }
        return hasAlert;
    }
    //获取弹窗文字内容
    public String getAlertText(){
        String alertTxt = "";
        // getString yields "" for an absent key, which this maps to null, so callers must handle
        // null.
        if(!"".equals(spUtils.getString("ALERT")))
        {
            alertTxt= spUtils.getString("ALERT");
        }else{
            alertTxt = null;
        }
        return alertTxt;
    }

    public String getAlertFirst(){
        // Split always returns at least one element, so index 0 exists once alertConfig is set.
        return alertConfig[0];
    }

    //弹窗开关: "switch|mode|text", switch 1 is on
    public boolean isAlertEnabled(){
        // hasAlertConfig runs before getAlertFirst, so the switch is read only from a three-field
        // value.
        return isAlertChannel() && hasAlertConfig() && "1".equals(getAlertFirst());
    }

    //mode 1 is the floating window, any other the full screen
    public boolean isAlertFloat(){
        // "1|1|hi" gives true and "1|2|hi" gives false; hasAlertConfig guards the index 1 read.
        return hasAlertConfig() && "1".equals(alertConfig[1]);
    }

    public String getFullScreenAlertText(){
        // Returns "" instead of indexing when the value lacks exactly three fields.
        return hasAlertConfig() ? alertConfig[2] : "";
    }

    //是否推送渠道
    public boolean isTrafficChannel(){
        boolean isTraffic = false;

        // Tests the in-memory pushValue, which stays "" until loadOnlineConfig sets it, so the
        // traffic list is ignored before loading.
        if (!TextUtils.isEmpty(pushValue)) {
            for(int i = 0;i<trafficChannels.size();i++)
            {
                if("XiaoMiMarket".equals(trafficChannels.get(i)))
                {
                    isTraffic = true;
                }
            }
        }
        return isTraffic;
    }


    /**
     * Holds the value from the last load in this process, or 1 before any load.
     */
    public int getPushType() { return pushType; }

    //推送包名
    public String getPushPackage(){
        // Returns "" when the traffic config had no package; the misspelled key must match the one
        // written above.
        return spUtils.getString("push_packaeg");
    }

    public String getPushValue(){
        String Value = "";
        // An empty stored value maps to null, as in getAlertText.
        if(!TextUtils.isEmpty(spUtils.getString("APP_PUSH_txt"))){
            Value = spUtils.getString("APP_PUSH_txt");
        }else{
            Value = null;
        }
        return Value;
    }

    //广点通ID
    public String getGdtId(){
        // These ad-SDK getters return "" until loadOnlineConfig has stored the ID and key JSON.
        return spUtils.getString("GDT_ID");
    }
    //开屏key
    public String getGdtSplashKey(){
        return spUtils.getString("GDT_SPLASH_KEY");
    }
    //书架封面
    public String getGdtBookcoverKey(){
        return spUtils.getString("GDT_BOOKCOVER_KEY");
    }
    //书架流
    public String getGdtBookflowKey(){
        return spUtils.getString("GDT_BOOKFLOW_KEY");
    }
    //阅读条
    public String getGdtReadBottomKey(){
        return spUtils.getString("GDT_READBOTTOM_KEY");
    }
    //阅读页
    public String getGdtReadPageKey(){
        return spUtils.getString("GDT_READPAGE_KEY");
    }
}
