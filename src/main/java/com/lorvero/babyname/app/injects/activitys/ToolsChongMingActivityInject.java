/*
 * Presents first-name and last-name fields prefilled from the stored name option. On the next
 * button it opens the ChongMing detail screen with whatever the two fields hold at that moment.
 * onInjectFinish creates the name-option element before calling onInjectUI, because the setters
 * write through it. onInjectEvent hands both edit fields to that element's text-change hooks.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsChongMingActivityInject extends BaseActivityInject {
	/**
	 * Not injected: it stays null until onInjectFinish creates it, so anything touching it must
	 * run after that.
	 */
	INameOptionElement nameOptionElement;
	@SNIOC
	IIntentManager intentManager;
	@SNIOC
	INameOptionManager nameOptionManager;
	@SNIOC
	ITongjiManager tongjiManager;

	SNElement viewFristName,viewLastName,etFristName,etLastName,btNext;

	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		// Must come before onInjectUI below, which dereferences this element.
		nameOptionElement = DecorateFactory.instance().createNameOptionElement($);
		tongjiManager.event("218");
		onInjectUI();
	}

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        NameOption nameOption = nameOptionManager.getNameOption();
		setFirstName(nameOption.getFirstName());
		setLastName(nameOption.getLastName());

		getBaseActivity().showNavBar();
		getBaseActivity().navTitleBar.showNavBack();
		getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_chongming));
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Reads the fields at click time, so later edits are what gets passed, not the
                // stored option.
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsChongMingDetailIntent(getFirstName(), getLastName()));
            }
        });

		nameOptionElement.firstNameTextChange(etFristName);
		nameOptionElement.lastNameTextChange(etLastName);

    }

	void setFirstName(String firstName){
		nameOptionElement.setText(etFristName,firstName);
	}

	void setLastName(String lastName){
		nameOptionElement.setText(etLastName,lastName);
	}

	String getFirstName(){
		return etFristName.text();
	}

	String getLastName(){
		return etLastName.text();
	}

}
