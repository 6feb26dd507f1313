/*
 * Maps a naming-mode number to its localized display string from the app's string resources.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameModeManager;
import com.sn.main.SNManager;

public class NameModeManager extends BaseManager implements INameModeManager {

	public NameModeManager(SNManager $) {
		super($);
	}

	@Override
	public String getModeName(int nameId) {
		String result = this.$.stringResId(R.string.name_mode_bazi);
		switch (nameId) {

		case 0:
			result = this.$.stringResId(R.string.name_mode_bagua);
			break;
		case 1:
			result = this.$.stringResId(R.string.name_mode_bazi);
			break;
		case 2:
			result = this.$.stringResId(R.string.name_mode_wuge);
			break;

		case 3:
			result = this.$.stringResId(R.string.name_mode_zong);
			break;
		case 4:
			result = this.$.stringResId(R.string.name_mode_shici);
			break;
		case 5:
			result = this.$.stringResId(R.string.name_mode_lunyu);
			break;
		case 6:
			result = this.$.stringResId(R.string.name_mode_shijing);
			break;
		case 7:
			result = this.$.stringResId(R.string.name_mode_chuci);
			break;
		case 8:
			result = this.$.stringResId(R.string.name_mode_sizi);
			break;
		case 9:
			result = this.$.stringResId(R.string.name_mode_shuangboatai);
			break;
		case 10:
			result = this.$.stringResId(R.string.name_mode_yingwen);
			break;
		case 11:
			result = this.$.stringResId(R.string.name_mode_xiaoming);
			break;
		}
		return result;
	}
}
