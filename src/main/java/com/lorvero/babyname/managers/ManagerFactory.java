/*
 * Builds the application's manager objects, mostly by passing one stored SNManager into a new
 * implementation and returning it behind its interface. instance() creates a factory and stores
 * that SNManager, and the create calls read the field, so a factory must come from instance() for
 * those managers to receive it. Most create methods return a fresh object on every call, so
 * callers do not share its state; createNameCollectManager instead returns one cached object for
 * the whole process. The detail-content and check-gender methods take their context from arguments
 * instead of the stored SNManager.
 */
package com.lorvero.babyname.managers;

import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.app.impls.AppEventListenerManager;
import com.lorvero.babyname.managers.app.impls.AppManager;
import com.lorvero.babyname.managers.app.impls.AppPropManager;
import com.lorvero.babyname.managers.app.impls.IntentManager;
import com.lorvero.babyname.managers.app.impls.JavaScriptManager;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.decorates.impls.CheckGenderManager;
import com.lorvero.babyname.managers.decorates.impls.DictDetailContentManager;
import com.lorvero.babyname.managers.decorates.impls.NameDetailContentManager;
import com.lorvero.babyname.managers.decorates.impls.NameOptionElementManager;
import com.lorvero.babyname.managers.decorates.impls.SelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.impls.SelectMultipleSourceManager;
import com.lorvero.babyname.managers.decorates.impls.SelectRegionManager;
import com.lorvero.babyname.managers.decorates.impls.SelectSourceManager;
import com.lorvero.babyname.managers.decorates.impls.SwitchManager;
import com.lorvero.babyname.managers.decorates.interfaces.ICheckGenderManager;
import com.lorvero.babyname.managers.decorates.interfaces.IDetailContentManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectMultipleSourceManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISwitchManager;
import com.lorvero.babyname.managers.source.impls.AnyManager;
import com.lorvero.babyname.managers.source.impls.AppVersionManager;
import com.lorvero.babyname.managers.source.impls.CacheManager;
import com.lorvero.babyname.managers.source.impls.CustomerServiceManager;
import com.lorvero.babyname.managers.source.impls.DashiManager;
import com.lorvero.babyname.managers.source.impls.DataManager;
import com.lorvero.babyname.managers.source.impls.DictManager;
import com.lorvero.babyname.managers.source.impls.EventManager;
import com.lorvero.babyname.managers.source.impls.HtmlTemplateManager;
import com.lorvero.babyname.managers.source.impls.LeaveMessageManager;
import com.lorvero.babyname.managers.source.impls.MemoryJMMessageManager;
import com.lorvero.babyname.managers.source.impls.MemoryRegionManager;
import com.lorvero.babyname.managers.source.impls.NameCollectManager;
import com.lorvero.babyname.managers.source.impls.NameManager;
import com.lorvero.babyname.managers.source.impls.NameModeManager;
import com.lorvero.babyname.managers.source.impls.NameOptionManager;
import com.lorvero.babyname.managers.source.impls.NameRemindManager;
import com.lorvero.babyname.managers.source.impls.PayManager;
import com.lorvero.babyname.managers.source.impls.SNSCommunityManager;
import com.lorvero.babyname.managers.source.impls.SelectSourceDataManager;
import com.lorvero.babyname.managers.source.impls.ShareManager;
import com.lorvero.babyname.managers.source.impls.SunTimeManager;
import com.lorvero.babyname.managers.source.impls.TaskManager;
import com.lorvero.babyname.managers.source.impls.TongjiManager;
import com.lorvero.babyname.managers.source.impls.UseCountManager;
import com.lorvero.babyname.managers.source.impls.UserManager;
import com.lorvero.babyname.managers.source.impls.V1ChongmingManager;
import com.lorvero.babyname.managers.source.impls.VideoManager;
import com.lorvero.babyname.managers.source.impls.WX1Manager;
import com.lorvero.babyname.managers.source.impls.WX3Manager;
import com.lorvero.babyname.managers.source.impls.WaimaiManager;
import com.lorvero.babyname.managers.source.interfaces.IAnyManager;
import com.lorvero.babyname.managers.source.interfaces.IAppVersionManager;
import com.lorvero.babyname.managers.source.interfaces.ICacheManager;
import com.lorvero.babyname.managers.source.interfaces.IChongMingManager;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.IDictManager;
import com.lorvero.babyname.managers.source.interfaces.IEventManager;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.managers.source.interfaces.IJmMessageManager;
import com.lorvero.babyname.managers.source.interfaces.ILeaveMessageManager;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameModeManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.INameRemindManager;
import com.lorvero.babyname.managers.source.interfaces.IPayManager;
import com.lorvero.babyname.managers.source.interfaces.IRegionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.managers.source.interfaces.ISunTimeManager;
import com.lorvero.babyname.managers.source.interfaces.ITaskManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.managers.source.interfaces.IVideoManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.managers.source.interfaces.IWX3Manager;
import com.lorvero.babyname.managers.source.interfaces.IWaimaiManager;
import com.lorvero.babyname.models.DictModel;
import com.lorvero.babyname.models.NameModel;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.Calendar;

