/*
 * Horizontal tab strip built from a list of NameDetailTabModel. The first onMeasure with no
 * children inflates one item per tab, labels it, tags it with its list index and highlights
 * selected models. Tapping an item whose model allows selection clears every model's flag and
 * background and highlights that item; the listener's onClick fires on every tap either way. If no
 * model was selected at build time, the first item is highlighted and reported through
 * onInitSelected. Tabs and listener must be set before the first measure to take effect.
 */
package com.lorvero.babyname.widgets.nametab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.NameDetailTabModel;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class NameDetailTabBar extends SNLinearLayout {

    /**
     * Set once any item is shown as selected and never cleared, so the first-tab fallback in
     * initTabs applies only while it is still false.
     */
    boolean alreadySelected;
    /**
     * Zero means unset: initTabs skips a zero text or highlight colour. The tabs-only constructor
     * reads no attributes, so both colours stay zero there.
     */
    int selected_background_color;
    int textColor;

    NameDetailTabBarListener nameDetailTabBarListener;
    ArrayList<NameDetailTabModel> tabs;
    ArrayList<SNElement> boxs;

    public NameDetailTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = $.obtainStyledAttr(attrs, R.styleable.NameDetailTabBar);
        // 属性索引：0 为选中背景色，1 为文字颜色
        textColor = a.getColor(1, Color.BLACK);
        selected_background_color = a.getColor(0, Color.BLACK);
    }

    /**
     * Only stores the list; items are built on measure when the bar has no children, so calling
     * this after the items exist does not rebuild them.
     */
    public void setTabs(ArrayList<NameDetailTabModel> tabs) {
        this.tabs = tabs;
    }




    public NameDetailTabBar(Context context, ArrayList<NameDetailTabModel> tabs) {
        super(context);
        this.tabs = tabs;
    }
    void initTabs(){
        if(tabs!=null){
            // Removes old children so a rebuild starts empty.
            $this.toViewGroup().removeAllViews();
            $this.toView(LinearLayout.class).setOrientation(HORIZONTAL);

            int num = tabs.size();

            boxs = new ArrayList<>();

            int i = 0;
            for (NameDetailTabModel tab : tabs) {
                SNElement baseElement = $this.layoutInflateResId(R.layout.widget_name_detail_tab_bar_item, $this.toViewGroup(), false);

                SNElement tvTitle = baseElement.find(R.id.tvTitle);

                // The tag is the item's index in tabs, which the click handler uses to look up its
                // model, so tabs and boxs must keep the same order.
                baseElement.tag(i);

                boxs.add(baseElement);

                if (textColor != 0) {
                    tvTitle.textColor(textColor);
                }

                $.util.logInfo(NameDetailTabBar.class, tab.getTitle());
                tvTitle.text(tab.getTitle());
                if (tab.isSelected()) {
                    alreadySelected = true;
                    if (selected_background_color != 0) {
                        baseElement.backgroundColor(selected_background_color);
                    }
                    // This fires for each model marked selected, so several selected models give
                    // several highlights and callbacks.
                    if (nameDetailTabBarListener != null) {
                        nameDetailTabBarListener.onInitSelected(baseElement, tab);
                    }
                }
                baseElement.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement e) {
                        if (boxs != null) {
                            int tag = (int) e.tag();
                            NameDetailTabModel currentTab = tabs.get(tag);
                            // A tab that disallows selection leaves the highlight and the flags
                            // unchanged but still reaches the listener below.
                            if (currentTab.isAllowSelected()) {
                                for(SNElement _e : boxs) {
                                    int ot = (int)_e.tag();
                                    NameDetailTabModel _tab = tabs.get(ot);
                                    _tab.setSelected(false);
                                    _e.backgroundColor(0);
                                }
                                e.backgroundColor(selected_background_color);
                                currentTab.setSelected(true);
                            }


                            if (nameDetailTabBarListener != null) {
                                nameDetailTabBarListener.onClick(e, currentTab);
                            }
                        }
                    }
                });
                $this.add(baseElement);

                i ++;
            }

            // The fallback highlights the first item only visually; the model's selected flag is
            // not set.
            if (!alreadySelected && !boxs.isEmpty()) {
                alreadySelected = true;
                SNElement baseElement = boxs.get(0);
                NameDetailTabModel currentTab = tabs.get(0);
                if (selected_background_color != 0) {
                    baseElement.backgroundColor(selected_background_color);
                }
                if (nameDetailTabBarListener != null) {
                    nameDetailTabBarListener.onInitSelected(baseElement, currentTab);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Building only while the bar is empty limits this to the first measure; if all children
        // were removed, the next measure would rebuild.
        if(getChildCount() == 0){
            initTabs();
        }
    }


    public void setNameDetailTabBarListener(NameDetailTabBarListener nameDetailTabBarListener) {
        this.nameDetailTabBarListener = nameDetailTabBarListener;
    }

}
