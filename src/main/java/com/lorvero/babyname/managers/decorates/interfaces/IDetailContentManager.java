/*
 * Declares loading content by an int resource ID and setting a listener for loading and its
 * finish.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.DetailConentListener;

public interface IDetailContentManager {
    void loadContent(int resourceID);

    void setDetailConentListener(DetailConentListener listener);
}
