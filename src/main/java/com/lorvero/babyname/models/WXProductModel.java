/*
 * Holds one product record whose fields are each tagged with an @ApiMapping key, plus getters and
 * setters. Several values come in pairs: a plain field and a tw_ field. For those pairs the getter
 * asks IAppManager.isSimpleCN() on every call, using the app manager obtained through
 * ManagerFactory.instance($). It returns the plain field when that is true and the tw_ field
 * otherwise, so the same object can answer differently if the setting changes between calls. The
 * other getters just return their stored value.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.List;

public class WXProductModel extends BaseModel {

	public WXProductModel(SNManager $) {
		super($);
	}
	
	/**
	 * Both lists start empty, so getGuige returns an empty list rather than null until data is
	 * assigned.
	 */
	@ApiMapping("guige")
	List<WXProductGuiGeModel> guige = new ArrayList<WXProductGuiGeModel>();
	
	@ApiMapping("tw_guige")
	List<WXProductGuiGeModel> tw_guige = new ArrayList<WXProductGuiGeModel>();
	
	/**
	 * The app manager is looked up fresh on each call, so the chosen list follows the language
	 * setting at the moment of the call, not at construction.
	 */
	public List<WXProductGuiGeModel> getGuige() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return guige;
		} else {
			return tw_guige;
		}
	}
	
	/**
	 * This setter replaces only guige; tw_guige keeps its value, so a list set here is what
	 * getGuige returns only while isSimpleCN() is true.
	 */
	public void setGuige(List<WXProductGuiGeModel> guige) {
		this.guige = guige;
	}
	
	@ApiMapping("topic_openid")
	String topicOpenid;
	
	public String getTopicOpenid() {
		return topicOpenid;
	}

	public void setTopicOpenid(String topicOpenid) {
		this.topicOpenid = topicOpenid;
	}

	@ApiMapping("score")
	double commentScore;
	
	public double getCommentScore() {
		return this.commentScore;
	}
	
	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}
	
	@ApiMapping("count")
	int commentCount;
	
	public int getCommentCount() {
		return this.commentCount;
	}
	
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	@ApiMapping("catid")
	int catid;
	
	public int getCatid() {
		return this.catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	boolean showCatName;
	
	public boolean isShowCatName() {
		return this.showCatName;
	}

	public void setShowCatName(boolean showCatName) {
		this.showCatName = showCatName;
	}

	@ApiMapping("pname")
	String catName;
	
	public String getCatName() {
		return this.catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	@ApiMapping("ad_desp")
	String description;
	
	@ApiMapping("tw_ad_desp")
	String tw_description;
	
	/**
	 * Same selection as getGuige: description when isSimpleCN() is true, else tw_description,
	 * which stays null unless it was populated some other way.
	 */
	public String getDescription() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return description;
		} else {
			return tw_description;
		}
	}
	
	/**
	 * Writes only the simplified field; tw_description is not touched.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	@ApiMapping("ad_content")
	String content;
	
	@ApiMapping("tw_ad_content")
	String tw_content;
	
	public String getContent() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return content;
		} else {
			return tw_content;
		}
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	@ApiMapping("logourl")
	String logo;

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public String getLogo() {
		return this.logo;
	}
	
	/**
	 * Appends the fixed suffix "#Circle" to the logo value, for example "a.png" becomes
	 * "a.png#Circle". A null logo yields "null#Circle" by Java string concatenation.
	 */
	public String getLogoCircle() {
		return this.logo+"#Circle";
	}
	
	@ApiMapping("id")
	String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@ApiMapping("name")
	String name;
	
	@ApiMapping("tw_name")
	String tw_name;

	/**
	 * The language choice is made on each call, like the other paired getters.
	 */
	public String getName() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return name;
		} else {
			return tw_name;
		}
	}

	/**
	 * Like the other paired setters, this writes only the simplified field; tw_name is unchanged.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@ApiMapping("price")
	double price;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@ApiMapping("vprice")
	double vprice;
	
	public double getVprice() {
		return vprice;
	}

	public void setVprice(double vprice) {
		this.vprice = vprice;
	}

	@ApiMapping("oprice")
	double oprice;
	
	public double getOprice() {
		return oprice;
	}

	public void setOprice(double oprice) {
		this.oprice = oprice;
	}

	@ApiMapping("mailprice")
	double mailprice;
	
	public double getMailprice() {
		return mailprice;
	}

	public void setMailprice(double mailprice) {
		this.mailprice = mailprice;
	}

	@ApiMapping("discount")
	double discount;
	
	public double getDiscount() {
		return discount;
	}
	
	public void setDiscount(double discount) {
		this.discount = discount;
	}

	@ApiMapping("intro")
	String intro;
	
	@ApiMapping("tw_intro")
	String tw_intro;
	
	public String getIntro() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return intro;
		} else {
			return tw_intro;
		}
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
	

	@ApiMapping("salecount")
	int salecount;
	
	public int getSalecount() {
		return salecount;
	}

	public void setSalecount(int salecount) {
		this.salecount = salecount;
	}

	@ApiMapping("title")
	String title;
	
	@ApiMapping("tw_title")
	String tw_title;
	
	public String getTitle() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return title;
		} else {
			return tw_title;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	@ApiMapping("video")
	String video;
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	@ApiMapping("videoposter")
	String videoposter;

	public String getVideoposter() {
		return videoposter;
	}

	public void setVideoposter(String videoposter) {
		this.videoposter = videoposter;
	}

	@ApiMapping("home_image")
	String home_image;
	
	@ApiMapping("tw_home_image")
	String tw_home_image;

	/**
	 * Returns home_image or tw_home_image according to isSimpleCN() at call time.
	 */
	public String getHome_image() {
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		if(appManager.isSimpleCN()) {
			return home_image;
		} else {
			return tw_home_image;
		}
	}

	public void setHome_image(String home_image) {
		this.home_image = home_image;
	}
}