public class ManagerFactory {

	/**
	 * Set only by instance(); a factory made with the plain constructor keeps null here and passes
	 * null to every manager built from it.
	 */
	SNManager $;
	
	/**
	 * Each call makes a separate factory, so factories for different SNManager contexts can exist
	 * side by side; none of them is cached.
	 */
	public static ManagerFactory instance(SNManager $) {
		ManagerFactory factory = new ManagerFactory();
		factory.$ = $;
		return factory;
	}
	
	//#region base

	public IAppPropManager createAppPropManager() {
		// Each create call builds a new object, so any state a manager keeps lasts only as long as
		// the caller holds it.
		return new AppPropManager($);
	}

	public IAppManager createAppManager() {
		return new AppManager($);
	}

	public IAppVersionManager createAppVersionManager()
	{
		return new AppVersionManager($);
	}


	public ICustomerServiceManager createCustomerServiceManager()
	{
		return new CustomerServiceManager($);
	}
	
	public IAppEventListenerManager createAppEventListenerManager() {
		return new AppEventListenerManager($);
	}

	public IJavaScriptManager createJavaScriptManager() {
		return new JavaScriptManager($);
	}

	public IIntentManager createIntentManager() {
		return new IntentManager($);
	}

    //#endregion

	//#region source

	public IUserManager createUserManager() {
	    return new UserManager($);
	}

	public IRegionManager createRegionManager()
	{
		// Callers only see IRegionManager; MemoryRegionManager is chosen here, so switching the
		// region implementation means changing this line alone.
		return new MemoryRegionManager($);
	}

	public IDataManager createDataManager()
	{
		return new DataManager($);
	}

	public IJmMessageManager createJmMessageManager()
	{
        // Callers get IJmMessageManager; the concrete MemoryJMMessageManager is chosen only here.
        return new MemoryJMMessageManager($);
	}


	public ITaskManager createTaskManager()
	{
		return new TaskManager($);
	}

	public INameRemindManager createNameRemindManager()
	{
		return new NameRemindManager($);
	}

	public IChongMingManager createChongMingManager()
	{
		// IChongMingManager is served by V1ChongmingManager; the interface and class names differ.
		return new V1ChongmingManager($);
	}

	public INameModeManager createNameModeManager()
	{
		return new NameModeManager($);
	}

	public IEventManager createEventManager()
	{
		return new EventManager($);
	}

	public ITongjiManager createTongjiManager()
	{
		return new TongjiManager($);
	}



	public ICommunityManager createCommunityManager()
	{
		// ICommunityManager is served by SNSCommunityManager.
		return new SNSCommunityManager($);
	}

	public INameManager createNameManager()
	{
		return new NameManager($);
	}

	public IWaimaiManager createWaimaiManager()
	{
		return new WaimaiManager($);
	}

	public IPayManager createPayManager()
	{
		return new PayManager($);
	}


	public IDictManager createDictManager()
	{
		return new DictManager($);
	}

	public ISelectMultipleSourceManager createSelectMultipleSourceManager()
	{
		return new SelectMultipleSourceManager($);
	}

	public ISunTimeManager createSunTimeManager()
	{
		return new SunTimeManager($);
	}


