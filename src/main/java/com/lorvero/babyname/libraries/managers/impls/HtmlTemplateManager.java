/*
 * Builds full HTML pages from template files for a web view. Every page starts from base.html,
 * whose {JS} and {STYLE} placeholders are filled with inline style and script tags. The scripts
 * are built from static files plus one generated script carrying the page's data. Name-detail
 * pages feed sanitised JSON and a sub-template into jsontotemp.js. The chongming pages feed a
 * name, content, mode and type into chongmingchaxun.js and add two remotely loaded chart scripts.
 * Templates are read again on every call through appManager's two path getters, so appManager must
 * be set before any method runs.
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.util.Log;

import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class HtmlTemplateManager extends BaseManager implements IHtmlTemplateManager {

    @SNIOC
    IAppManager appManager;

    public HtmlTemplateManager(SNManager _$) {
        super(_$);
    }

    @Override
    public String getHtmlNameRemind(String imgpath, String content) {
        // The placeholders are replaced literally with no escaping, and String.replace throws if
        // either argument is null.
        return $.readAssetsFile(appManager.getTemplatesPath() + "remind.html")
                .replace("{IMGPATH}", imgpath)
                .replace("{CONTENT}", content);
    }


    /**
     * The type passed here is 1 to 5, which getIncludeJsChongMing maps to provinceData,
     * genderData, ageData, xingzuoData and shengxiaoData respectively.
     */
    @Override
    public String getHtmlChongMingProvince(String name, int mode, String content) {
        return getHtmlChongMing(name, 1, mode, content);
    }

    @Override
    public String getHtmlChongMingGendar(String name, int mode, String content) {
        return getHtmlChongMing(name, 2, mode, content);
    }

    @Override
    public String getHtmlChongMingAge(String name, int mode, String content) {
        return getHtmlChongMing(name, 3, mode, content);
    }

    @Override
    public String getHtmlChongMingXingZuo(String name, int mode, String content) {
        return getHtmlChongMing(name, 4, mode, content);
    }

    @Override
    public String getHtmlChongMingShengXiao(String name, int mode, String content) {
        return getHtmlChongMing(name, 5, mode, content);
    }

    @Override
    public String getHtmlChongMing(String name, int type, int mode, String content) {
        return getChongmingHtmlBase(name, getTemplateBase(), getTemplateChongming(), content, mode, type);
    }

    @Override
    public String getIncludeCss(String css) {
        String includeCSS = "<style>{0}</style>";
        return $.util.strFormat(includeCSS, css);
    }

    @Override
    public String getIncludeJs(String js) {
        String includeJS = "<script>{0}</script>";
        return $.util.strFormat(includeJS, js);
    }

    @Override
    public String getIncludeHttpJs(String js) {
        // The argument is a script address placed inside a single-quoted src attribute, not script
        // text.
        String includeJS = "<script src='{0}'></script>";
        return $.util.strFormat(includeJS, js);
    }


    /**
     * The last argument becomes {TYPE} in the fill script: 1 for most pages, 2 for bagua, 3 for
     * poem and 4 for word.
     */
    @Override
    public String getHtmlNameDetail(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateNameDetail(), json, 1);
    }

    @Override
    public String getHtmlBazi(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateBazi(), json, 1);
    }

    @Override
    public String getHtmlBaziWuxing(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateBaziWuxing(), json, 1);
    }

    @Override
    public String getHtmlBagua(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateBagua(), json, 2);
    }

    @Override
    public String getHtmlPoem(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplatePoem(), json, 3);
    }

    @Override
    public String getHtmlWuxing(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateWuxing(), json, 1);
    }

    @Override
    public String getHtmlWuGe(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateWuge(), json, 1);
    }

    @Override
    public String getHtmlWord(String json) {
        return getNameDetailHtmlBase(getTemplateBase(), getTemplateWord(), json, 4);
    }

    /**
     * These page codes differ from the template type codes. For example, getHtmlByType(3, json)
     * builds the bazi page, whose fill script gets {TYPE} 1. Any code outside 1 to 7 and 200
     * returns an empty string.
     */
    @Override
    public String getHtmlByType(int type, String json) {
        String html = "";
        switch (type) {
            case 1:
                html = getHtmlNameDetail(json);
                break;
            case 2:
                html = getHtmlBagua(json);
                break;
            case 3:
                html = getHtmlBazi(json);
                break;
            case 4:
                html = getHtmlWuxing(json);
                break;
            case 5:
                html = getHtmlBaziWuxing(json);
                break;
            case 6:
                html = getHtmlWuGe(json);
                break;
            case 7:
                html = getHtmlPoem(json);
                break;
            case 200:
                html = getHtmlWord(json);
                break;
            default:
                break;
        }
        return html;
    }

    /**
     * Each getter rebuilds the path by plain concatenation, so getTemplatesPath() must supply any
     * trailing separator, and nothing is cached between calls.
     */
    String getTemplateChongming() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "chongming.html");
    }

    String getTemplateWord() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "WordDetail.html");
    }

    String getTemplateBagua() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "ZhouYi.html");
    }

    String getTemplateBaziWuxing() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "baziAll.html");
    }

    String getTemplateBazi() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "BaZi.html");
    }

    String getTemplateWuxing() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "WuXing.html");
    }

    String getTemplateWuge() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "SanCaiWuGe.html");
    }

    String getTemplateBase() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "base.html");
    }

    String getTemplatePoem() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "Poem.html");
    }

    String getTemplateNameDetail() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "NameDetail.html");
    }

    String getNameDetailHtmlBase(String html, String temp, String json, int type) {
        // The json must not be null. Literal script tags are removed and single quotes become \'.
        // The two-character sequence \" also becomes \', and </ becomes <\/ so the data cannot
        // close the script block it is embedded in. For example, {"a":"it's"} becomes
        // {"a":"it\'s"}.
        json = json.replaceAll("<script>", "").replaceAll("</script>", "").replace("'", "\\'").replace("\\\"", "\\'").replace("</", "<\\/");
        // The fill script is concatenated after the jQuery and underscore scripts, so it appears
        // after them in the page.
        return html.replace("{JS}", getIncludeJsJquery() + getIncludeJsUnderlineScore() + getIncludeJsJsonFillToTemp(temp, json, type))
                .replace("{STYLE}", getIncludeCssStyle());

    }

    String getChongmingHtmlBase(String name, String html, String temp, String content, int mode, int type) {
        // Chongming pages add the two chart scripts before the chongming script, and {STYLE} is
        // emptied instead of receiving style.css.
        String s = html.replace("{JS}", getIncludeJsJquery() + getIncludeJsUnderlineScore() + getIncludeJsHighCharts() + getIncludeJsHighCharts3d() + getIncludeJsChongMing(name, temp, content, mode, type))
                .replace("{STYLE}", "");
        Log.v("dffffffffffeeee", appManager.getTemplatesStaticPath() + appManager.getTemplatesPath());
        return s;
    }

    String getIncludeCssStyle() {
        return this.getIncludeCss($.readAssetsFile(appManager.getTemplatesStaticPath() + "style.css"));
    }

    String getIncludeJsJquery() {
        return this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "jquery.min.js"));
    }

    String getIncludeJsUnderlineScore() {
        return this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "underscore.min.js"));
    }

    String getIncludeJsChongMing(String name, String temp, String content, int mode, int type) {

        // A type outside 1 to 5 leaves the field empty.
        String field = "";

        switch (type) {
            case 1:
                field = "provinceData";
                break;
            case 2:
                field = "genderData";
                break;
            case 3:
                field = "ageData";
                break;
            case 4:
                field = "xingzuoData";
                break;
            case 5:
                field = "shengxiaoData";
                break;
            default:
                break;
        }

        String js = this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "chongmingchaxun.js"));
        // With null content the script is returned as read, with none of its placeholders filled,
        // not even {NAME} or {TYPE}.
        if (content == null) return js;
        // Line breaks are stripped before escaping. Mode 2 puts the content into {JSON}, and every
        // other mode puts it into {HTML}, leaving the other placeholder untouched. For example,
        // mode 1 with a'b fills {HTML} with a\'b.
        content = escapeJsString(content.replaceAll("\r|\n", ""));
        if (mode == 2) {
            js = js.replace("{JSON}", content);
        } else {
            js = js.replace("{HTML}", content);
        }
        js = js.replace("{TYPE}", String.valueOf(type));
        js = js.replace("{MODE}", String.valueOf(mode));

        // The template text is inserted without escaping, and String.valueOf turns a null template
        // into the text null. The name is escaped and must not be null.
        js = js.replace("{TEMP}", String.valueOf(temp))
                .replace("{NAME}", escapeJsString(name))
                .replace("{FIELD}", field);

        return js;
    }

    /**
     * Backslashes are doubled first so the backslashes added by later steps are not doubled again.
     * For example, it's "x" becomes it\'s \"x\". U+2028 and U+2029 are escaped because they end a
     * line inside a JavaScript string literal. </ is escaped so an inline script cannot be closed
     * early.
     */
    private String escapeJsString(String value) {
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
                .replace("</", "<\\/");
    }

    /**
     * These tags point at remote files, so the charts load only if the page can reach the network.
     */
    String getIncludeJsHighCharts() {
        return this.getIncludeHttpJs("https://cdn.hcharts.cn/highcharts/highcharts.js");
    }

    String getIncludeJsHighCharts3d() {
        return this.getIncludeHttpJs("https://cdn.hcharts.cn/highcharts/highcharts-3d.js");
    }

    String getIncludeJsJsonFillToTemp(String temp, String json, int type) {
        // The json is inserted as given, since callers have already sanitised it. The template has
        // U+FEFF byte order marks removed, and the type is written in decimal.
        String html = this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "jsontotemp.js")).replace("{JSON}", json);
        html = html.replace("{HTML}", temp.replaceAll("\ufeff", ""));
        return html.replace("{TYPE}", String.valueOf(type));
    }
}
