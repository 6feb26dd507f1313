/*
 * Hands out the app's manager objects behind their interfaces, each built around the SNManager
 * passed in. The factory itself is a lazily created single instance. Every create method, however,
 * returns a fresh object on each call, so two calls never share instance fields. State meant to be
 * shared has to be kept by the caller or in static fields of the implementation.
 */
package com.lorvero.babyname.libraries.managers;

import com.lorvero.babyname.libraries.managers.impls.AppEventListenerManager;
import com.lorvero.babyname.libraries.managers.impls.AppManager;
import com.lorvero.babyname.libraries.managers.impls.AppPropManager;
import com.lorvero.babyname.libraries.managers.impls.BaiduTongjiManager;
import com.lorvero.babyname.libraries.managers.impls.CustomerServiceManager;
import com.lorvero.babyname.libraries.managers.impls.DashiManager;
import com.lorvero.babyname.libraries.managers.impls.IntentManager;
import com.lorvero.babyname.libraries.managers.impls.SunTimeManager;
import com.lorvero.babyname.libraries.managers.impls.TaskManager;
import com.lorvero.babyname.libraries.managers.impls.UserManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDashiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISunTimeManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITaskManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.main.SNManager;

public class ManagerFactory {

    /**
     * Holds the one factory and stays null until instance() is first called.
     */
    static ManagerFactory factory;

    /**
     * Creates the factory on the first call and returns that same object on later calls.
     */
    public static ManagerFactory instance() {

        if (factory == null) {
            factory = new ManagerFactory();
        }

        return factory;
    }

    /**
     * Each call builds a new AppEventListenerManager, which keeps no listener state of its own, so
     * instances are interchangeable.
     */
    public IAppEventListenerManager createAppEventListenerManager(SNManager application) {
        return new AppEventListenerManager(application);
    }

    public IUserManager createUserManager(SNManager application) {
        return new UserManager(application);
    }

    /**
     * A new AppManager is built per call, but its running flag is static, so it reads the same
     * across instances.
     */
    public IAppManager createAppManager(SNManager application) {
        return new AppManager(application);
    }

    public IAppPropManager createAppPropManager(SNManager application) {
        return new AppPropManager(application);
    }

    public IIntentManager createIntentManager(SNManager application) {
        return new IntentManager(application);
    }

    public ITaskManager createTaskManager(SNManager application) {
        return new TaskManager(application);
    }

    public ISunTimeManager createSunTimeManager(SNManager application) {
        return new SunTimeManager(application);
    }

    /**
     * The ITongjiManager interface is served by BaiduTongjiManager, so switching implementations
     * means changing only this method.
     */
    public ITongjiManager createTongjiManager(SNManager application) {
        return new BaiduTongjiManager(application);
    }

    public IDashiManager createDashiManager(SNManager application){return new DashiManager(application);}

    public ICustomerServiceManager createCustomerServiceManager(SNManager application)
    {
        return new CustomerServiceManager(application);
    }
}
