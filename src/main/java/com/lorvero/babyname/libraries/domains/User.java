/*
 * Holds an account's profile, token, linked third-party ids, feature flags and a list of
 * permission numbers. The binding checks test whether each linked id, or the password, is
 * non-empty, and isFinishBindAccount requires all four. hasPermission scans the permission list,
 * and each named permission method tests one or two fixed numbers through it. Two code strings are
 * built from the string id: one by prefixing it, one by parsing, offsetting and tripling it.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;
import com.sn.core.SNUtility;

import java.util.ArrayList;

public class User extends BaseDomain {

    /**
     * Prefixes for the two codes built from the id: GUANZU_CODE for getWechatUnionCode and
     * PINGLUN_CODE for getAppStoreRewardCode.
     */
    static final String GUANZU_CODE = "[关注]";
    static final String PINGLUN_CODE = "[评论]";
    boolean hasObtainCode;
    boolean isForceReview;
    boolean isAndroidForceReview;
    /**
     * Capitalised field name; getId and setId read and write it, and both codes at the end of the
     * class are built from it.
     */
    String Id;

    boolean active;
    String phone;
    String password;
    String nicheng;
    String avatar;
    String email;
    String token;
    String noticeBody;
    String noticeDate;
    @SNMapping("qq_openId")
    String qqOpenId;
    @SNMapping("wechat_openId")
    String wechatOpenId;
    @SNMapping("sina_openId")
    String sinaOpenId;
    @SNMapping("goldNum")
    String goldNum;
    @SNMapping("lastIp")
    String ip;
    @SNMapping("username")
    String userName;
    @SNMapping("type")
    int authType;
    /**
     * May be null; hasPermission treats null and an empty list alike as holding no permission.
     */
    ArrayList<Integer> permissions;
    boolean isUseMeiQiaCustomerService;
    /**
     * Stored as an int, unlike the boolean flags around it; its accessors pass the number through
     * unchanged.
     */
    int isSupportEventGetCode;
    boolean isSupportDashi;
    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * True only when all four checks below pass; a single unbound account makes it false.
     */
    public boolean isFinishBindAccount() {
        return isBindEmail() && isBindSina() && isBindQQ() && isBindWechat();
    }
    public boolean isBindQQ(){
        return SNUtility.instance().strIsNotNullOrEmpty(getQqOpenId());
    }
    public boolean isBindSina(){
        return SNUtility.instance().strIsNotNullOrEmpty(getSinaOpenId());
    }
    public boolean isBindWechat(){
        return SNUtility.instance().strIsNotNullOrEmpty(getWechatOpenId());
    }
    /**
     * Judged by a non-empty password, not by the email field.
     */
    public boolean isBindEmail(){
        return SNUtility.instance().strIsNotNullOrEmpty(getPassword());
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getSinaOpenId() {
        return sinaOpenId;
    }

    public void setSinaOpenId(String sinaOpenId) {
        this.sinaOpenId = sinaOpenId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUseMeiQiaCustomerService() {
        return isUseMeiQiaCustomerService;
    }

    public void setUseMeiQiaCustomerService(boolean useMeiQiaCustomerService) {
        isUseMeiQiaCustomerService = useMeiQiaCustomerService;
    }
    public boolean isSupportDashi() {
        return isSupportDashi;
    }

    public void setIsSupportDashi(boolean isSupportDashi) {
        this.isSupportDashi = isSupportDashi;
    }
    public int getIsSupportEventGetCode() {
        return isSupportEventGetCode;
    }

    public void setIsSupportEventGetCode(int isSupportEventGetCode) {
        this.isSupportEventGetCode = isSupportEventGetCode;
    }
    public ArrayList<Integer> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<Integer> permissions) {
        this.permissions = permissions;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean getHasObtainCode() {
        return hasObtainCode;
    }

    public void setHasObtainCode(boolean hasObtainCode) {
        this.hasObtainCode = hasObtainCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public String getNoticeBody() {
        return noticeBody;
    }

    public void setNoticeBody(String noticeBody) {
        this.noticeBody = noticeBody;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Boolean getIsForceReview() {
        return isForceReview;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIsForceReview(Boolean isForceReview) {
        this.isForceReview = isForceReview;
    }

    public Boolean getIsAndroidForceReview() {
        return isAndroidForceReview;
    }

    public void setIsAndroidForceReview(Boolean isAndroidForceReview) {
        this.isAndroidForceReview = isAndroidForceReview;
    }
    public boolean getIsSupportQianggou() {
        return isSupportQianggou;
    }
    public void setIsSupportQianggou(boolean isSupportQianggou) {
        this.isSupportQianggou = isSupportQianggou;
    }

    public boolean getIsSupportAd() {
        return isSupportAd;
    }

    public void setIsSupportAd(boolean isSupportAd) {
        this.isSupportAd = isSupportAd;
    }
    public boolean getIsSupportApplePay() {
        return  isSupportApplePay;
    }

    public void setIsSupportApplePay(boolean isSupportApplePay) {
        this.isSupportApplePay = isSupportApplePay;
    }

    public boolean getIsPurchase60() {
        return isPurchase60;
    }

    public void setIsPurchase60(boolean isPurchase60) {
        this.isPurchase60 = isPurchase60;
    }

    boolean isSupportApplePay;
    boolean isPurchase60;
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }

    /**
     * Linear scan comparing each unboxed entry with permission, returning on the first match, so
     * duplicates in the list change nothing; a null or empty list gives false.
     */
    public boolean hasPermission(int permission) {
        if (permissions != null && permissions.size() > 0){
            for (int item:
                    permissions) {
                if (item == permission){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Passes when either 18 or 6 is present; the other has* methods below each test a single
     * number.
     */
    public boolean hasZhonghePermission() {
        return hasPermission(18) || hasPermission(6);
    }
    public boolean hasChuciPermission() {
        return hasPermission(9);
    }
    public boolean hasShijingPermission() {
        return hasPermission(7);
    }
    public boolean hasGuangGaoPermission() {
        return hasPermission(10);
    }
    public boolean hasGaoFenPaiXuPermission() {
        return hasPermission(15);
    }
    public boolean hasXingMingDaFenPermission() {
        return hasPermission(16);
    }
    /**
     * Plain string concatenation, so a null id yields the prefix followed by "null".
     */
    public String getWechatUnionCode(){
        return GUANZU_CODE + getId();
    }

    public String getAppStoreRewardCode(){
        // A non-numeric id is treated as 0
        int id = 0;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text; the catch
        // prints the stack trace and keeps 0.
        try {
            id = Integer.parseInt(getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: id "25" gives (25 + 10000) * 3 = 30075 after the prefix, and an unparsable id
        // gives 30000. The int arithmetic wraps to a negative number for ids above 715817882.
        return PINGLUN_CODE + (id + 10000) * 3;
    }
    boolean isSupportQianggou;
    boolean isSupportAd;
}
