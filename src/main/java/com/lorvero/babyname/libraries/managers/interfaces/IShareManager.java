/*
 * Declares sharing entry points: a general share driven by a ShareOption, plus name, ChongMing and
 * task shares. The name and task shares accept an SNShareListener callback.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.ShareOption;
import com.sn.sdk.interfaces.SNShareListener;

/**
 * 分享接口
 */
public interface IShareManager
{
    void share(ShareOption option);

    void shareName(String name, SNShareListener listener);

    void shareChongMing(String html, int contentType);

    // 分享任务
    void shareTask(SNShareListener listener);

    void shareTaskInvite(SNShareListener listener);
}
