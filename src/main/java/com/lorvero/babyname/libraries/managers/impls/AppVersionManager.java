/*
 * Works out whether an update is needed by comparing the installed version name from appManager
 * with the online current and minimum versions in a DataVersion. Versions are compared part by
 * part as dot-separated integers. The public method returns 0 for no update, 1 when only the
 * current version is newer, and 2 when even the minimum version is newer than the installed one.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.domains.DataVersion;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppVersionManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class AppVersionManager extends BaseManager implements IAppVersionManager {

    @SNIOC
    IAppManager appManager;

    public AppVersionManager(SNManager $) {
        super($);
    }

    @Override
    public int isAppNewVersion(DataVersion version) {

        // Stays 0 when version is null or the installed version is not older than current.
        // Example: local "1.2", current "1.3", min "1.2.5" gives 2.
        int i = 0;
        if (version != null) {
            String localVersion = appManager.getVersionName();
            String currentVersion = version.getCurrent();
            String minVersion = version.getMin();
            if (isAppNewVersion(localVersion, currentVersion)) {
                if (isAppNewVersion(localVersion, minVersion))
                    i = 2;
                else
                    i = 1;
            }
        }

        return i;
    }

    /**
     * Each dot-separated part goes through Integer.parseInt, so a part such as "2-beta" throws
     * NumberFormatException. Equal strings return false straight away.
     */
    boolean isAppNewVersion(String localVersion, String onlineVersion) {
        boolean b = false;
        if (!localVersion.equals(onlineVersion)) {
            String[] localArray = localVersion.split("\\.");
            String[] onlineArray = onlineVersion.split("\\.");
            int number;
            // Only the parts both versions have are compared in the loop.
            if (localArray.length < onlineArray.length)
                number = localArray.length;
            else
                number = onlineArray.length;
            // 在线版本 大于 本地版本 需要更新
            // 在线版本 小于 本地版本 不需要更新
            for (int i = 0; i < number; i++) {
                // The comparison is numeric, not textual: online "1.10" against local "1.9"
                // returns true because 10 > 9.
                if (Integer.parseInt(onlineArray[i]) > Integer.parseInt(localArray[i])) {
                    return true;
                } else if (Integer.parseInt(onlineArray[i]) < Integer.parseInt(localArray[i])) {
                    // 不需要更新
                    return false;
                }
            }
            // Differing strings that match on all shared parts count as newer only when the online
            // version has more parts. For example, local "1.2" against online "1.2.1" returns true.
            b = onlineArray.length > localArray.length;
        }
        return b;
    }

}
