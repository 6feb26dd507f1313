/*
 * Sharing calls, most reporting through an SNShareListener. shareChongMing and shareZhibo take no
 * listener, and share takes a whole ShareOptionModel.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;

public interface IShareManager {
    void shareName(String successContent, SNShareListener callback);
    void shareTask(SNShareListener callback);
    void shareTaskInvite(SNShareListener callback);
    void shareNameInfo(SNShareListener callback);
    /**
     * Takes a name and an int but no callback, so the caller receives no result.
     */
    void shareChongMing(String name, int unknown);

    void shareTaskWXAPP(SNShareListener callback);
    void share(ShareOptionModel option);

    void shareZhibo();
}
