package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.source.interfaces.IAppVersionManager;
import com.lorvero.babyname.models.DataVersionModel;
import com.sn.main.SNManager;

public class AppVersionManager extends BaseManager implements IAppVersionManager {

    IAppManager appManager;

    public AppVersionManager(SNManager $) {
        super($);
    }

    @Override
    protected void onInitManager() {
        super.onInitManager();

        this.appManager = ManagerFactory.instance($).createAppManager();
    }

    /**
     * Returns 0 for no update, 1 for an optional update and 2 for a forced one. Example: current
     * 1.2 and latest 1.5 give 2 if min is 1.3, and 1 if min is 1.0.
     */
    @Override
    public int isAppNewVersion(DataVersionModel dataVersion) {
        // 没有版本号，那么不用更新
        if(dataVersion == null) return 0;
        // 检查是否有新版本
        String currentAppVersion = this.appManager.getVersionName();
        String lastVersion = dataVersion.getCurrent();
        String minVersion = dataVersion.getMin();
        // The minimum is only checked when latest is newer. If min is above current but latest is
        // not newer, the result is 0.
        if(isAppNewVersion(currentAppVersion, lastVersion)) {
            /*
             * 1.当前App版本号小于 数据版本号的最小版本号
             *   那么需要强制更新
             * 2.当前App版本号小于 数据版本号的当前版本号
             *   那么可选更新
             * 3.其他任何情况下均无新版本更新
             */
            if(isAppNewVersion(currentAppVersion, minVersion)) {
                // 强制更新
                return 2;
            }
            // 可选更新
            return 1;
        }
        return 0;
    }

    /**
     * 检查另一个版本号是不是更新的版本
     * @param currentVersion
     * @param newVersion
     * @return true是更新的版本，false不是更新的版本
     */
    boolean isAppNewVersion(String currentVersion, String newVersion) {
        // Compares dot-separated numbers pairwise, up to the shorter length. If all those parts
        // are equal it returns true only when the new version has more parts than the current one.
        // A null or non-numeric part ends in the catch and returns false.
        try {
            // 相同的字符串，错误的格式都不要更新
            if(currentVersion.equals(newVersion))
                return false;
            String[] currentVersionNumber = currentVersion.split("\\.");
            String[] newVersionNumber = newVersion.split("\\.");
            int len = currentVersionNumber.length < newVersionNumber.length ? currentVersionNumber.length : newVersionNumber.length;
            for (int i = 0; i < len; i++) {
                if(Integer.parseInt(newVersionNumber[i]) > Integer.parseInt(currentVersionNumber[i])) {
                    return true;
                } else if(Integer.parseInt(newVersionNumber[i]) < Integer.parseInt(currentVersionNumber[i])) {
                    return false;
                }
            }
            return newVersionNumber.length > currentVersionNumber.length;
        } catch (Exception e) { }
        return false;
    }

}
