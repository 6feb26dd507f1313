/*
 * Declares builders that return HTML as strings. The include helpers produce a script or
 * stylesheet reference for a given path. The page builders wrap a content string into a page of
 * one kind. getHtmlByType takes the kind as an int, while each named builder is fixed to a single
 * kind.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

public interface IHtmlTemplateManager
{
    public String getIncludeJs(String path);
    public String getIncludeHttpJs(String path);

    public String getIncludeCss(String path);

    public String getHtmlByType(int type, String content);

    public String getHtmlNameRemind(String localPath, String contentBody);

    public String getHtmlNameDetail(String content);
    public String getHtmlWord(String content);
    public String getHtmlWuGe(String content);
    public String getHtmlBagua(String content);
    public String getHtmlWuxing(String content);
    public String getHtmlBazi(String content);
    public String getHtmlBaziWuxing(String content);
    public String getHtmlPoem(String content);

    /**
     * The ChongMing variants also take a local path and member or time ints, and each variant
     * takes only the subset of these that it declares.
     */
    public String getHtmlChongMing(String localPath, int isMember, int time, String contentBody);
    public String getHtmlChongMingGendar(String localPath, int isMember, String contentBody);
    public String getHtmlChongMingProvince(String localPath, int isMember, String contentBody);
    public String getHtmlChongMingAge(String localPath, int time, String contentBody);
    public String getHtmlChongMingXingZuo(String localPath, int isMember, String contentBody);
    public String getHtmlChongMingShengXiao(String localPath, int isMember, String contentBody);
}
