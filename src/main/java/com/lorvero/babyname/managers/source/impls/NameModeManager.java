/*
 * Turns an integer naming mode into its display label by reading the matching string resource.
 * Modes 0 through 11 each have their own label, and the class keeps no state beyond what its base
 * class holds.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.source.interfaces.INameModeManager;
import com.sn.main.SNManager;

public class NameModeManager extends BaseManager implements INameModeManager {
    public NameModeManager(SNManager snManager) {
        super(snManager);
    }

    /**
     * Always returns a label and never null, because the variable holds a valid resource string
     * before the switch runs.
     */
    @Override
    public String getModeName(int mode) {
        // The variable starts with the bazi label, so any mode outside 0 to 11, such as -1 or 12,
        // returns the same text as mode 1.
        String mode_name = $.stringResId(R.string.name_mode_bazi);
        switch (mode) {
            case 0:
                mode_name = $.stringResId(R.string.name_mode_bagua);
                break;
            case 1:
                mode_name = $.stringResId(R.string.name_mode_bazi);
                break;
            case 2:
                mode_name = $.stringResId(R.string.name_mode_wuge);
                break;
            case 3:
                mode_name = $.stringResId(R.string.name_mode_zong);
                break;
            case 4:
                mode_name = $.stringResId(R.string.name_mode_shici);
                break;
            case 5:
                mode_name = $.stringResId(R.string.name_mode_lunyu);
                break;
            case 6:
                mode_name = $.stringResId(R.string.name_mode_shijing);
                break;
            case 7:
                mode_name = $.stringResId(R.string.name_mode_chuci);
                break;
            case 8:
                mode_name = $.stringResId(R.string.name_mode_sizi);
                break;
            case 9:
                mode_name = $.stringResId(R.string.name_mode_shuangboatai);
                break;
            case 10:
                mode_name = $.stringResId(R.string.name_mode_yingwen);
                break;
            case 11:
                mode_name = $.stringResId(R.string.name_mode_xiaoming);
                break;
        }

        return mode_name;
    }
}
