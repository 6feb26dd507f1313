/*
 * Central table of web endpoint addresses. Each template field joins a base domain, taken from one
 * of the domain getters at the bottom, with a path and a query string. Numbered {n} slots are left
 * for callers to fill by index. Every _DEBUG/_LIVE domain pair holds the same text, and each
 * getter returns the _DEBUG member of its pair. All templates are computed once, in declaration
 * order, when the class is initialized. Nothing here sends requests or fills slots.
 */
package com.lorvero.babyname.cores.configs;

/**
 * Holds only static members: string fields and the parameterless getters that build them, so
 * nothing here needs an instance.
 */
public class APIConfig {
    /**
     * Written out in full rather than joined to a domain, so it is the one template here that no
     * domain getter affects; it has no slots.
     */
    public static final String API_POST_CREATE_LEAVE_MESSAGE = "http://shici.culture.example/api/leavemsg/create";
    /**
     * Base domains come as _DEBUG and _LIVE pairs; in every pair both hold the same text and end
     * in a slash, so a path joined without a leading slash gets exactly one separator.
     */
    public static final String WEBAPI_API_DOMAIN_DEBUG = "http://api.babyname.example/";
    public static final String WEBAPI_API_DOMAIN_LIVE = "http://api.babyname.example/";
    public static final String WEBAPI_APPH5_DEBUG = "http://appmaster.babyname.example/";
    public static final String WEBAPI_APPH5_LIVE = "http://appmaster.babyname.example/";
    public static final String WEBAPI_BEILE_DOMAIN_DEBUG = "http://weixin003.babyname.example/";
    public static final String WEBAPI_BEILE_DOMAIN_LIVE = "http://weixin003.babyname.example/";
    public static final String WEBAPI_MAIN_DOMAIN_DEBUG = "http://www.babyname.example/";
    public static final String WEBAPI_MAIN_DOMAIN_LIVE = "http://www.babyname.example/";
    public static final String WEBAPI_MAIN_KEY = "YOUR_MAIN_KEY";
    public static final String WEBAPI_LORVERO_DOMAIN_DEBUG = "http://203.0.113.10:8088/";
    public static final String WEBAPI_LORVERO_DOMAIN_LIVE = "http://203.0.113.10:8088/";
    /**
     * Reads as a date-time pattern: yyyy, MM, dd and HH give ten digits with the hour on a 24-hour
     * clock, so any two moments in the same hour format identically.
     */
    public static final String WEBAPI_LORVERO_FORMAT = "yyyyMMddHH";
    public static final String WEBAPI_LORVERO_KEY = "YOUR_LORVERO_KEY";
    public static final String WEBAPI_SNS_DOMAIN_DEBUG = "http://sns.babyname.example/";
    public static final String WEBAPI_SNS_DOMAIN_LIVE = "http://sns.babyname.example/";
    public static final String WEBAPI_WAIMAI_DOMAIN_DEBUG = "http://tuan.babyname.example/";
    public static final String WEBAPI_WAIMAI_DOMAIN_LIVE = "http://tuan.babyname.example/";
    public static final String WEBAPI_WEIXIN001_DEBUG = "http://weixin001.babyname.example/";
    public static final String WEBAPI_WEIXIN001_LIVE = "http://weixin001.babyname.example/";
    /**
     * A static method call builds this value, so it is not a compile-time constant and is fixed
     * once at class initialization. The call works because WEBAPI_WEIXIN001_DEBUG is a constant
     * variable, set before any derived field. If that domain were computed instead and declared
     * after this line, the getter would return null and the URL would begin with the text null.
     * Slots: {0} wecha_id, {1} source, {2} channel.
     */
    public static final String WEBAPI_WEIXIN001_BUY_MASTER_NAME_SUCCESS = (getWeixin001CurrentDomain() + "index.php?g=Wap&m=Store&a=my&pay_success=1&token=YOUR_STORE_TOKEN&hide_header=1&wecha_id={0}&cid=2&source={1}&channel={2}");
    /**
     * Five slots: {0} jmtoken, {1} nickname, {2} avatar, {3} lat, {4} lng; the i, c, op, do and m
     * values are fixed in the text.
     */
    public static final String WEBAPI_WAIMAI_GET_STORE_LIST = (getWaimaiCurrentDomain() + "app/index.php?i=1&c=entry&op=list&do=index&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&lat={3}&lng={4}");
    /**
     * This run of SNS completion checks differs only in its mod and act values, and each takes the
     * caller's token as its single slot {0}.
     */
    public static final String WEBAPI_SNS_ISCOMPELETE_FOLLOW = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=api&act=isCompleteFollow&token={0}");
    public static final String WEBAPI_SNS_ISCOMPELETE_SHARE_APP = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=api&act=isCompleteSharedApp&token={0}");
    public static final String WEBAPI_SNS_ISCOMPELETE_SHARE_TOPIC = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=api&act=isCompleteShared&token={0}");
    public static final String WEBAPI_SNS_ISCOMPELETE_POST = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=category&act=isCompletePostTask&token={0}");
    public static final String WEBAPI_SNS_ISCOMPELETE_REPLY = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=category&act=isCompleteReplyTask&token={0}");
    /**
     * Paged topic lists share the order wid, page, pageSize as {0}, {1}, {2}; filling 5, 1 and 20
     * ends the query with wid=5&page=1&pageSize=20.
     */
    public static final String WEBAPI_SNS_GET_TOPICS = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=topic&wid={0}&page={1}&pageSize={2}");
    public static final String WEBAPI_SNS_GET_MASTER_TOPICS = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=topic_master&wid={0}&page={1}&pageSize={2}");
    public static final String WEBAPI_SNS_GET_SHARED_TOPICS = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=topic_user_shared&wid={0}&page={1}&pageSize={2}");
    /**
     * Unlike the paged lists around it, the token comes first here, so every index shifts by one:
     * wid is {1}, page {2} and pageSize {3}. Filling it like a three-slot list would put the wid
     * into the token field.
     */
    public static final String WEBAPI_SNS_GET_FOLLOW_TOPICS = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=topic_user_follow&token={0}&wid={1}&page={2}&pageSize={3}");
    public static final String WEBAPI_SNS_GET_RECOMMEND_MORE_TOPICS = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=topic_recommend_more&wid={0}&page={1}&pageSize={2}");
    /**
     * Takes only wid as {0}, with no paging.
     */
    public static final String WEBAPI_SNS_GET_RECOMMEND_TOPICS = (getSNSCurrentDomain() + "index.php?app=w3g&mod=Api&act=topic_recommend&wid={0}");
    /**
     * Same slide action as the next field plus a position slot {0}; the next one takes no slots at
     * all.
     */
    public static final String WEBAPI_SNS_GET_SLIDE_POSITION = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=slide&position={0}");
    public static final String WEBAPI_SNS_GET_SLIDE = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=slide");
    public static final String WEBAPI_SNS_TASK_SHARE_TOPIC = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=task_share_topic&token={0}");
    public static final String WEBAPI_SNS_TASK_SHARE_APP = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=task_share_app&token={0}");
    /**
     * Four slots: {0} nickname, {1} openid, {2} openpassword, {3} avatar; sex is fixed at 1 for
     * every URL built from this template.
     */
    public static final String WEBAPI_SNS_AUTH = (getSNSCurrentDomain() + "index.php?app=w3g&mod=qmuser&act=auth&nickname={0}&sex=1&openid={1}&openpassword={2}&avatar={3}");
    public static final String WEBAPI_SNS_PAGE_MASTER = (getSNSCurrentDomain() + "index.php?app=w3g&mod=Api&act=get_master&page={0}&pageSize={1}");
    /**
     * eid is {0}, message {1} and channel {2}; appsource is written into the template rather than
     * left as a slot, and its non-ASCII characters are not percent-encoded here.
     */
    public static final String WEBAPI_SNS_LOG_EVENT = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=event&eid={0}&message={1}&appsource=示例起名Android版&channel={2}");
    /**
     * The write template takes no slot, while the read and remove templates below take the cache
     * key as {0}.
     */
    public static final String WEBAPI_SNS_WRITE_CACHE = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=write_cache");
    public static final String WEBAPI_SNS_READ_CACHE = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=read_cache&key={0}");
    public static final String WEBAPI_SNS_REMOVE_CACHE = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=remove_cache&key={0}");
    /**
     * wid is fixed at 9, so only page {0} and pageSize {1} vary, unlike the topic lists above that
     * take wid as a slot.
     */
    public static final String WEBAPI_SNS_VIDEOS = (getSNSCurrentDomain() + "index.php?app=w3g&mod=api&act=video_topic&wid=9&page={0}&pageSize={1}");
    /**
     * Customer templates on the main domain take the customer id as {0}; the invite call on the
     * next line adds the code as {1}.
     */
    public static final String WEBAPI_MYCENTER_GET_ISINVITEWITHCODE = (getMainCurrentDomain() + "api/v1/Customer/IsInviteWithCode?customerId={0}");
    public static final String WEBAPI_MYCENTER_GET_INVITEWITHCODE = (getMainCurrentDomain() + "/api/v1/Customer/InviteWithCode?customerId={0}&code={1}");
    public static final String WEBAPI_SNS_GET_TOPICS_OPENID = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=Api&act=master_topic&openid={0}&page={1}&pageSize={2}");
    /**
     * From here the JIAMING_ templates sit on the API domain under index.php paths; ids such as
     * lessonid and uid fill numbered slots in the order the query lists them.
     */
    public static final String JIAMING_API_GET_LESSON_CARD = (getApiCurrentDomain() + "index.php/api/w3/getLessonCard?lessonid={0}&uid={1}");
    public static final String JIAMING_API_GET_CATEGORY = (getApiCurrentDomain() + "index.php/api/app/categorys?pid={0}");
    public static final String JIAMING_API_GOLD_RECHARGE_LIST = (getApiCurrentDomain() + "index.php/api/gold/rechargelist?app=1");
    public static final String JIAMING_API_W3_ALLPRODUCTS = (getApiCurrentDomain() + "index.php/api/w1/allproducts?catid={0}");
    public static final String JIAMING_API_SHARE_WXAPP_STATUS = (getApiCurrentDomain() + "index.php/api/customer/sharewxappstatus?uid={0}");
    /**
     * Three slots: {0} uid, {1} window, {2} prewindow; app is fixed at 1.
     */
    public static final String JIAMING_API_WINDOW_LOG = (getApiCurrentDomain() + "index.php/api/any/windowlog?uid={0}&app=1&window={1}&prewindow={2}");
    public static final String JIAMING_API_SHARE_STATUS = (getApiCurrentDomain() + "index.php/api/customer/shareappstatus?uid={0}");
    public static final String JIAMING_API_W3_COMMISSIONINFO = (getApiCurrentDomain() + "index.php/api/w3/commissioninfo?uid={0}");
    /**
     * uid is {0}, then paging as page {1} and pageSize {2}.
     */
    public static final String JIAMING_API_W3_USER_LESSONS = (getApiCurrentDomain() + "index.php/api/w3/userlessons?uid={0}&page={1}&pageSize={2}");
    public static final String JIAMING_API_W3_GOLD_BUY_LESSON = (getApiCurrentDomain() + "index.php/api/w3/goldbuylesson?lessonid={0}&uid={1}");
    public static final String JIAMING_API_W3_SHAREFREE_BUY_LESSON = (getApiCurrentDomain() + "index.php/api/w3/sharefreebuylesson?lessonid={0}&uid={1}");
    public static final String JIAMING_API_W3_RECOMMEND_LESSONS = (getApiCurrentDomain() + "index.php/api/w3/recommendLessons?rid={0}");
    /**
     * Paging comes first here, page {0} and pageSize {1}, with the category last as {2}.
     */
    public static final String JIAMING_API_W3_LESSONS = (getApiCurrentDomain() + "index.php/api/w3/lessons?page={0}&pageSize={1}&cate={2}");
    public static final String JIAMING_API_W3_LESSON = (getApiCurrentDomain() + "index.php/api/w3/lesson?id={0}&uid={1}");
    /**
     * Creating an order takes uid {0} and pcode {1}. The pay-success template after it takes the
     * order id as {0} and uid as {1}, so uid changes position between the two.
     */
    public static final String JIAMING_API_SIMPLEORDER_CREATE = (getApiCurrentDomain() + "index.php/api/order/create?uid={0}&pcode={1}");
    public static final String JIAMING_API_SIMPLEORDER_PAY_SUCCESS = (getApiCurrentDomain() + "index.php/api/order/paySuccess?orderid={0}&uid={1}");
    public static final String JIAMING_API_ADD_WX = (getApiCurrentDomain() + "index.php/index/index/addwx");
    public static final String JIAMING_API_SENDSMS_BINDCODE = (getApiCurrentDomain() + "index.php/api/Verification/smsbindcode?phone={0}");
    /**
     * Five slots in order: uid, phone, password, code, source.
     */
    public static final String JIAMING_API_BIND_PHONE = (getApiCurrentDomain() + "index.php/api/customer/bindPhone?uid={0}&phone={1}&password={2}&code={3}&source={4}");
    public static final String JIAMING_API_SENDSMS_RESETPASSWORDCODE = (getApiCurrentDomain() + "index.php/api/Verification/smsresetpasswordcode?phone={0}");
    public static final String JIAMING_API_RESETPASSWORD = (getApiCurrentDomain() + "index.php/api/customer/resetPassword?username={0}&password={1}&code={2}");
    /**
     * Registration takes username {0}, nicheng {1}, password {2}, code {3}.
     */
    public static final String JIAMING_API_REGISTER = (getApiCurrentDomain() + "index.php/api/customer/registerPhone?username={0}&nicheng={1}&password={2}&code={3}");
    public static final String JIAMING_API_SENDSMS_REGISTCODE = (getApiCurrentDomain() + "index.php/api/Verification/smsregistercode?phone={0}");
    /**
     * Eight slots, from {0} openid through {7} unionid, with store fixed at 1. The plain login
     * below uses five slots and the same fixed store value.
     */
    public static final String JIAMING_API_LOGIN_FOR_THIRD = (getApiCurrentDomain() + "index.php/api/customer/loginForThird?openid={0}&nicheng={1}&mid={2}&type={3}&version={4}&avatar={5}&source={6}&unionid={7}&store=1");
    public static final String JIAMING_API_LOGIN = (getApiCurrentDomain() + "index.php/api/customer/login?username={0}&password={1}&mid={2}&version={3}&source={4}&store=1");
    public static final String JIAMING_API_CHANGE_PASSWORD = (getApiCurrentDomain() + "index.php/api/customer/changePwdByOldPwd?username={0}&oldpassword={1}&newpassword={2}");
    public static final String JIAMING_API_GET_USERBYID = (getApiCurrentDomain() + "index.php/api/customer/getCustomerById?id={0}&version={1}&avatar={2}&source={3}&store=1");
    public static final String JIAMING_API_GET_MY_NAMES = (getApiCurrentDomain() + "index.php/api/me/getMyNameCollections?customerId={0}");
    public static final String JIAMING_API_REMOVE_MY_NAME = (getApiCurrentDomain() + "index.php/api/me/RemoveFromMyNameCollectionsById?id={0}");
    /**
     * The add template carries no query, while get and remove take a customer id or a record id as
     * {0}.
     */
    public static final String JIAMING_API_ADD_MY_NAME = (getApiCurrentDomain() + "index.php/api/me/AddToMyNameCollections");
    /**
     * Five slots: {0} customerId, {1} type, {2} openId, {3} userName, {4} password.
     */
    public static final String JIAMING_API_BIND_ACCOUNT = (getApiCurrentDomain() + "index.php/api/me/BindingInfo?customerId={0}&type={1}&openId={2}&userName={3}&password={4}");
    public static final String JIAMING_API_GET_GOLDNUM = (getApiCurrentDomain() + "index.php/api/me/GetMyTotalCoins?customerId={0}");
    public static final String JIAMING_API_GET_SHENGXIAOQIMING = (getApiCurrentDomain() + "index.php/api/tool/GetZodiacTopics?zodiac={0}");
    public static final String JIAMING_API_GET_TASKSTATUS = (getApiCurrentDomain() + "index.php/api/me/getTasksStatus?customerId={0}");
    public static final String JIAMING_API_DOTASK = (getApiCurrentDomain() + "index.php/api/me/DoTask?customerId={0}&taskTypeId={1}");
    public static final String JIAMING_API_CHECKOUT = (getApiCurrentDomain() + "index.php/api/me/Checkout?customerId={0}&babyNameTypeId={1}");
    public static final String JIAMING_API_CONFIG_NORMAL = (getApiCurrentDomain() + "index.php/api/customer/getConfigNormal?version={0}&source={1}&store=1");
    public static final String JIAMING_API_FORGET_PASSWORD = (getApiCurrentDomain() + "index.php/api/customer/ForgetPassword?username={0}");
    /**
     * The three message-center templates all take customerId as {0}. Slot {1} is the message type
     * for listing and clearing, but the message id for marking one read.
     */
    public static final String JIAMING_API_MESSAGECENTER = (getApiCurrentDomain() + "index.php/api/me/MessageCenter?customerId={0}&messageType={1}");
    public static final String JIAMING_API_MESSAGECENTER_SETREAD = (getApiCurrentDomain() + "index.php/api/me/ReadMessage?customerId={0}&messageId={1}");
    public static final String JIAMING_API_MESSAGECENTER_CLEAR_BY_TYPE = (getApiCurrentDomain() + "index.php/api/me/CleanAllMessages?customerId={0}&messageType={1}");
    /**
     * The payment notify and unified-order endpoints from here through the store-order debug one
     * carry no slots, so each URL is complete as built.
     */
    public static final String JIAMING_API_ALIPAY_NOTIFYURL = (getApiCurrentDomain() + "index.php/api/pay/CompletePayment");
    public static final String JIAMING_API_ALIPAY_NOTIFYURL_RIGHTNOW = (getApiCurrentDomain() + "index.php/api/pay/CompletePaymentRightNow");
    public static final String JIAMING_API_WXPAY_NOTIFYTEST = (getApiCurrentDomain() + "index.php/api/pay/wxNotifyTest");
    public static final String JIAMING_API_WXPAY_NOTIFY = (getApiCurrentDomain() + "index.php/api/pay/wxNotify");
    public static final String JIAMING_API_ALIPAY_NOTIFY = (getApiCurrentDomain() + "index.php/api/pay/alipayXinXiNotify");
    public static final String JIAMING_API_ALIPAY_NOTIFYTEST = (getApiCurrentDomain() + "index.php/api/pay/alipayXinXiNotifyTest");
    public static final String JIAMING_API_UNIFIEDORDER = (getApiCurrentDomain() + "index.php/api/gold/unified");
    public static final String JIAMING_API_UNIFIEDORDER_DEBUG = (getApiCurrentDomain() + "index.php/api/gold/unifiedDebug");
    public static final String JIAMING_API_UNIFIE_STOREDORDER = (getApiCurrentDomain() + "index.php/api/pay/unifiedStoreOrder");
    public static final String JIAMING_API_UNIFIE_LESSON_ORDER_TEST = (getApiCurrentDomain() + "index.php/api/pay/unifiedLessonOrderTest");
    public static final String JIAMING_API_UNIFIE_LESSON_ORDER_DEBUG = (getApiCurrentDomain() + "index.php/api/pay/unifiedLessonOrderDebug");
    public static final String JIAMING_API_UNIFIE_LESSON_ORDER = (getApiCurrentDomain() + "index.php/api/pay/unifiedLessonOrder");
    public static final String JIAMING_API_UNIFIE_STOREDORDER_TEST = (getApiCurrentDomain() + "index.php/api/pay/unifiedStoreOrderTest");
    public static final String JIAMING_API_UNIFIE_STOREDORDER_DEBUG = (getApiCurrentDomain() + "index.php/api/pay/unifiedStoreOrderDebug");
    /**
     * Two slots: {0} isdebug and {1} complexcn.
     */
    public static final String JIAMING_API_GET_DATA = (getApiCurrentDomain() + "index.php/api/app/getdatav2?isdebug={0}&complexcn={1}");
    /**
     * Main-domain and API-domain versions of the discounts lookup sit on adjacent lines. Both take
     * the customer id as {0}, keyed customerid in one and customerId in the other.
     */
    public static final String WEBAPI_GET_MY_DISCOUNTS = (getMainCurrentDomain() + "api/v1/customer/GetMyDiscounts?customerid={0}");
    public static final String JIAMING_API_MY_DISCOUNTS = (getApiCurrentDomain() + "index.php/api/me/getMyDiscounts?customerId={0}");
    public static final String WEBAPI_WECHATPAY_UNIFIEDORDER = (getMainCurrentDomain() + "/api/v1/Customer/UnifiedOrder");
    /**
     * W1 catalogue: the home, category and banner lists take no slots, while single-product
     * lookups take the product id as pid {0}.
     */
    public static final String JIAMING_API_W1_HOME_PRODUCTS = (getApiCurrentDomain() + "index.php/api/w1/homeproducts");
    public static final String JIAMING_API_W1_CATES = (getApiCurrentDomain() + "index.php/api/w1/cates");
    public static final String JIAMING_API_W1_BANNERS = (getApiCurrentDomain() + "index.php/api/w1/banners");
    public static final String JIAMING_API_W1_PRODUCTS = (getApiCurrentDomain() + "index.php/api/w1/products?cate={0}");
    /**
     * istw is the second slot, {1}.
     */
    public static final String JIAMING_API_W1_PRODUCT_IMAGES = (getApiCurrentDomain() + "index.php/api/w1/productimgs?pid={0}&istw={1}");
    public static final String JIAMING_API_W1_PRODUCT_COMMENTINFO = (getApiCurrentDomain() + "index.php/api/w1/productcommentinfo?pid={0}");
    /**
     * Paging here uses a lower-case pagesize key as {2}, unlike the pageSize key in the SNS and
     * lesson lists.
     */
    public static final String JIAMING_API_W1_PRODUCT_COMMENTS = (getApiCurrentDomain() + "index.php/api/w1/productcomments?pid={0}&page={1}&pagesize={2}");
    public static final String JIAMING_API_W1_PRODUCT = (getApiCurrentDomain() + "index.php/api/w1/product?pid={0}");
    /**
     * An index/index page path rather than an api one. Five slots: {0} pid, {1} source, {2}
     * channel, {3} devicetype, {4} istw, with disablePull fixed at 1 between them.
     */
    public static final String JIAMING_PAGE_W1_CREATEORDER = (getApiCurrentDomain() + "index.php/index/index/createw1order?pid={0}&source={1}&channel={2}&devicetype={3}&disablePull=1&istw={4}");
    public static final String JIAMING_API_W1_PRODUCT_ORDER_LIST = (getApiCurrentDomain() + "/index.php/api/w1/orders?uid={0}");
    public static final String JIAMING_API_W1_PRODUCT_ORDER_INFO = (getApiCurrentDomain() + "index.php/api/w1/orderinfo?orderid={0}");
    /**
     * uid is {0} and orderid {1}; the order info and replies templates take only the order id as
     * {0}.
     */
    public static final String JIAMING_API_W1_PRODUCT_CANCEL_ORDER = (getApiCurrentDomain() + "index.php/api/w1/cancelorder?uid={0}&orderid={1}");
    public static final String JIAMING_API_W1_PRODUCT_ORDER_COMMENT = (getApiCurrentDomain() + "index.php/api/w1/orderComment");
    public static final String JIAMING_API_W1_PRODUCT_ORDER_REPLIES = (getApiCurrentDomain() + "index.php/api/w1/orderReplies?orderid={0}");
    /**
     * orderid is {0} and id is {1}.
     */
    public static final String JIAMING_PAGE_W1_PRODUCT_ORDER_DETAIL = (getApiCurrentDomain() + "index.php/index/index/replyorder?orderid={0}&id={1}");
    /**
     * Topics are counted by wid and master topics by openid, each passed as the single slot {0}.
     */
    public static final String WEBAPI_SNS_GET_TOPICS_COUNT = (getSNSCurrentDomain() + "index.php?app=w3g&mod=Api&act=topic_count&wid={0}");
    public static final String WEBAPI_SNS_GET_MASTER_TOPICS_COUNT = (getSNSCurrentDomain() + "index.php?app=w3g&mod=Api&act=master_topic_count&openid={0}");
    /**
     * These Lorvero templates take no slots and are complete as built; the bagua detail, tool and
     * report templates further down do take slots.
     */
    public static final String WEBAPI_LORVERO_POST_FAV_SCORE = (getLorveroCurrentDomain() + "api/explain/favoriteNameScore");
    public static final String WEBAPI_LORVERO_POST_SCORE = (getLorveroCurrentDomain() + "api/explain/namescore");
    public static final String WEBAPI_LORVERO_POST_NAME_DETAIL = (getLorveroCurrentDomain() + "api/explain/namedetail");
    /**
     * Three slots: {0} firstName, {1} lastName, {2} lang.
     */
    public static final String WEBAPI_LORVERO_GET_BAGUA_DETAIL = (getLorveroCurrentDomain() + "api/explain/diagraminfo?firstName={0}&lastName={1}&lang={2}");
    public static final String WEBAPI_LORVERO_GET_POEM_DETAIL = (getLorveroCurrentDomain() + "api/explain/poemnameinfo");
    public static final String WEBAPI_LORVERO_POST_BAZI = (getLorveroCurrentDomain() + "api/naming/bazi");
    public static final String WEBAPI_LORVERO_POST_BAGUA = (getLorveroCurrentDomain() + "api/naming/bagua");
    public static final String WEBAPI_LORVERO_POST_ZONG = (getLorveroCurrentDomain() + "api/naming/master");
    public static final String WEBAPI_LORVERO_POST_WUGE = (getLorveroCurrentDomain() + "api/naming/wuge");
    public static final String WEBAPI_LORVERO_POST_GAOJISHICI = (getLorveroCurrentDomain() + "api/naming/gaojishici");
    public static final String WEBAPI_LORVERO_POST_SIZI = (getLorveroCurrentDomain() + "api/naming/sizi");
    public static final String WEBAPI_LORVERO_POST_SHUANGBAOTAI = (getLorveroCurrentDomain() + "api/naming/shuangbaotai");
    public static final String WEBAPI_LORVERO_POST_YINGWEN = (getLorveroCurrentDomain() + "api/naming/yingwen");
    public static final String WEBAPI_LORVERO_POST_XIAOMING = (getLorveroCurrentDomain() + "api/naming/xiao");
    public static final String WEBAPI_LORVERO_POST_SANSHICAIYUN = (getLorveroCurrentDomain() + "api/tool/sanshicaiyun");
    public static final String WEBAPI_LORVERO_POST_CHENGGULUMING = (getLorveroCurrentDomain() + "api/tool/chenggulunming");
    public static final String WEBAPI_LORVERO_POST_TIANJIANGJIMING = (getLorveroCurrentDomain() + "api/naming/jiming");
    /**
     * Two slots: {0} age and {1} month.
     */
    public static final String WEBAPI_LORVERO_GET_QINGGONG = (getLorveroCurrentDomain() + "api/tool/shengnanshengnv?age={0}&month={1}");
    /**
     * The four report templates differ only in their path, and each takes the page number as {0}.
     */
    public static final String WEBAPI_LORVERO_GET_SINGLEBOYNAME = (getLorveroCurrentDomain() + "api/report/singleboyname?page={0}");
    public static final String WEBAPI_LORVERO_GET_SINGLEGIRLNAME = (getLorveroCurrentDomain() + "api/report/singlegirlname?page={0}");
    public static final String WEBAPI_LORVERO_GET_MULTIBOYNAME = (getLorveroCurrentDomain() + "api/report/multiboyname?page={0}");
    public static final String WEBAPI_LORVERO_GET_MULTIGIRLNAME = (getLorveroCurrentDomain() + "api/report/multigirlname?page={0}");
    public static final String WEBAPI_LORVERO_POST_ZIDIANLIST = (getLorveroCurrentDomain() + "api/tool/examplezidian");
    /**
     * Takes the looked-up word as {0}.
     */
    public static final String WEBAPI_LORVERO_GET_ZIDIANDITAILS = (getLorveroCurrentDomain() + "api/tool/gethanzi?word={0}");
    /**
     * The waimai web pages share jmtoken, nickname and avatar as {0}, {1} and {2}. The store page
     * adds the store id as {3}, and each page fixes its own hide_header and hide_nav flags.
     */
    public static final String WEBAPI_STORE = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=goods&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&sid={3}&hide_nav=1&hide_header=1");
    public static final String WEBAPI_FIND_LOCATION = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=index&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&hide_nav=1&hide_header=0");
    public static final String WEBAPI_FIND = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=index&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&hide_nav=1&hide_header=0");
    public static final String WEBAPI_MY_SHOP = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=mgindex&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&hide_header=1&hide_nav=1");
    public static final String WEBAPI_MERCHANTS_SETTLED = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&op=account&do=settle&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&hide_header=1&hide_nav=1");
    public static final String WEBAPI_MY_ORDER = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=order&m=waimai&jmtoken={0}&nickname={1}&avatar={2}&hide_nav=1&hide_header=1&hide_nav=1");
    public static final String WEBAPI_SELECT_LOCATION = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=location&m=waimai&hide_header=0&jmtoken={0}&nickname={1}&avatar={2}&hide_nav=1&hide_header=1");
    public static final String WEBAPI_TUAN_HOME = (getWaimaiCurrentDomain() + "/app/index.php?i=1&c=entry&do=apphome&m=waimai&hide_header=0&jmtoken={0}&nickname={1}&avatar={2}&hide_nav=1&hide_header=1");
    /**
     * Three slots: {0} devicetype, {1} sdkversion, {2} releaseversion.
     */
    public static final String WEBAPI_DEVICE_INFO = (getSNSCurrentDomain() + "/index.php?app=w3g&mod=api&act=device_info&devicetype={0}&sdkversion={1}&releaseversion={2}");
    /**
     * On the app H5 domain, the video list takes no slots, while the lesson share page takes id
     * {0} and recommend {1}.
     */
    public static final String WEBH5_VIDEO_SNS_LIST = (getAppH5Domain() + "/index.php/com/video/snslist");
    public static final String WEBH5_LESSON_SHARE = (getAppH5Domain() + "index.php/api/weixin/lesson_auth?id={0}&recommend={1}");

