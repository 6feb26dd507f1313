/*
 * Registers each manager and service interface with its implementation class through the object
 * returned by SNBindInjectManager.instance(). A static flag makes bind() run its registrations on
 * the first call only, and every later call returns without doing anything. These registrations
 * exist only once bind() has run, so the call has to come before any code that resolves these
 * interfaces through the injector.
 */
package com.lorvero.babyname.libraries.cores.configs;

import com.lorvero.babyname.libraries.managers.impls.AppEventListenerManager;
import com.lorvero.babyname.libraries.managers.impls.AppManager;
import com.lorvero.babyname.libraries.managers.impls.AppPropManager;
import com.lorvero.babyname.libraries.managers.impls.AppVersionManager;
import com.lorvero.babyname.libraries.managers.impls.BaiduTongjiManager;
import com.lorvero.babyname.libraries.managers.impls.CommunityRemindManager;
import com.lorvero.babyname.libraries.managers.impls.CustomerServiceManager;
import com.lorvero.babyname.libraries.managers.impls.DashiManager;
import com.lorvero.babyname.libraries.managers.impls.DataManager;
import com.lorvero.babyname.libraries.managers.impls.HtmlTemplateManager;
import com.lorvero.babyname.libraries.managers.impls.IntentManager;
import com.lorvero.babyname.libraries.managers.impls.JavaScriptManager;
import com.lorvero.babyname.libraries.managers.impls.JmMessageGreenDaoManager;
import com.lorvero.babyname.libraries.managers.impls.NameCollectGreenDaoManager;
import com.lorvero.babyname.libraries.managers.impls.NameModeManager;
import com.lorvero.babyname.libraries.managers.impls.NameOptionManager;
import com.lorvero.babyname.libraries.managers.impls.NameRemindManager;
import com.lorvero.babyname.libraries.managers.impls.PayManager;
import com.lorvero.babyname.libraries.managers.impls.RegionManager;
import com.lorvero.babyname.libraries.managers.impls.SelectSourceManager;
import com.lorvero.babyname.libraries.managers.impls.ShareManager;
import com.lorvero.babyname.libraries.managers.impls.SunTimeManager;
import com.lorvero.babyname.libraries.managers.impls.TaskManager;
import com.lorvero.babyname.libraries.managers.impls.UserManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppVersionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICommunityRemindManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDashiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDataManager;
import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJavaScriptManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameModeManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameRemindManager;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.managers.interfaces.IRegionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISunTimeManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITaskManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.impls.ChongMingService;
import com.lorvero.babyname.libraries.services.impls.CommunityService;
import com.lorvero.babyname.libraries.services.impls.DataService;
import com.lorvero.babyname.libraries.services.impls.DictService;
import com.lorvero.babyname.libraries.services.impls.JmMessageService;
import com.lorvero.babyname.libraries.services.impls.NameService;
import com.lorvero.babyname.libraries.services.impls.PayService;
import com.lorvero.babyname.libraries.services.impls.UserService;
import com.lorvero.babyname.libraries.services.interfaces.IChongMingService;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IDictService;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.interfaces.IPayService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.sn.core.SNBindInjectManager;

public class IOCBindConfig {



    /**
     * Package-private and static, so one flag covers the whole class. It starts false, the first
     * bind() call sets it to true, and nothing in this class resets it.
     */
    static boolean isBind = false;

    /**
     * Makes 32 bind calls. Each call pairs one interface with the class that implements it.
     */
    public static void bind() {


        if (!isBind) {
            // The flag is set before any registration runs. If a bind call throws, the pairs after
            // it are also skipped on later calls, because the guard already reads true.
            isBind = true;

            // Each call fetches the injector through instance() again rather than storing it in a
            // local variable.
            SNBindInjectManager.instance().bind(IAppManager.class, AppManager.class);
            SNBindInjectManager.instance().bind(IAppPropManager.class, AppPropManager.class);

            SNBindInjectManager.instance().bind(ISelectSourceManager.class, SelectSourceManager.class);
            SNBindInjectManager.instance().bind(IUserManager.class, UserManager.class);
            SNBindInjectManager.instance().bind(IIntentManager.class, IntentManager.class);

            SNBindInjectManager.instance().bind(INameOptionManager.class, NameOptionManager.class);
            SNBindInjectManager.instance().bind(IHtmlTemplateManager.class, HtmlTemplateManager.class);
            // Three bindings don't follow the plain I-prefix naming: this one, ITongjiManager →
            // BaiduTongjiManager, and IJmMessageManager → JmMessageGreenDaoManager. When tracing
            // them, search by interface rather than by class name.
            SNBindInjectManager.instance().bind(INameCollectManager.class, NameCollectGreenDaoManager.class);
            SNBindInjectManager.instance().bind(IRegionManager.class, RegionManager.class);
            SNBindInjectManager.instance().bind(IPayManager.class, PayManager.class);

            SNBindInjectManager.instance().bind(IShareManager.class, ShareManager.class);
            SNBindInjectManager.instance().bind(ITaskManager.class, TaskManager.class);

            SNBindInjectManager.instance().bind(IDataManager.class, DataManager.class);

            SNBindInjectManager.instance().bind(ISunTimeManager.class, SunTimeManager.class);
            SNBindInjectManager.instance().bind(IJavaScriptManager.class, JavaScriptManager.class);
            // IChongMingService, and IDataService further down, are services registered among the
            // manager bindings rather than in the service group at the end.
            SNBindInjectManager.instance().bind(IChongMingService.class, ChongMingService.class);
            SNBindInjectManager.instance().bind(INameRemindManager.class, NameRemindManager.class);

            SNBindInjectManager.instance().bind(INameModeManager.class, NameModeManager.class);
            // To change the ITongjiManager implementation, this file only needs the class on this
            // line swapped.
            SNBindInjectManager.instance().bind(ITongjiManager.class, BaiduTongjiManager.class);
            SNBindInjectManager.instance().bind(IAppEventListenerManager.class, AppEventListenerManager.class);
            SNBindInjectManager.instance().bind(IJmMessageManager.class, JmMessageGreenDaoManager.class);

            SNBindInjectManager.instance().bind(IAppVersionManager.class, AppVersionManager.class);
            SNBindInjectManager.instance().bind(IDashiManager.class, DashiManager.class);
            SNBindInjectManager.instance().bind(ICommunityRemindManager.class, CommunityRemindManager.class);
            SNBindInjectManager.instance().bind(ICustomerServiceManager.class, CustomerServiceManager.class);
            SNBindInjectManager.instance().bind(IDataService.class, DataService.class);

            // Service-layer bindings. Each maps an I-prefixed service interface to the impls class
            // of the same name.
            SNBindInjectManager.instance().bind(IUserService.class, UserService.class);
            SNBindInjectManager.instance().bind(ICommunityService.class, CommunityService.class);
            SNBindInjectManager.instance().bind(INameService.class, NameService.class);
            SNBindInjectManager.instance().bind(IPayService.class, PayService.class);
            SNBindInjectManager.instance().bind(IDictService.class, DictService.class);

            // Last registration. A new interface–implementation pair belongs inside this if block
            // so that the isBind guard still covers it.
            SNBindInjectManager.instance().bind(IJmMessageService.class, JmMessageService.class);


        }

    }
}
