/*
 * Opens a region dialog, preselected from an existing group when one is given. The country,
 * province and city the user picks are wrapped in a new RegionGroupModel, which goes to one
 * listener.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.dialogs.SelectRegionDialog;
import com.lorvero.babyname.dialogs.listeners.OnRegionListener;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.RegionModel;
import com.sn.main.SNManager;

/**
 * 选择城市
 */
public class SelectRegionManager extends BaseManager implements ISelectRegionManager {
    public SelectRegionManager(SNManager sn) {
        super(sn);
    }

    /**
     * 选中时的回调
     */
    OnSelectRegionListener onSelectRegionListener;

    /**
     * 当区域数据被选择并被关闭的时候，会有回调，得到地区的Model对象
     * @param onSelectRegionListener 地区被选中的回调
     */
    @Override
    public void setOnSelectRegion(OnSelectRegionListener onSelectRegionListener) {
        this.onSelectRegionListener = onSelectRegionListener;
    }

    @Override
    public void show() {
        // Shows the dialog with nothing preselected.
        show(null);
    }

    @Override
    public void show(RegionGroupModel regionGroupModel) {
        // 实例化选择地区对话框
        SelectRegionDialog selectRegionDialog = new SelectRegionDialog($.getActivity());

        // 设置当前地区数据
        if (regionGroupModel != null)
            selectRegionDialog.setData(regionGroupModel.getContry(), regionGroupModel.getProvince(), regionGroupModel.getCity());

        // 设置数据选择后的回调
        selectRegionDialog.setOnSelectRegionListener(new OnRegionListener() {
            @Override
            public void onClick(RegionModel contryModel, RegionModel provinceModel, RegionModel cityModel) {
                // A new group is built for every pick, so the listener never receives null.
                RegionGroupModel regionGroupModel = new RegionGroupModel($, contryModel, provinceModel, cityModel);

                // 回调地址数据
                if (onSelectRegionListener != null)
                    onSelectRegionListener.onSelect(regionGroupModel);
            }
        });

        // 显示选择地址对话框
        selectRegionDialog.show();
    }
}
