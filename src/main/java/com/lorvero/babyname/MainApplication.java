/*
 * Application subclass that, at process start, runs app config setup, then MobSDK, then JMPush,
 * and exposes the inherited $ through a static getter.
 */
package com.lorvero.babyname;

import com.mob.MobSDK;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.lorvero.babyname.sdk.push.JMPush;
import com.sn.application.SNApplication;
import com.sn.main.SNManager;

public class MainApplication extends SNApplication {

    /**
     * Static access to the inherited $, which onCreate passes to JMPush.instance.
     */
    public static SNManager get$() {
        return $;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //app配置初始化
        AppConfig.initAppConfig();
        //MobSDK初始化
        MobSDK.init(this);
        //推送初始化
        JMPush jmPush = JMPush.instance(get$());
        jmPush.init();
    }

}
