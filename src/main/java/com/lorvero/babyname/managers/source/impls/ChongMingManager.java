/*
 * Fetches same-name statistics for a person's name and turns them into HTML for display. The
 * per-category getters all route through getBase, which first asks the app's own backend for
 * stored data and, when that reply is empty or too short, requests the external statistics
 * endpoint instead; htmlTemplateManager renders either reply and the listener receives it through
 * the BaseManager callbacks. getChongmingHtml is a separate full-page path: it checks cacheManager
 * under an MD5 key and, on a miss, scrapes a GBK-encoded search page with Jsoup, rebuilds its
 * sections inside a local asset template and caches the result. Both paths use collaborators that
 * are only set in onInitManager.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICacheManager;
import com.lorvero.babyname.managers.source.interfaces.IChongMingManager;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.models.CacheModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ChongMingManager extends BaseManager implements
		IChongMingManager {

	public ChongMingManager(SNManager $) {
		super($);
	}

	/**
	 * Each external endpoint template takes the name as {0}, filled by $.util.strFormat in
	 * getBase; the selectType value is what separates the age, gender, zodiac and constellation
	 * reports.
	 */
	static String API_CHONGMING_AGE = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=1&total=1&name={0}";
	static String API_CHONGMING_GENDER = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=2&total=1&name={0}";
	static String API_CHONGMING_PRIVINCE = "http://zhaoren.idtag.cn/samename/searchName!getProvinces.htm?name={0}";
	static String API_CHONGMING_SHENGXIAO = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=4&total=1&name={0}";
	static String API_CHONGMING_XINGZUO = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=3&total=1&name={0}";
	static String HOST_CHONGMING = "http://203.0.113.10:8088/";
	/**
	 * Backend read template: {0} is the name and {1} is the field key chosen in getBase, such as
	 * "ageData".
	 */
	static String API_CHONGMING_GET = HOST_CHONGMING
			+ "/api/samename/getsamename?name={0}&field={1}";

	/**
	 * Backend write endpoint; setChongMing posts name, field, data and totalCount to it as form
	 * values.
	 */
	static String API_CHONGMING_SET = HOST_CHONGMING
			+ "/api/samename/setsamename";

	/**
	 * Both collaborators stay null until onInitManager runs, so getBase and getChongmingHtml must
	 * not be called before initialisation.
	 */
	IHtmlTemplateManager htmlTemplateManager;
	ICacheManager cacheManager;
	@Override
	protected void onInitManager() {
		super.onInitManager();
		htmlTemplateManager = ManagerFactory.instance($)
				.createHtmlTemplateManager();
		cacheManager = ManagerFactory.instance($).createCacheManager();

	}

	@Override
	public void getProvince(String name,
			final AsyncManagerListener serviceResultListener) {
		getBase(1, name, serviceResultListener);
	}

	@Override
	public void getShengxiao(String name,
			final AsyncManagerListener serviceResultListener) {
		getBase(5, name, serviceResultListener);
	}

	@Override
	public void getAge(String name, AsyncManagerListener serviceResultListener) {
		getBase(3, name, serviceResultListener);
	}

	@Override
	public void getGender(String name,
			AsyncManagerListener serviceResultListener) {
		getBase(2, name, serviceResultListener);
	}

	@Override
	public void getXingZuo(String name,
			AsyncManagerListener serviceResultListener) {
		getBase(4, name, serviceResultListener);
	}

	@Override
	public void get(int html_type, String name,
			AsyncManagerListener serviceResultListener) {

		getBase(html_type, name, serviceResultListener);
	}

	@Override
	public void setChongMing(String name, String field, String data,
			String totalCount, AsyncManagerListener serviceSourceCallBack) {
		HashMap<String, String> maps = new HashMap<>();
		maps.put("name", name);
		maps.put("field", field);
		maps.put("data", data);
		maps.put("totalCount", totalCount);
		final AsyncManagerListener asyncManagerListener = serviceSourceCallBack;
		SNOnHttpResultListener snOnHttpResultListener = new SNOnHttpResultListener() {
			@Override
			public void onSuccess(int i, ArrayList<SNHeader> snHeaders,
					String s) {
				callBackSuccess(asyncManagerListener);
			}

			@Override
			public void onFailure(int i, ArrayList<SNHeader> snHeaders,
					String s) {
				callBackError(asyncManagerListener);
			}
		};

		$.post(API_CHONGMING_SET, maps, snOnHttpResultListener);

	}

	/**
	 * Maps html_type to an external URL and a backend field (1 province, 2 gender, 3 age, 4
	 * constellation, 5 zodiac). Any other value leaves both as empty strings, and the requests are
	 * still sent.
	 */
	private void getBase(final int html_type, final String name,
			final AsyncManagerListener serviceResultListener) {
		String apiUrl = "";
		String field = "";
		switch (html_type) {
		case 1:
			apiUrl = API_CHONGMING_PRIVINCE;
			field = "provinceData";
			break;
		case 2:
			apiUrl = API_CHONGMING_GENDER;
			field = "genderData";
			break;
		case 3:
			apiUrl = API_CHONGMING_AGE;
			field = "ageData";
			break;
		case 4:
			apiUrl = API_CHONGMING_XINGZUO;
			field = "xingzuoData";
			break;
		case 5:
			apiUrl = API_CHONGMING_SHENGXIAO;
			field = "shengxiaoData";
			break;
		}
		final String furl = $.util.strFormat(apiUrl, name);

		String getUrl = $.util.strFormat(API_CHONGMING_GET, name, field);

		SNOnHttpResultListener onHttpResultListener = new SNOnHttpResultListener() {
			@Override
			public void onSuccess(int i, ArrayList<SNHeader> snHeaders,
					String s) {
				// The backend reply counts as missing when it is null or empty, the text NULL in
				// any letter case, or 10 characters or fewer. In that case the external page is
				// fetched and rendered with mode 1.
				if ($.util.strIsNullOrEmpty(s) || s.toUpperCase().equals("NULL")
						|| s.length() <= 10) {
					$.get(furl, new SNOnHttpResultListener() {
						@Override
						public void onSuccess(int i,
								ArrayList<SNHeader> snHeaders, String s) {
							String html = htmlTemplateManager
									.getHtmlChongMing(name, html_type, 1, s);
							callBackSuccessResult(serviceResultListener, html);
						}

						@Override
						public void onFailure(int i,
								ArrayList<SNHeader> snHeaders, String s) {
							callBackError(serviceResultListener);
						}
					});
				} else {
					// Normalises the backend's quoted JSON. Escaped quotes become single quotes,
					// bare quotes are dropped, and single quotes become double quotes again. For
					// example, "{\"a\":1}" becomes "{'a':1}", then {'a':1}, then {"a":1}. The
					// result is rendered with mode 2.
					s = s.replace("\\\"", "'").replace("\"", "").replace("'", "\"");
					String html = htmlTemplateManager.getHtmlChongMing(name, html_type, 2, s);
					callBackSuccessResult(serviceResultListener, html);
				}
			}

			@Override
			public void onFailure(int i, ArrayList<SNHeader> snHeaders,
					String s) {
				callBackError(serviceResultListener);
			}
		};

		// Only the backend lookup runs first; the external request happens inside its success
		// callback, so at most two requests are made and the listener is called exactly once.
		$.get(getUrl, onHttpResultListener);
	}

	@Override
	public void getChongmingHtml(final String name,
			final AsyncManagerListener asyncManagerListener) {
		// The cache key is the MD5 of a fixed prefix plus the name, so each name has one cache
		// entry.
		final String key = $.util.md5("CHONGMING_NAME_" + name);
		cacheManager.read(key, new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult asyncManagerResult) {
				// A cache hit returns the stored page straight away. Any failed read, including a
				// miss, falls through to the web scrape.
				if(asyncManagerResult.isSuccess()){
					CacheModel result = asyncManagerResult.getResult(CacheModel.class);
					callBackSuccessResult(asyncManagerListener,result.getValue());
				}else{
					getChongmingHtmlFromWeb(key,name,asyncManagerListener);
				}
			}
		});
	}

	void getChongmingHtmlFromWeb(final String key,final String name, final AsyncManagerListener asyncManagerListener){


		// The search site addresses names by their GBK bytes in hex, and the page is decoded as
		// gb2312 to match.
		String hexName = gbkHex(name);
		String url = $.util.strFormat("http://www.sosuo.name/tong/{0}.html",hexName);
		$.get(url, "gb2312", new SNOnHttpResultListener() {
			@Override
			public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body) {
				String htmlViewData = "";

				// A fixed no-result phrase in the page means the name is unknown, so a fixed
				// not-found message replaces the content without any parsing.
				if(body.indexOf("没有相关结果") >= 0){ //未查询到
					htmlViewData = "<h3>没有查询到这个名字的信息！</h3>";
				}else{ //查询有结果
					try {
						Document rootParse = Jsoup.parse(body);
						Elements elements = rootParse.getElementsByClass("box_con");

						// The inner HTML of every box_con element is re-parsed as one document, so
						// the h2 headings and h2_content divs below come only from those boxes.
						String data = elements.html();
						Document document = Jsoup.parse(data);
						Elements h2Elememts = document.getElementsByTag("h2");
						Elements divElements = document.getElementsByClass("h2_content");

						// The section layout is only used when there are exactly 8 headings and 8
						// content divs, paired by index. The loop stops at size - 1, so the eighth
						// pair is never emitted. With 8 headings but a different div count,
						// nothing is added.
						if (h2Elememts.size() == 8 ) {
							if (divElements.size() == 8) {
								for (int i = 0; i < h2Elememts.size() - 1; i++) {
									//处理h2内容
									String h2 = h2Elememts.get(i).outerHtml();
									Element divElement = divElements.get(i);
									Elements imgElement = divElement.getElementsByTag("img");
									// Drops the first image when its alt text contains a fixed
									// phrase, and drops the first paragraph unless it is the div's
									// first child element.
									if (imgElement.size() > 0)
										if (imgElement.get(0).attr("alt").indexOf("百家姓") >= 0) {
											imgElement.get(0).remove();
										}

									Elements pElement = divElement.getElementsByTag("p");
									if (pElement.size() > 0) {
										if(pElement.get(0).elementSiblingIndex()>0)
											pElement.get(0).remove();
									}

									String div = divElement.html();

									// Removes the numbering prefixes "1. " to "7. ", so "<h2>3.
									// X</h2>" becomes "<h2>X</h2>".
									h2 = h2.replace("1. ", "");
									h2 = h2.replace("2. ", "");
									h2 = h2.replace("3. ", "");
									h2 = h2.replace("4. ", "");
									h2 = h2.replace("5. ", "");
									h2 = h2.replace("6. ", "");
									h2 = h2.replace("7. ", "");


									div = div.replace("根据佛滔大数据分析，", "");
									// Only a section containing this phrase keeps its heading; it
									// is wrapped with the heading as a content-header block. Other
									// sections lose the scraped heading text.
									if(div.indexOf("通过全国14亿公民身份信息系统查询")>=0){
										String div2 = div;
										String div3 = "<div class=\"content-header\"><div class=\"h2_content\">" + h2 + div2 + "</div></div>";
										div = div3;
									}
									// Each keyword check replaces the scraped heading with a fixed
									// title and a section-specific CSS class, such as
									// content-item-sex, so the template's styles can target the
									// section. A heading matching none of them leaves the div
									// bare.
									if (h2.indexOf("男的多还是女的多") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"sex-title\">性别</h2>" +
												"<div class=\"h2_content content-item-sex\">" + div2 + "</div></div>";
										div = div3;
									}
									if (h2.indexOf("什么年代的人最多") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"year-title\">年代</h2>" +
												"<div class=\"h2_content content-item-year\">" + div2 + "</div></div>";
										div = div3;
									}
									if (h2.indexOf("什么星座的人最多") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"xingzuo-title\">星座</h2>" +
												"<div class=\"h2_content content-item-xingzuo\">" + div2 + "</div></div>";
										div = div3;
									}
									if (h2.indexOf("什么方面最吸引人") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"xingge-title\">性格</h2>" +
												"<div class=\"h2_content content-item-xingge\">" + div2 + "</div></div>";
										div = div3;
									}
									if (h2.indexOf("哪个地方的人多") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"difang-title\">位置</h2>" +
												"<div class=\"h2_content content-item-difang\">" + div2 + "</div></div>";
										div = div3;
									}
									if (h2.indexOf("做什么的最多") >= 0) {
										String div2 = div;
										String div3 = "<div class=\"content-item\"><h2 class=\"zhiye-title\">职业</h2>" +
												"<div class=\"h2_content content-item-zhiye\">" + div2 + "</div></div>";
										div = div3;
									}

									htmlViewData += div;
								}
							}
						} else {
							// Any other layout falls back to the first content div's full markup,
							// or to the not-found message when none exists.
							if(divElements.size()>0)
								htmlViewData += divElements.get(0).outerHtml();
							else
								htmlViewData += "<h3>没有查询到这个名字的信息！</h3>";
						}
					} catch (final Error e){
						htmlViewData = "<h3>没有查询到这个名字的信息！</h3>";
					} catch (final Exception e){
						htmlViewData = "<h3>没有查询到这个名字的信息！</h3>";
					}
				}

				//拼接最终的结果

				htmlViewData = Jsoup.clean(htmlViewData, "http://www.sosuo.name/",
						Whitelist.relaxed().addAttributes(":all", "class", "style", "id"));
				htmlViewData = "<div class='content' >" + htmlViewData + "</div>";
				String htmlTemplate =$.readAssetsFile("etc/chongming.html");
				htmlTemplate = htmlTemplate.replace("{CONTENT}",htmlViewData);




				// Only pages without the not-found message are cached. The cached copy has CR/LF
				// removed and single quotes turned into double quotes, while the caller gets the
				// unflattened template, so a later cache hit returns the flattened form.
				if(htmlTemplate.indexOf("没有查询到这个名字的信息！")<0){
					htmlViewData = htmlTemplate.replaceAll("\r|\n", "");
					htmlViewData = htmlViewData.replaceAll("'","\"");
					//成功后，则存入缓存
					writeChongmingHtmlCache(key,htmlViewData);
				}

				callBackSuccessResult(asyncManagerListener,htmlTemplate);



			}




			@Override
			public void onFailure(int statusCode, ArrayList<SNHeader> headers, String body) {
				callBackError(asyncManagerListener);
			}



		});

	}

	/**
	 * Encodes the string as GBK and appends two hex digits per byte, for example bytes 0xB0 0xA1
	 * give "B0A1". The & 0xFF turns each signed byte into 0–255. If encoding throws, it returns an
	 * empty string.
	 */
	String gbkHex(String str){
		String hexStr="";
		try {
			byte[] bs = str.getBytes("GBK");
			for (int i = 0; i < bs.length; i++) {
				// two upper-case hex digits per GBK byte
				hexStr+=String.format("%02X", bs[i] & 0xFF);
			}
		} catch (Exception e) {
			e.printStackTrace();
			hexStr="";
		}
		return hexStr;
	}

	void writeChongmingHtmlCache(final String key,String value){
		// Passes a null listener, so the write is fire-and-forget and its failure is not reported.
		cacheManager.write(key,value,null);

	}
}
