package com.lorvero.babyname.app.injects.adapters.interfaces;

import com.sn.main.SNElement;

/**
 * Decides, by row position, whether that row's header is shown or hidden.
 */
public interface IListItemHeader {

    /**
     * 设置header显示与隐藏
     * @param header
     * @param pos
     */
    void setHeader(SNElement header,int pos);
}
