/*
 * Every method is synchronous and returns an HTML String built from its arguments. Most take one
 * data string. The include methods take a name, and the ChongMing variants mix strings with int
 * shengxiao or gendar codes.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface IHtmlTemplateManager {
    String getHtmlByType(int type, String content);
    String getIncludeCss(String name);
    String getIncludeHttpJs(String name);
    String getIncludeJs(String name);
    String getHtmlBagua(String data);
    String getHtmlWuxing(String data);
    String getHtmlWuGe(String data);
    String getHtmlNameRemind(String data, String path);
    String getHtmlNameDetail(String data);
    String getHtmlPoem(String data);
    String getHtmlWord(String data);
    String getHtmlBaziWuxing(String data);
    String getHtmlBazi(String bazi);

    /**
     * The ChongMing builders differ in which of gendar and shengxiao arrive as ints.
     * getHtmlChongMing takes both as ints, together with a num string and a username.
     */
    String getHtmlChongMingGendar(String gendar,int shengxiao, String celebs);

    String getHtmlChongMingAge(String age,int shengxiao,String username);

    String getHtmlChongMingShengXiao(String shengxiao,int gendar,String username);

    String getHtmlChongMingProvince(String num,int gendar,String username);

    String getHtmlChongMingXingZuo(String xingzuo,int gendar,String username);

    String getHtmlChongMing(String num,int gendar,int shengxiao,String username);
}
