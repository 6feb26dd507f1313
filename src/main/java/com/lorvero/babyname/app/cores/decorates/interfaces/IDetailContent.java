/*
 * Content loader keyed by an int id, whose listener has a callback for the start and the end of a
 * load.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.DetailConentListener;

public interface IDetailContent {
    void setDetailConentListener(DetailConentListener detailConentListener);

    void loadContent(int id);
}
