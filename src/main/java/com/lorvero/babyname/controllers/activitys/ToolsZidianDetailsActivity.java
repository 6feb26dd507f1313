/*
 * Shows one Chinese character entry. onCreate reads a DictModel from the launching intent, puts
 * its word in tvName, and hands the entry with the wvDetail view to a detail-content manager,
 * which loads the page while the loading overlay is shown. A read button speaks the word through
 * TTS. The collect and score views are hidden on this screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.decorates.interfaces.IDetailContentManager;
import com.lorvero.babyname.managers.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.models.DictModel;
import com.lorvero.babyname.sdk.voice.tts.TTS;
import com.lorvero.babyname.sdk.voice.tts.listeners.TTSListener;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 汉字详情
 */

public class ToolsZidianDetailsActivity extends BaseActivity {

	@SNInjectElement(id = R.id.ivCollect)
	SNElement ivCollect;
	@SNInjectElement(id = R.id.tvName)
	SNElement tvName;
	@SNInjectElement(id = R.id.ivReadName)
	SNElement ivReadName;
	@SNInjectElement(id = R.id.viewScoreBox)
	SNElement viewScoreBox;

	@SNInjectElement(id = R.id.wvDetail)
	SNElement wvDetail;

	IDetailContentManager detailContentManager;
	
	TTS xunFeiVoice;

	INameManager nameManager;
	DictModel dict;
	
    public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";
    public static final String OBJECT_EXTRA_NAME = "OBJECT_EXTRA_NAME";

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();

		showNavBar();
		navTitleBar.showNavBack();
		navTitleBar.showNavTitle($.stringResId(R.string.chinese_characters));
	}

	@Override
	public void onInitManager() {
		super.onInitManager();

		nameManager = ManagerFactory.instance($).createNameManager();
		detailContentManager = ManagerFactory.instance($).createDicDetailContentManager(wvDetail,dict);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initUI();
		
		dict = (DictModel)getIntent().getSerializableExtra(OBJECT_EXTRA_NAME);
		// Built again here because dict is only known after reading the intent. This replaces any
		// manager made in onInitManager, and it must exist before initTabAndContent attaches its
		// listener to it.
		detailContentManager = ManagerFactory.instance($).createDicDetailContentManager(wvDetail, dict);
		
		setWord();

		initTabAndContent();

		// initClick uses xunFeiVoice, so initUI must have created it above.
		initClick();
	}

	private void initClick() {

		ivReadName.click(new SNOnClickListener() {
			@Override
			public void onClick(final SNElement options) {

				// The icon switches to the reading drawable for the length of the speech, and
				// onFinish puts the normal read drawable back.
				ivReadName.background($.drawableResId(R.drawable.reading));
				xunFeiVoice.read(tvName.text(), new TTSListener(){
					@Override
					public void onFinish() {
						
						ivReadName.background($.drawableResId(R.drawable.read));
					}

				});

			}
		});

	}

	private void initUI() {
		ivCollect.visible(View.GONE);
		viewScoreBox.visible(View.GONE);
		

		xunFeiVoice = new TTS($.getActivity());

	}
	

	void initTabAndContent() {

		// 绑定事件
		detailContentManager
				.setDetailConentListener(new DetailConentListener() {

					// 加载开始
					@Override
					public void onLoad() {
						// 打开加载状态
						$.openLoading();
					}

					// 加载完成
					@Override
					public void onLoadFinish() {
						// 关闭加载状态
						$.closeLoading();
					}
				});

		// The listener set just above ties the manager's load start and end to opening and closing
		// the loading overlay, so it has to be attached before this call.
		detailContentManager.loadContent(200);

	}

	void setWord() {
		// The word comes from the entry taken from the intent under OBJECT_EXTRA_NAME.
		tvName.text(dict.getWord());
	}

	@Override
	public int onLayout() {
		return R.layout.activity_tools_zidian_details;
	}

}
