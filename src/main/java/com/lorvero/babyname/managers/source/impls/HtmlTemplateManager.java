/*
 * Builds complete HTML pages for a web view from template files in the app's assets. Each public
 * getter picks a content template and fills a shared base page by replacing its {JS} and {STYLE}
 * placeholders. {JS} receives inline script blocks: jQuery, underscore, and a page script that
 * gets the escaped JSON data and the content template. The duplicate-name pages also get two
 * Highcharts scripts loaded by URL. Asset folders come from the app manager fetched once in the
 * constructor: getTemplatesPath for page templates and getTemplatesStaticPath for scripts and
 * styles. Templates and scripts are read again on every call, and this class keeps no copy.
 */
package com.lorvero.babyname.managers.source.impls;

import android.util.Log;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.sn.main.SNManager;

public class HtmlTemplateManager extends BaseManager implements IHtmlTemplateManager {
    /**
     * Supplies the two folder prefixes used by every asset read below; it is set once in the
     * constructor and never replaced.
     */
    IAppManager appManager;

    public HtmlTemplateManager(SNManager $) {
        super($);
        // Obtained through ManagerFactory for the same SNManager that the base class receives.
        appManager = ManagerFactory.instance($).createAppManager();
    }

    /*######## 红字 开始 ########*/
    @Override
    public String getHtmlNameRemind(String remindPic, String remindContent) {
        // The picture path and text are inserted as given, without escaping, and every occurrence
        // of each placeholder is replaced.
        return $.readAssetsFile(appManager.getTemplatesPath() + "remind.html").replace("{IMGPATH}", remindPic).replace("{CONTENT}", remindContent);
    }
    /*######## 重名查询 开始 ########*/

    /**
     * 取得基于某省重名hmtl内容
     *
     * @param name 名字
     * @param time 时间标识
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlChongMingProvince(String name, int time, String json) {
        return getHtmlChongMing(name, 1, time, json);
    }

    /**
     * 取得基于男女重名hmtl内容
     *
     * @param name 名字
     * @param time 时间标识
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlChongMingGendar(String name, int time, String json) {
        return getHtmlChongMing(name, 2, time, json);
    }

    /**
     * 取得基于年龄重名hmtl内容
     *
     * @param name 名字
     * @param time 时间标识
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlChongMingAge(String name, int time, String json) {
        return getHtmlChongMing(name, 3, time, json);
    }

    /**
     * 根据星座的重名的内容
     *
     * @param name 名字
     * @param time 时间标识，2时填充JSON，否则填充HTML
     * @param json 星座数据
     * @return
     */

    @Override
    public String getHtmlChongMingXingZuo(String name, int time, String json) {
        return getHtmlChongMing(name, 4, time, json);
    }

    /**
     * 根据生肖的重名
     *
     * @param name 名字
     * @param time 时间标识，2时填充JSON，否则填充HTML
     * @param json 生肖数据
     * @return
     */
    @Override
    public String getHtmlChongMingShengXiao(String name, int time, String json) {
        return getHtmlChongMing(name, 5, time, json);
    }

    /**
     * The five duplicate-name wrappers above differ only in the type code they pass. That code
     * later chooses the JavaScript field name in getIncludeJsChongMing, and time decides whether
     * json fills the {JSON} or the {HTML} slot.
     */
    @Override
    public String getHtmlChongMing(String name, int type, int time, String json) {
        return getChongmingHtmlBase(name,
                getTemplateBase(),
                getTemplateChongming(),
                json,//json内容
                time,
                type);
    }

    @Override
    public String getIncludeCss(String css) {
        // strFormat puts the stylesheet text into its {0} slot, giving one inline style element.
        return $.util.strFormat("<style>{0}</style>", css);
    }

    @Override
    public String getIncludeJs(String js) {
        // Wraps script text the same way; every bundled asset script below goes through it.
        return $.util.strFormat("<script>{0}</script>", js);
    }

    @Override
    public String getIncludeHttpJs(String js) {
        // Produces a script element that loads code from the given URL instead of embedding it;
        // only the Highcharts getters use it.
        return $.util.strFormat("<script src='{0}'></script>", js);
    }

    /*######## 重名查询 结束 ########*/

    /*######## 测字 开始 ########*/