	// Shared by all factories and bound to the application-wide manager
	static INameCollectManager nameCollectGreenDaoManager;

	/**
	 * Unlike the other create methods, this returns one object shared by every factory: the first
	 * call builds it, and later calls return that same instance.
	 */
	public INameCollectManager createNameCollectManager()
	{
        // The cached manager is built on MainApplication.get$() rather than this factory's $, so
        // it does not depend on which factory happened to call first.
        if(nameCollectGreenDaoManager == null)
            nameCollectGreenDaoManager = new NameCollectManager(MainApplication.get$());
		return nameCollectGreenDaoManager;
	}

	public IDetailContentManager createNameDetailContentManager(SNElement $, NameModel item)
	{
		// The SNElement parameter shadows the field $, so the manager is built from the given
		// element and item rather than the factory's SNManager, and it goes through the static
		// instance() method instead of a constructor.
		return NameDetailContentManager.instance($,item);
	}


    public IDetailContentManager createDicDetailContentManager(SNElement $, DictModel item)
    {
        // Same pattern as above, but for a DictModel. Both methods return IDetailContentManager,
        // so callers can treat name details and dictionary details alike.
        return DictDetailContentManager.instance($,item);
    }


	public IShareManager createShareManager()
	{
		return new ShareManager($);
	}
	

	public IHtmlTemplateManager createHtmlTemplateManager() {
		return new HtmlTemplateManager($);
	}
	

	public ISelectSourceDataManager createSelectSourceDataManager() {
		return new SelectSourceDataManager($);
	}

	//#endregion

	//#region decorate

	public ISelectBirthdayManager createSelectBirthdayManager(java.util.Calendar birthday, boolean showHour) {
		// The birthday and the showHour flag are passed through with $, so the manager receives
		// the caller's own Calendar reference.
		return new SelectBirthdayManager($, birthday, showHour);
	}

	public ISelectRegionManager createSelectRegionManager() {
		return new SelectRegionManager($);
	}

	public ISelectSourceManager createSelectSourceManager() {
		return new SelectSourceManager($);
	}

	public ISwitchManager createSwitchManager(SNElement element, int iconOff , int iconOn) {
		// The caller picks both icon resources; the overload below fills in the default switch
		// icons.
		return new SwitchManager($,element,iconOff,iconOn);
	}
	
	public ISwitchManager createSwitchManager(SNElement element) {
		// Uses R.drawable.icon_switch for off and R.drawable.icon_switch_on for on, matching the
		// iconOff, iconOn order of the overload above, and builds through SwitchManager.instance
		// rather than the constructor.
		return SwitchManager.instance($,element,R.drawable.icon_switch, R.drawable.icon_switch_on);
	}	
	
	public INameOptionElementManager createNameOptionElementManager(){
		return new NameOptionElementManager($);
	}

	public INameOptionManager createNameOptionManager(){
		return new NameOptionManager($);
	}

	public IDashiManager createDashiManager()
	{
		return new DashiManager($);
	}
	public ICheckGenderManager createCheckGenderManager(SNElement maleElement, SNElement femaleElement, int defaultGender)
	{
		// Built only from the two elements and the starting gender; the stored SNManager is not
		// used.
		return new CheckGenderManager(maleElement, femaleElement, defaultGender);
	}

	public ICheckGenderManager createCheckGenderManager(SNElement maleElement, SNElement femaleElement)
	{
		// Without defaultGender, the choice of starting gender is left to the two-argument
		// CheckGenderManager constructor.
		return new CheckGenderManager(maleElement, femaleElement);
	}

	public ICacheManager createCacheManager()
	{
		return new CacheManager($);
	}

	public IUseCountManager createUseCountManager()
	{
		return new UseCountManager($);
	}

	public IVideoManager createVideoManager()
	{
		return new VideoManager($);
	}

	public IWX3Manager createWX3Manager()
	{
		return new WX3Manager($);
	}

	public IWX1Manager createWX1Manager()
	{
		return new WX1Manager($);
	}

	public IAnyManager createAnyManager()
	{
		return new AnyManager($);
	}

	public ILeaveMessageManager createLeaveMessageManager()
	{
		return new LeaveMessageManager($);
	}

    //#endregion

}
