/*
 * Holds three feature switches, each tagged with an @ApiMapping key, with plain getters and
 * setters. The field initialisers act as defaults for any switch that is never assigned.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class DataSwitchModel extends BaseModel {
    public DataSwitchModel(SNManager manager) {
        super(manager);
    }

    /**
     * autoLogin and communityOneMaster start true and tuanEnable starts false, so these are the
     * values read when nothing overwrites them.
     */
    @ApiMapping("autoLogin")
    boolean autoLogin = true;

    @ApiMapping("communityOneMaster")
    boolean communityOneMaster = true;

    @ApiMapping("tuanEnable")
    boolean tuanEnable = false;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isCommunityOneMaster() {
        return communityOneMaster;
    }

    public void setCommunityOneMaster(boolean communityOneMaster) {
        this.communityOneMaster = communityOneMaster;
    }

    public boolean isTuanEnable() {
        return tuanEnable;
    }

    public void setTuanEnable(boolean tuanEnable) {
        this.tuanEnable = tuanEnable;
    }
}
