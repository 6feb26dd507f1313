/*
 * Presents the naming-mode menu and a grid of master profiles. onCreate builds the master grid,
 * wires the mode tiles and sets the tile images from appManager.getResourceImageLang. It relies on
 * the managers assigned in onInitManager already being set by then. Each mode tile logs a
 * tongjiManager event and then passes its mode index through showRemind, which may show a reminder
 * dialog before the tile's destination opens. The master grid is filled asynchronously from
 * dataManager.getDataBase. Its first row of four is always shown, and any further rows sit in a
 * collapsible container that tvMore toggles.
 */
package com.lorvero.babyname.controllers.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.WebAlertDialog;
import com.lorvero.babyname.dialogs.injects.WebAlertDialogListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.INameModeManager;
import com.lorvero.babyname.managers.source.interfaces.INameRemindManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataMasterModel;
import com.lorvero.babyname.models.DataShopModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.List;

public class SelectNameModeActivity extends BaseActivity {

	IAppManager appManager;

	IDataManager dataManager;

	ITongjiManager tongjiManager;

	@SNInjectElement(id = R.id.tvMore)
	SNElement tvMore;

	/**
	 * Set to true in initMasters when the master list has more than four entries. It decides
	 * whether tvMore is shown.
	 */
	boolean hasMoreMaster = false;

	IUserManager userService;

	@SNInjectElement(id = R.id.viewBagua)
	SNElement viewBagua;

	@SNInjectElement(id = R.id.viewBazi)
	SNElement viewBazi;

	@SNInjectElement(id = R.id.viewWuge)
	SNElement viewWuge;

	@SNInjectElement(id = R.id.viewZhonghe)
	SNElement viewZhonghe;

	@SNInjectElement(id = R.id.viewShici)
	SNElement viewShici;

	@SNInjectElement(id = R.id.viewLunyu)
	SNElement viewLunyu;

	@SNInjectElement(id = R.id.viewShijing)
	SNElement viewShijing;

	@SNInjectElement(id = R.id.viewChuci)
	SNElement viewChuci;

	@SNInjectElement(id = R.id.viewSizi)
	SNElement viewSizi;

	@SNInjectElement(id = R.id.viewShuang)
	SNElement viewShuang;

	@SNInjectElement(id = R.id.viewYing)
	SNElement viewYing;

	@SNInjectElement(id = R.id.viewXiao)
	SNElement viewXiao;

	INameRemindManager nameRemindManager;

	INameModeManager nameModeManager;

	@SNInjectElement(id = R.id.viewMasterBoxMain)
	SNElement viewMasterBoxMain;

	@SNInjectElement(id = R.id.masterBox)
	SNElement masterBox;

	/**
	 * A vertical container built lazily when the fifth master (index 4) is laid out. It holds
	 * every row after the first, starts hidden and stays null when there are four or fewer
	 * masters.
	 */
	SNElement viewMasterMore;

	IIntentManager intentManager;

	IDashiManager dashiManager;

	@SNInjectElement(id = R.id.ivBa)
	SNElement ivBa;

	@SNInjectElement(id = R.id.ivShici)
	SNElement ivShici;

	@SNInjectElement(id = R.id.ivLunyu)
	SNElement ivLunyu;

	@SNInjectElement(id = R.id.ivShijing)
	SNElement ivShijing;

