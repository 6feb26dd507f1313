package com.lorvero.babyname.cores.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of temporary file paths, deleted together by clearTempFile.
 */
public class TempFileHelper {
    public static List<String> tempFiles = new ArrayList<>();


    /**
     * add to temp file list
     *
     * @param path
     */
    public static void addTempFile(String path) {
        tempFiles.add(path);
    }


    /**
     * The result of delete is ignored; every path leaves the list whether or not its file was
     * removed.
     */
    public static void clearTempFile() {
        for (String path : tempFiles) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        tempFiles.clear();
    }


    /**
     * Only strips the literal "&nbsp;" entity; other markup is left as is.
     */
    public static String removeHtmlTag(String html) {
        String str = html.replaceAll("&nbsp;", "");
        return str;
    }


}
