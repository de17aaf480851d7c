package txt.yd.xsg;

/**
 * Every server address of the app, built on one base address (the server_url resource).
 */
public class ApiUrls {

    private static String base() {
        return App.getContext().getString(R.string.server_url);
    }

    public static String getAdUrl(String appid, int width, int height, String density) {
        return base() + "ad?appid=" + appid + "&width=" + width + "&height=" + height + "&density=" + density;
    }
}
