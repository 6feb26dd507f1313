package com.lorvero.babyname.cores.configs;

public class AppConfig {
    /**
     * Share link of the app; {0} is the sharing user's id.
     */
    public static final String APP_SHARE_URL = APIConfig.getApiCurrentDomain() + "index.php/index/index/share?uid={0}";
    /**
     * Download page of the app; {0} is the user id (or device number) of the sharer.
     */
    public static final String APP_DOWNLOAD_URL = APIConfig.getApiCurrentDomain() + "index.php/index/index/download?uid={0}";

    /**
     * Statistics switch of the Baidu tips.
     */
    public static boolean TIP_SWITCH;
    /**
     * Whether the first community tab shows the masters; set from the app data (switch).
     */
    public static boolean COMMUNITY_TAB_ONE_SHOWMASTER;

    public static void initAppConfig() {
        TIP_SWITCH = true;
        COMMUNITY_TAB_ONE_SHOWMASTER = false;
    }
}