    /**
     * Returns the debug API domain. The template fields call this while the class initializes, so
     * that result is copied into every JIAMING_ field and never re-read. Later calls to this
     * getter cannot alter them.
     */
    public static final String getApiCurrentDomain() {
        return WEBAPI_API_DOMAIN_DEBUG;
    }

    /**
     * Base for the two app H5 templates; like the other getters, its result is copied into them
     * once at class initialization.
     */
    public static final String getAppH5Domain() {
        return WEBAPI_APPH5_DEBUG;
    }

    /**
     * Returns the debug beile domain; both constants of that pair hold the same text.
     */
    public static final String getBeileCurrentDomain() {
        return WEBAPI_BEILE_DOMAIN_DEBUG;
    }

    /**
     * Base for the main-domain customer, discount and unified-order templates.
     */
    public static final String getMainCurrentDomain() {
        return WEBAPI_MAIN_DOMAIN_DEBUG;
    }

    /**
     * Base for every WEBAPI_LORVERO_ GET and POST template.
     */
    public static final String getLorveroCurrentDomain() {
        return WEBAPI_LORVERO_DOMAIN_DEBUG;
    }

    /**
     * Base for all WEBAPI_SNS_ templates and for the device-info template.
     */
    public static final String getSNSCurrentDomain() {
        return WEBAPI_SNS_DOMAIN_DEBUG;
    }

    /**
     * Base for the waimai store list and for the store, order, location and home pages further
     * down.
     */
    public static final String getWaimaiCurrentDomain() {
        return WEBAPI_WAIMAI_DOMAIN_DEBUG;
    }

    /**
     * Within this class it feeds only the paid-master-name success template near the top, so that
     * is the one field whose base depends on it.
     */
    public static final String getWeixin001CurrentDomain() {
        return WEBAPI_WEIXIN001_DEBUG;
    }
}