    /**
     * 取得详细名字容
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlNameDetail(String json) {
        // The mode number is only forwarded into the {TYPE} slot of the fill script, so its
        // meaning is decided there.
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateNameDetail(),//内容模板
                json,//json内容
                1);//json填充到内容页模式
    }

    /**
     * 取得八字内容
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlBazi(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateBazi(),//内容模板
                json,//json内容
                1);//json填充到内容页模式
    }

    /**
     * 取得八字详细页
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlBaziWuxing(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateBaziWuxing(),//内容模板
                json,//json内容
                1);//json填充到内容页模式
    }

    /**
     * 取得周易内容
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlBagua(String json) {
        // Uses mode 2. The name, bazi, full bazi, wuxing and wuge pages use 1, poem uses 3 and the
        // single-character page uses 4.
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateBagua(),//内容模板
                json,//json内容
                2);//json填充到内容页模式
    }

    /**
     * 取得诗词内容
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlPoem(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplatePoem(),//内容模板
                json,//json内容
                3);//json填充到内容页模式
    }

    /**
     * 取得五行内容
     *
     * @param json json内容
     * @return
     */
    @Override
    public String getHtmlWuxing(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateWuxing(),//内容模板
                json,//json内容
                1);//json填充到内容页模式
    }

    @Override
    public String getHtmlWuGe(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateWuge(),//内容模板
                json,//json内容
                1);//json填充到内容页模式
    }

    @Override
    public String getHtmlWord(String json) {
        return getNameDetailHtmlBase(getTemplateBase(),//模板
                getTemplateWord(),//内容模板
                json,//json内容
                4);//json填充到内容页模式
    }

    @Override
    public String getHtmlByType(int type, String json) {
        // Unknown type codes match no case and return this empty string rather than null. The
        // codes are not the mode numbers: type 2 builds the bagua page (mode 2) but type 3 builds
        // bazi (mode 1), and type 200 builds the single-character page with mode 4.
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


        }

        return html;
    }
    /*######## 测字 结束 ########*/

    /*######## 取得模板 开始 ########*/

    /**
     * 取得重名内容模板
     *
     * @return
     */
    String getTemplateChongming() {
        // Each template getter joins the templates prefix directly with a fixed file name, so the
        // prefix has to end with a path separator.
        return $.readAssetsFile(appManager.getTemplatesPath() + "chongming.html");
    }

    /**
     * 取得单个字模板
     *
     * @return
     */
    String getTemplateWord() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "WordDetail.html");
    }

    /**
     * 取得周易八卦模板
     *
     * @return
     */
    String getTemplateBagua() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "ZhouYi.html");
    }

    /**
     * 取得完整的八字模板
     *
     * @return
     */
    String getTemplateBaziWuxing() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "baziAll.html");
    }

    /**
     * 取得八字模板
     *
     * @return
     */
    String getTemplateBazi() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "BaZi.html");
    }

    /**
     * 五行内容
     *
     * @return
     */
    String getTemplateWuxing() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "WuXing.html");

    }

    /**
     * 取得五格测字模板
     *
     * @return
     */
    String getTemplateWuge() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "SanCaiWuGe.html");
    }

    /**
     * 基础模板
     *
     * @return
     */
    String getTemplateBase() {
        // Every detail and duplicate-name page is built on base.html; if it lacks {JS} or {STYLE},
        // that part is silently left out.
        return $.readAssetsFile(appManager.getTemplatesPath() + "base.html");
    }

    /**
     * 取得诗词模板
     *
     * @return
     */
    String getTemplatePoem() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "Poem.html");
    }

    /**
     * 取得名字详细页模板
     *
     * @return
     */
    String getTemplateNameDetail() {
        return $.readAssetsFile(appManager.getTemplatesPath() + "NameDetail.html");
    }
    /*######## 取得模板 结束 ########*/

    /**
     * 名字详细页基本模板
     *
     * @param headHtml       头html
     * @param contentHtml    内容html
     * @param json           json
     * @param jsonFillToTemp json填充到内容页模式
     * @return
     */
    String getNameDetailHtmlBase(String headHtml, String contentHtml, String json, int jsonFillToTemp) {
        // The JSON is prepared for a single-quoted script string. Literal script tags are removed,
        // single quotes become \', an escaped double quote also becomes \', and every "</" becomes
        // "<\/" so the data cannot close the surrounding script element. These patterns contain no
        // regex metacharacters, so replaceAll matches them literally. Example: {"t":"a</b>'x"}
        // becomes {"t":"a<\/b>\'x"}.
        json = json.replaceAll("<script>", "").replaceAll("</script>", "").replace("'", "\\'").replace("\\\"", "\\'").replace("</", "<\\/");
        // The scripts are joined in the order jQuery, underscore, fill script, so both libraries
        // come before the data script in the page; {STYLE} receives the shared style.css.
        return headHtml.replace("{JS}", getIncludeJsJquery() + getIncludeJsUnderlineScore() + getIncludeJsJsonFillToTemp(contentHtml, json, jsonFillToTemp)).replace("{STYLE}", this.getIncludeCssStyle());
    }

    /**
     * 取得重名基本模板
     *
     * @param headHtml    头html
     * @param contentHtml 内容html
     * @param json        json
     * @param time        时间
     * @param type        属性 1.省 2.男女 3.年龄 4.星座 5.生肖
     * @return
     */
    String getChongmingHtmlBase(String name, String headHtml, String contentHtml, String json, int time, int type) {
        String html = "";
        // Duplicate-name pages put both Highcharts scripts ahead of the page script and blank the
        // {STYLE} slot, so no style.css is included.
        html = headHtml.replace("{JS}", getIncludeJsJquery() + getIncludeJsUnderlineScore() + getIncludeJsHighCharts() + getIncludeJsHighCharts3d() + getIncludeJsChongMing(name, contentHtml, json, time, type)).replace("{STYLE}", "");
        // Verbose log of both folder prefixes; it does not affect the returned HTML.
        Log.v("dffffffffffeeee", appManager.getTemplatesStaticPath() + appManager.getTemplatesPath());
        return html;
    }

    /**
     * css样式
     *
     * @return
     */
    String getIncludeCssStyle() {
        // The stylesheet is read from the static folder, not from the templates folder.
        return this.getIncludeCss($.readAssetsFile(appManager.getTemplatesStaticPath() + "style.css"));
    }

    /**
     * 包含JQUERY
     *
     * @return
     */
    String getIncludeJsJquery() {
        return this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "jquery.min.js"));
    }

    /**
     * 取得underscore
     *
     * @return
     */
    String getIncludeJsUnderlineScore() {
        return this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "underscore.min.js"));
    }

    /**
     * 基于重名的JS
     *
     * @param temp 内容模板
     * @param json json格式数据
     * @param time 时间标识，2时填充JSON，否则填充HTML
     * @param type 1.省数据 2.男女数据 3.年龄数据 4.星座数据 5.生肖数据
     * @return
     */
    String getIncludeJsChongMing(String name, String temp, String json, int time, int type) {
        // A type outside 1..5 leaves the field name empty, and {FIELD} is then replaced with
        // nothing.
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
        }
        // The script is wrapped in its element first, so the placeholder replacements below act on
        // the wrapped text.
        String jsTemplate = this.getIncludeJs($.readAssetsFile(appManager.getTemplatesStaticPath() + "chongmingchaxun.js"));
        // With null json no placeholder is filled, and the raw script comes back still containing
        // {TYPE}, {NAME} and the rest.
        if (json != null) {
            // Line breaks are dropped, and quotes and "</" are escaped, so the data fits on one
            // line inside a quoted script string. Example: "a\r\nb'</i>" becomes "ab\'<\/i>".
            json = json.replaceAll("\r|\n", "").replace("'", "\\'").replace("</", "<\\/");
            // Each call fills only one of {JSON} and {HTML}; the other placeholder stays in the
            // script text.
            if (time == 2) {//模式2时填充JSON，否则填充HTML
                jsTemplate = jsTemplate.replace("{JSON}", json);
            } else {
                jsTemplate = jsTemplate.replace("{HTML}", json);
            }
            // The content template goes in unescaped, while the name passes through
            // escapeJsString. String.valueOf turns the ints into digits and a null template into
            // the text "null".
            jsTemplate = jsTemplate.replace("{TYPE}", String.valueOf(type))
                    .replace("{MODE}", String.valueOf(time))
                    .replace("{TEMP}", String.valueOf(temp))
                    .replace("{NAME}", escapeJsString(name))
                    .replace("{FIELD}", field);
        }
        return jsTemplate;
    }

    /**
     * 基于highcharts
     *
     * @return
     */
    String getIncludeJsHighCharts() {
        // Both Highcharts scripts come from a remote address rather than from assets, so drawing
        // the charts needs network access.
        return this.getIncludeHttpJs("https://cdn.hcharts.cn/highcharts/highcharts.js");

    }

    /**
     * 基于highcharts 3d
     *
     * @return
     */
    String getIncludeJsHighCharts3d() {
        return this.getIncludeHttpJs("https://cdn.hcharts.cn/highcharts/highcharts-3d.js");
    }

    /**
     * 基于名字详细页json填充到输出模板
     *
     * @param temp 内容模板
     * @param json json格式数据
     * @param mode json填充到内容页模式
     * @return
     */
    String getIncludeJsJsonFillToTemp(String temp, String json, int mode) {
        // Fills {JSON}, {HTML} and {TYPE} in the wrapped jsontotemp.js after stripping U+FEFF byte
        // order mark characters from the content template. The json arrives already escaped by
        // getNameDetailHtmlBase, but the template is not escaped.
        return this.getIncludeJs(
                $.readAssetsFile(
                        appManager.getTemplatesStaticPath() + "jsontotemp.js"))
                .replace("{JSON}", json)
                .replace("{HTML}", temp.replaceAll("\uFEFF", ""))
                .replace("{TYPE}", String.valueOf(mode));
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // The input length is only the starting capacity; escapes make the output longer and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


}
