/*
 * Shows one row of three names from a ToolsQushiModel and lets each of them be tapped. onInjectUI
 * gets the name-option and intent managers, keeps the model in a field, writes each name after the
 * stored first name, and picks one gender icon for all three slots. onInjectEvent attaches three
 * listeners that read those same fields at tap time. Each listener saves its name through
 * saveLastName and then starts the activity built by instanceToolsDaFenActivityIntent.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.ToolsQushiModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsQuShiViewAdapterInject extends BaseInject {
	// -------------------------------------------------------------------控件区
	@SNInjectElement(id = R.id.imgSexBoyOne)
	SNElement imgSexBoyOne;

	@SNInjectElement(id = R.id.tvNameOne)
	SNElement tvNameOne;

	@SNInjectElement(id = R.id.imgSexBoyTwo)
	SNElement imgSexBoyTwo;

	@SNInjectElement(id = R.id.tvNameTwo)
	SNElement tvNameTwo;

	@SNInjectElement(id = R.id.imgSexBoyThree)
	SNElement imgSexBoyThree;

	@SNInjectElement(id = R.id.tvNameThree)
	SNElement tvNameThree;

	@SNInjectElement(id = R.id.viewNameOne)
	SNElement viewNameOne;

	@SNInjectElement(id = R.id.viewNameTwo)
	SNElement viewNameTwo;

	@SNInjectElement(id = R.id.viewNameThree)
	SNElement viewNameThree;

	/**
	 * Assigned in onInjectUI and read by the setters and click listeners; these fields stay null
	 * until onInjectUI has run.
	 */
	INameOptionManager nameOptionManager;

	IIntentManager intentManager;

	ToolsQushiModel toolsQushi;

	public ToolsQuShiViewAdapterInject(SNElement element) {
		super(element);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		// The managers must be assigned before the setters below, because the setters read the
		// first name through nameOptionManager.
		nameOptionManager = ManagerFactory.instance($)
				.createNameOptionManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		toolsQushi = this.getData(ToolsQushiModel.class);
		this.setTvNameOne(toolsQushi.getUserName1());
		this.setTvNameTwo(toolsQushi.getUserName2());
		this.setTvNameThree(toolsQushi.getUserName3());
		this.initGender();
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		viewNameOne.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement view) {
				// The value passed on joins the first name and this row's name with a comma. For
				// first name A and name B it is A,B, while the row itself displays AB.
				String name = nameOptionManager.getNameOption().getFirstName()
						+ "," + toolsQushi.getUserName1();
				// The tapped name is stored through saveLastName before the next screen is
				// started.
				nameOptionManager
						.saveLastName(toolsQushi.getUserName1());
				// All three listeners pass the same first argument, 3; they differ only in which
				// of getUserName1, getUserName2 or getUserName3 they use.
				getBaseActivity().startActivityAnimate(
						intentManager.instanceToolsDaFenActivityIntent(3,name));
			}
		});
		viewNameTwo.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement view) {
				String name = nameOptionManager.getNameOption().getFirstName()
						+ "," + toolsQushi.getUserName2();
				nameOptionManager
						.saveLastName(toolsQushi.getUserName2());
				getBaseActivity().startActivityAnimate(
						intentManager.instanceToolsDaFenActivityIntent(3,name));
			}
		});
		viewNameThree.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement view) {
				String name = nameOptionManager.getNameOption().getFirstName()
						+ "," + toolsQushi.getUserName3();
				nameOptionManager
						.saveLastName(toolsQushi.getUserName3());
				getBaseActivity().startActivityAnimate(
						intentManager.instanceToolsDaFenActivityIntent(3,name));
			}
		});
	}

	// -------------------------------------------------------------------数据区
	void initGender() {
		// Only the string "1" selects icon_boy; any other gender value, "0" included, selects
		// icon_girl. All three slots always get the same icon.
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

	// -------------------------------------------------------------------接口区
	void setTvNameOne(String name) {
		// No separator is added, so the text shown is the first name followed directly by the
		// given name.
		tvNameOne.text(nameOptionManager.getNameOption().getFirstName() + name);
	}

	void setTvNameTwo(String name) {
		tvNameTwo.text(nameOptionManager.getNameOption().getFirstName() + name);
	}

	void setTvNameThree(String name) {
		tvNameThree.text(nameOptionManager.getNameOption().getFirstName()
				+ name);

	}

}
