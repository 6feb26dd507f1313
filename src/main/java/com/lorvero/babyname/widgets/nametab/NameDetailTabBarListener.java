/*
 * Callbacks from NameDetailTabBar: onClick for every tab tap, onInitSelected for tabs highlighted
 * at build.
 */
package com.lorvero.babyname.widgets.nametab;

import com.lorvero.babyname.models.NameDetailTabModel;
import com.sn.main.SNElement;

public interface NameDetailTabBarListener {
    void onClick(SNElement element, NameDetailTabModel tab);

    void onInitSelected(SNElement baseElement, NameDetailTabModel currentTab);
}
