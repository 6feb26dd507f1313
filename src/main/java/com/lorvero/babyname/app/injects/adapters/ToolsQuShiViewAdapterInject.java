/*
 * Fills one row with three suggested names and sets each one's click. The option's first name is
 * put in front of each name for display. The gender string sets all three icons. A click opens the
 * DaFen tool screen for that name.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.ToolsQushi;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsQuShiViewAdapterInject extends BaseAdapterViewInject {
    public ToolsQuShiViewAdapterInject(SNElement _v) {
        super(_v);
    }

    SNElement tvNameOne;
    SNElement tvNameTwo;
    SNElement tvNameThree;
    SNElement imgSexBoyOne;
    SNElement imgSexBoyTwo;
    SNElement imgSexBoyThree;
    SNElement viewNameOne;
    SNElement viewNameTwo;
    SNElement viewNameThree;
    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    INameOptionManager nameOptionManager;
    /**
     * Stored in onInjectUI and read again by the click listeners when a click happens.
     */
    ToolsQushi toolsQushi;

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        toolsQushi = getData(ToolsQushi.class);
        setTvNameOne(toolsQushi.getUserName1());
        setTvNameTwo(toolsQushi.getUserName2());
        setTvNameThree(toolsQushi.getUserName3());
        initGender();
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        viewNameOne.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The click payload is the option's first name and this slot's name joined by a
                // comma, so X and Y give X,Y. It opens the DaFen tool with mode 3. The displayed
                // label joins the same parts without a comma.
                String userName = nameOptionManager.getNameOption().getFirstName() + "," + toolsQushi.getUserName1();
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(3, userName));
            }
        });
        viewNameTwo.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                String userName = nameOptionManager.getNameOption().getFirstName() + "," + toolsQushi.getUserName2();
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(3, userName));
            }
        });
        viewNameThree.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                String userName = nameOptionManager.getNameOption().getFirstName() + "," + toolsQushi.getUserName3();
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(3, userName));
            }
        });
    }

    void initGender() {
        // Gender "1" gives boy icons in all three slots; any other value gives girl icons.
        if (toolsQushi.getGender().equals("1")) {
            imgSexBoyOne.background($.drawableResId(R.drawable.icon_boy));
            imgSexBoyTwo.background($.drawableResId(R.drawable.icon_boy));
            imgSexBoyThree.background($.drawableResId(R.drawable.icon_boy));
        } else {
            imgSexBoyOne.background($.drawableResId(R.drawable.icon_girl));
            imgSexBoyTwo.background($.drawableResId(R.drawable.icon_girl));
            imgSexBoyThree.background($.drawableResId(R.drawable.icon_girl));
        }
    }

    void setTvNameOne(String name) {
        // Label is the option's first name directly followed by the slot's name.
        tvNameOne.text(nameOptionManager.getNameOption().getFirstName() + name);
    }

    void setTvNameTwo(String name) {
        tvNameTwo.text(nameOptionManager.getNameOption().getFirstName() + name);
    }

    void setTvNameThree(String name) {
        tvNameThree.text(nameOptionManager.getNameOption().getFirstName() + name);
    }
}