	@SNInjectElement(id = R.id.ivShuang)
	SNElement ivShuang;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		navTitleBar.showNavBack();
		navTitleBar.showNavTitle($.stringResId(R.string.title_selectnamemode));
	}

	@Override
	public void onInitManager() {
		super.onInitManager();
		// The activity keeps its own references to every manager. initMasters, initClick and
		// showRemind read these fields without null checks, so they must be assigned before those
		// methods run.
		appManager = ManagerFactory.instance($).createAppManager();
		dataManager = ManagerFactory.instance($).createDataManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		userService = ManagerFactory.instance($).createUserManager();
		nameRemindManager = ManagerFactory.instance($)
				.createNameRemindManager();
		nameModeManager = ManagerFactory.instance($).createNameModeManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		dashiManager = ManagerFactory.instance($).createDashiManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMasters();

		initClick();

		// Tile images are looked up by a fixed key through getResourceImageLang, so the artwork
		// can differ by language while the layout stays the same.
		ivBa.image(appManager.getResourceImageLang("icon_button_ba"));
		ivShici.image(appManager.getResourceImageLang("icon_button_shi"));
		ivLunyu.image(appManager.getResourceImageLang("icon_button_lun"));
		ivShijing.image(appManager.getResourceImageLang("icon_button_jing"));
		ivShuang.image(appManager.getResourceImageLang("icon_button_shuang"));

	}

	/**
	 * Wires all twelve mode tiles. Each tile passes the same index (0 to 11) to showRemind and to
	 * its destination, so the reminder and the screen opened always refer to the same mode. Modes
	 * 0, 1, 2, 8, 9, 10 and 11 open instanceNameActivityIntent with that index. Modes 3 to 7 call
	 * goZongheLorveRo, goShiciLunyu, goShijing and goChuci, which are inherited because this class
	 * does not declare them. Navigation is wrapped in a Runnable so it only happens after any
	 * reminder is dismissed.
	 */
	private void initClick() {
		viewBagua.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("231");
				showRemind(0, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(0));
					}
				});
			}
		});
		viewBazi.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("230");
				showRemind(1, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(1));
					}
				});
			}
		});
		viewWuge.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("229");
				showRemind(2, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(2));
					}
				});
			}
		});
		viewZhonghe.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("228");
				showRemind(3, new Runnable() {

					@Override
					public void run() {
						goZongheLorveRo();
					}
				});
			}
		});
		viewShici.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("227");
				showRemind(4, new Runnable() {

					@Override
					public void run() {
						// goShiciLunyu serves both mode 4 and mode 5 and is told which one through
						// its argument.
						goShiciLunyu(4);
					}
				});
			}
		});
		viewLunyu.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("226");
				showRemind(5, new Runnable() {

					@Override
					public void run() {
						goShiciLunyu(5);
					}
				});
			}
		});
		viewShijing.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("225");
				showRemind(6, new Runnable() {

					@Override
					public void run() {
						goShijing();
					}
				});
			}
		});
		viewChuci.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("224");
				showRemind(7, new Runnable() {

					@Override
					public void run() {
						goChuci();
					}
				});
			}
		});
		viewSizi.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("223");
				showRemind(8, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(8));
					}
				});
			}
		});
		viewShuang.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("222");
				showRemind(9, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(9));
					}
				});
			}
		});
		viewYing.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("221");
				showRemind(10, new Runnable() {

					@Override
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(10));
					}
				});
			}
		});
		viewXiao.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				tongjiManager.event("220");
				showRemind(11, new Runnable() {

					@Override 
					public void run() {
						startActivityAnimate(intentManager
								.instanceNameActivityIntent(11));
					}
				});
			}
		});
	}

	/**
	 * masterBox is made visible before the data arrives. If getDataBase reports failure, nothing
	 * is added and tvMore keeps whatever visibility the layout gave it.
	 */
	void initMasters() {
		masterBox.visible(View.VISIBLE);
		dataManager.getDataBase(new AsyncManagerListener() {

			public void onResult(AsyncManagerResult result) {
				if (result.isSuccess()) {
					DataAppModel data = result.getResult(DataAppModel.class);
					DataShopModel shop = data.getDataShop();
					// The URL is computed once per result and captured by every master item's
					// click handler, so all masters open the same page.
					final String url = dashiManager.pase(shop.getHome(),
							"起名模式");
					List<DataMasterModel> masters = data.getMasters();
					if (masters.size() > 4)
						hasMoreMaster = true;
					int i = 0;
					SNElement v = null;
					// Masters are grouped in rows of four, and i counts items placed. At i == 0
					// the inflated line box goes straight into viewMasterBoxMain. At i == 4, 8 and
					// so on, a new white row is added inside viewMasterMore. For example, ten
					// masters give a visible row of four, then hidden rows of four and two.
					for (DataMasterModel mm : masters) {
						if (i % 4 == 0) {
							if (i == 0) {
								v = $.layoutInflateResId(R.layout.layout_select_item_line_box);
								viewMasterBoxMain.add(v);
							} else {
								if (viewMasterMore == null) {
									LinearLayout moreLayout = new LinearLayout(
											SelectNameModeActivity.this);
									moreLayout.setOrientation(LinearLayout.VERTICAL);
									viewMasterMore = $
											.create(moreLayout);
									viewMasterMore
											.setLayoutParams(new LinearLayout.LayoutParams(
													LayoutParams.MATCH_PARENT,
													LayoutParams.WRAP_CONTENT));
									viewMasterBoxMain.add(viewMasterMore);
								}
								// The new row has LinearLayout's default horizontal orientation,
								// so the items added to it sit side by side.
								v = $.create(new LinearLayout(
										SelectNameModeActivity.this));
								v.backgroundColor(Color.WHITE);
								v.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
								viewMasterMore.add(v);
							}
						}
						SNElement me = $
								.layoutInflateResId(R.layout.view_master_item);
						me.find(R.id.tvName).text(mm.getName());
						me.find(R.id.ivAvatar).image(mm.getAvatar());
						v.add(me);
						// Each item gets weight 1.0, so the items in a row share its width
						// equally. In a short last row, such as two items, each takes half.
						me.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT, 1.0f));
						me.click(new SNOnClickListener() {

							@Override
							public void onClick(SNElement $this) {
								$.util.logDebug(SelectNameModeActivity.class,
										url);
								ManagerFactory.instance($)
										.createTongjiManager().event("406");
								appManager.openUrlInApp(url);
							}
						});
						i++;
					}
					// hasMoreMaster is true exactly when some index reached 4, which is also when
					// viewMasterMore was created. This is why tvMore is only visible when there is
					// a container for it to toggle.
					if (hasMoreMaster) {
						tvMore.visible(View.VISIBLE);
					} else {
						tvMore.visible(View.GONE);
					}
					// only created when there are more than four masters
					if (viewMasterMore != null) {
						viewMasterMore.visible(View.GONE);
					}
					// Each click toggles the extra rows and swaps the label: the text
					// R.string.yincanggengduodashi is shown while the rows are visible, and
					// R.string.xianshigengduodashi while they are hidden.
					tvMore.click(new SNOnClickListener() {

						@Override
						public void onClick(SNElement $this) {
							if (viewMasterMore.visible() == View.GONE) {
								tvMore.text($
										.stringResId(R.string.yincanggengduodashi));
								viewMasterMore.visible(View.VISIBLE);
							} else {
								tvMore.text($
										.stringResId(R.string.xianshigengduodashi));
								viewMasterMore.visible(View.GONE);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Opens the reminder dialog for nameMode only when nameRemindManager says it is needed.
	 * Otherwise the runnable runs at once. In the dialog, onFinish runs the runnable, and if the
	 * box was checked it first records that this mode's reminder should not show again. onClose
	 * does nothing, so closing the dialog that way leaves the user on this screen.
	 */
	void showRemind(final int nameMode, final Runnable runnable) {
		if (nameRemindManager.needShowRemind(nameMode)) {
			WebAlertDialog webAlertDialog = new WebAlertDialog($.getActivity());
			webAlertDialog.setContentType(0);
			webAlertDialog.setContent(nameRemindManager
					.getRemindHtml(nameMode));
			webAlertDialog.setTitle(nameModeManager.getModeName(nameMode));
			webAlertDialog
					.setWebAlertDialogListener(new WebAlertDialogListener() {

						@Override
						public void onFinish(boolean checked) {
							if (checked) {
								nameRemindManager.nextTimeNotShowRemind(nameMode);
							}
							runnable.run();
						}

						@Override
						public void onClose() {

						}
					});
			webAlertDialog.show();
		} else {
			runnable.run();
		}
	}

	@Override
	public int onLayout() {
		return R.layout.activity_select_name_mode;
	}
}
