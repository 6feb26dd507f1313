/*
 * Fetches statistics about how many people share a given name and turns them into HTML for
 * display. One path requests a JSON record for the name and passes a single field, chosen by a
 * numeric type, to the HTML template manager. The other path first looks for a cached detail page
 * keyed by a hash of the name. On a miss it downloads a GB2312 web page, picks out the result
 * sections with Jsoup, rewraps them in labelled blocks, filters the markup through a safelist and
 * fills an asset template. onInitManager supplies both the template and cache managers and must
 * run before any request.
 */
package com.lorvero.babyname.managers.source.impls;

import android.net.Uri;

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

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class V1ChongmingManager extends BaseManager implements IChongMingManager {
    static String HOST_CHONGMING = "http://203.0.113.10:8088/";
    static String API_CHONGMING_SET = HOST_CHONGMING + "/api/samename/setsamename"; //上传撞名信息
    static String API_CHONGMING = "http://qmapi.example/api/SameName/getSameName?name={0}";
    /**
     * Uses the relaxed tag set plus class and style on every element, so the wrapper classes added
     * while rebuilding sections survive cleaning, and relative links are kept rather than dropped.
     */
    private static final Safelist CHONGMING_CONTENT_SAFELIST = Safelist.relaxed()
            .addAttributes(":all", "class", "style")
            .preserveRelativeLinks(true);
    public V1ChongmingManager(SNManager manager) {
        super(manager);
    }
    IHtmlTemplateManager htmlTemplateManager;
    ICacheManager cacheManager;
    @Override
    protected void onInitManager() {
        super.onInitManager();
        htmlTemplateManager =  ManagerFactory.instance($).createHtmlTemplateManager();
        cacheManager = ManagerFactory.instance($).createCacheManager();
    }

    /**
     * The typed getters differ only in the number passed to getBase, which selects the JSON field:
     * 1 ProvinceData, 2 GenderData, 3 AgeData, 4 XingZuoData, 5 ShengXiaoData.
     */
    @Override
    public void getProvince(String name, AsyncManagerListener serviceResultListener) {
        getBase(1,name,serviceResultListener);
    }

    @Override
    public void getShengxiao(String name, AsyncManagerListener serviceResultListener) {
        getBase(5,name,serviceResultListener);
    }

    @Override
    public void getAge(String name, AsyncManagerListener serviceResultListener) {
        getBase(3,name,serviceResultListener);
    }

    @Override
    public void getGender(String name, AsyncManagerListener serviceResultListener) {
        getBase(2,name,serviceResultListener);
    }

    @Override
    public void getXingZuo(String name, AsyncManagerListener serviceResultListener) {
        getBase(4,name,serviceResultListener);
    }

    /**
     * Passes any type through unchecked, so a value outside 1 to 5 reaches getBase with no
     * matching field.
     */
    @Override
    public void get(int html_type, String name, AsyncManagerListener serviceResultListener) {
        getBase(html_type,name,serviceResultListener);
    }

    /**
     * 撞名详情
     * @param name
     * @param asyncManagerListener
     */
    @Override
    public void getChongmingHtml(final String name,final AsyncManagerListener asyncManagerListener) {
        // The cache key is an MD5 of a fixed prefix plus the raw name, so a given name maps to the
        // same cached page on every call.
        final  String key =  $.util.md5("CHONGMING_NAME_" +name);
        //第一、尝试从缓存中读取一次
        cacheManager.read(key, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if(asyncManagerResult.isSuccess())
                {
                    // A cache hit returns the stored string directly. That string is the
                    // newline-stripped, quote-rewritten form written by writeChongmingHtmlCache,
                    // not the exact HTML a web fetch hands back.
                    callBackSuccessResult(asyncManagerListener,asyncManagerResult.getResult(CacheModel.class).getValue());
                }
                else
                {
                    // Any unsuccessful read, whether a miss or an error, falls through to the
                    // network fetch.
                    getChongmingHtmlFromWeb(key,name,asyncManagerListener);
                }
            }
        });


    }

    void getChongmingHtmlFromWeb(final String key, final String name, final AsyncManagerListener asyncManagerListener)
    {
        // The page path is the name's GBK bytes written as uppercase hex.
        final  String name_hex = gbkHex(name);
        final String url = $.util.strFormat("http://www.sosuo.name/tong/{0}.html",name_hex);

        //尝试从网上获取
        $.get(url, "gb2312", new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String result) {

                String content = "";
                //没有此记录
                if(result.indexOf("没有相关结果")>=0)
                {
                    content =  "<h3>没有查询到这个名字的信息！</h3>";
                }
                else
                {


                    try {
                        Document document = Jsoup.parse(result);
                        Elements  elementsDiv = document.getElementsByClass("box_con");
                        // Only the inner HTML of the box_con blocks is kept and reparsed, so the
                        // heading and h2_content lookups below are limited to that region.
                        String resultRootHTML = elementsDiv.html();

                        document = Jsoup.parse(resultRootHTML);
                        Elements elementsH2 = document.getElementsByTag("h2");
                        Elements elementsP = document.getElementsByClass("h2_content");

                        //有结果
                        if(elementsH2.size() == 8)
                        {
                            if(elementsP.size()==8)
                            {

                                // Pairs heading i with block i and stops before the last pair, so
                                // only seven of the eight sections are used.
                                for(int i=0;i<elementsH2.size()-1;i++)
                                {
                                    String title = elementsH2.get(i).outerHtml();
                                    Element element = elementsP.get(i);


                                    //删除百家姓的图片广告
                                    Elements imgs = element.getElementsByTag("img");
                                    // Only the first image is checked, and it is removed only when
                                    // its alt text mentions the surname-list advertisement.
                                    if(imgs.size()>0)
                                    {
                                        Element imgElement = imgs.get(0);
                                        String alt = imgElement.attr("alt");
                                        if(alt.indexOf("百家姓")>=0)
                                        {
                                            imgElement.remove();
                                        }

                                    }

                                    //移除P标签中的广告引文
                                    Elements paragraphs = element.getElementsByTag("p");
                                    if(paragraphs.size()>0)
                                    {
                                        Element p = paragraphs.get(0);
                                       // The first paragraph is dropped only when it is not the
                                       // block's first child element; a leading paragraph stays.
                                       if(p.elementSiblingIndex()>0)
                                       {
                                                p.remove();
                                       }
                                    }


                                    String contentHTML = element.html();

                                    // Strips the list numbering 1 through 7 from the heading
                                    // markup. titleTrim serves both as the text tested below and
                                    // as the prefix of the header block.
                                    String titleTrim = title.replace("1. ","").replace("2. ","").replace("3. ","").replace("4. ","").replace("5. ","").replace("6. ","").replace("7. ","");
                                    contentHTML = contentHTML.replace("根据佛滔大数据分析，","");
                                    // 按替换前的内容判断
                                    if(element.html().indexOf("通过全国14亿公民身份信息系统查询")>=0)
                                    {
                                       final String titleHTML = titleTrim;
                                       contentHTML = "<div class=\"content-header\"><div class=\"h2_content\">"+titleHTML+contentHTML+"</div></div>";
                                    }

                                    //男的多还是女的多
                                    if(titleTrim.indexOf("男的多还是女的多")>=0)
                                    {
                                       contentHTML = "<div class=\"content-item\"><h2 class=\"sex-title\">性别</h2><div class=\"h2_content content-item-sex\">"+contentHTML+"</div></div>";
                                    }
                                   //什么年代的人最多
                                    if(titleTrim.indexOf("什么年代的人最多")>=0)
                                    {
                                        contentHTML = "<div class=\"content-item\"><h2 class=\"year-title\">年代</h2><div class=\"h2_content content-item-year\">"+contentHTML+"</div></div>";
                                    }
                                    //什么星座的人最多
                                    if(titleTrim.indexOf("什么星座的人最多")>=0)
                                    {
                                        contentHTML = "<div class=\"content-item\"><h2 class=\"xingzuo-title\">星座</h2><div class=\"h2_content content-item-xingzuo\">"+contentHTML+"</div></div>";
                                    }
                                    //什么方面最吸引人
                                    if(titleTrim.indexOf("什么方面最吸引人")>=0)
                                    {
                                        contentHTML = "<div class=\"content-item\"><h2 class=\"xingge-title\">性格</h2><div class=\"h2_content content-item-xingge\">"+contentHTML+"</div></div>";
                                    }
                                    //哪个地方的人多
                                   if(titleTrim.indexOf("哪个地方的人多")>=0)
                                    {
                                        contentHTML = "<div class=\"content-item\"><h2 class=\"difang-title\">位置</h2><div class=\"h2_content content-item-difang\">"+contentHTML+"</div></div>";
                                    }
                                    //做什么的最多
                                    if(titleTrim.indexOf("做什么的最多")>=0)
                                    {
                                        contentHTML = "<div class=\"content-item\"><h2 class=\"zhiye-title\">职业</h2><div class=\"h2_content content-item-zhiye\">"+contentHTML+"</div></div>";
                                    }

                                    content += contentHTML;

                                }



                            }
                        }
                        else
                        {
                            // When the result is not full, keeps just the first content block's
                            // outer HTML if there is one, otherwise the no-information message.
                            if(elementsP.size()>0)
                            {
                                content += elementsP.get(0).outerHtml();
                            }
                            else
                            {
                                content =  "<h3>没有查询到这个名字的信息！</h3>";
                            }
                        }



                    } catch (Error | Exception e) {
                        content =  "<h3>没有查询到这个名字的信息！</h3>";
                    }
                }

                // Tags and attributes outside the safelist are removed. The page URL is the base
                // against which relative links are checked, and those links stay relative.
                content = Jsoup.clean(content, url, CHONGMING_CONTENT_SAFELIST);
                content = "<div class='content' >"+content+"</div>";


                // The cleaned fragment replaces the {CONTENT} placeholder in the bundled
                // chongming.html asset.
                final String html = $.readAssetsFile("etc/chongming.html").replace("{CONTENT}",content);

                // Only pages with real data are cached, so a name with no result is fetched again
                // on the next request.
                if(html.indexOf("没有查询到这个名字的信息！")<0)
                {
                    // Line breaks are removed and single quotes turned into double quotes before
                    // caching, while the caller still receives the unaltered html below.
                    writeChongmingHtmlCache(key,html.replaceAll("\r|\n","").replaceAll("\'","\""));
                }

                callBackSuccessResult(asyncManagerListener,html);

            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String result) {
                // HTTP failures are reported as a plain error and nothing is cached.
                callBackError(asyncManagerListener);
            }
        });

    }

    /**
     * Builds the hex string byte by byte. Integer.toHexString works on the sign-extended int, so a
     * byte 0xD5 becomes FFFFFFD5 and characters 6 to 8 give D5. Any exception is logged and an
     * empty string is returned.
     */
    String gbkHex(String str)
    {
        String n = "";
        try {
            byte[] b = str.getBytes("GBK");
            for (int i = 0; i < b.length; i++) {
                n += Integer.toHexString(b[i]).toUpperCase().substring(6, 8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            n = "";
        }
        return n;
    }

    void writeChongmingHtmlCache(String key, String html)
    {
        // Writes with a null listener, so the outcome of the cache write is not checked.
        cacheManager.write(key, html, null);
    }

    @Override
    public void setChongMing(String name, String sex, String age, String apn, AsyncManagerListener listener) {

    }


    private void getBase(int html_type,String name,final AsyncManagerListener serviceResultListener)
    {
        // Maps the numeric type to the JSON field holding that statistic; an unmatched type leaves
        // the field name empty.
        String ZlFieldF = "";
        switch (html_type)
        {
            case 3:
                ZlFieldF = "AgeData";
                break;
            case 2:
                ZlFieldF = "GenderData";
                break;
            case 1:
                ZlFieldF = "ProvinceData";
                break;
            case 5:
                ZlFieldF = "ShengXiaoData";
                break;
            case 4:
                ZlFieldF = "XingZuoData";
                break;
        }
        final String ZlFieldF_F = ZlFieldF;

        // The name is URL-encoded before it is substituted for {0} in the query string.
        final String url = $.util.strFormat(API_CHONGMING, Uri.encode(name));

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String result) {
                JSONObject jsonObject = $.util.jsonParse(result);

                try {
                    //如果有message 即显示返回了错误信息，提示即可
                    if(jsonObject.has("message"))
                    {
                        String message = jsonObject.getString("message");
                        callBackError(serviceResultListener,message);
                    }
                    else
                    {
                        // getString throws when the field is missing, and the catch below reports
                        // that as a plain error. The value goes to the template manager together
                        // with the name, the type and a fixed 2.
                        String resultData = jsonObject.getString(ZlFieldF_F);
                        String html = htmlTemplateManager.getHtmlChongMing(name,html_type,2,resultData);
                        callBackSuccessResult(serviceResultListener,html);
                    }
                }catch (Exception ex)
                {
                    callBackError(serviceResultListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String result) {
                callBackError(serviceResultListener);
            }
        });

    }
}
