/*
 * Turns an SNElement into a two-state toggle. The constructor shows the off image and registers a
 * click handler that flips the state through setChecked. setChecked swaps the image, stores the
 * new state and notifies the optional change listener. The checked field is the one piece of
 * state, shared by the click handler and by outside callers of setChecked.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISwitchManager;
import com.lorvero.babyname.managers.decorates.listeners.OnChangeListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

public class SwitchManager extends BaseManager implements ISwitchManager {
    // 定义元素
    SNElement element;
    // 开状态图片ID
    int resourceIdOn;
    // 关状态图片ID
    int resourceIdOff;
    // 是否开启
    boolean checked;
    // 监听事件
    OnChangeListener onChangeListener;

    /**
     * 实例
     *
     * @param $             SN对象
     * @param element       元素
     * @param resourceIdOff 关闭状态图片ID
     * @param resourceIdOn  开启状态图片ID
     */
    public static SwitchManager instance(SNManager $, SNElement element, int resourceIdOff, int resourceIdOn) {
        return new SwitchManager($, element, resourceIdOff, resourceIdOn);
    }

    public SwitchManager(SNManager $, SNElement element, int resourceIdOff, int resourceIdOn) {
        super($);
        this.element = element;
        this.resourceIdOff = resourceIdOff;
        this.resourceIdOn = resourceIdOn;
        this.checked = false;
        // The switch starts unchecked, so the off image is shown first to match checked = false
        // before any click.
        this.element.image(this.resourceIdOff);
        this.element.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Each click goes through setChecked, which keeps the image, the state and the
                // listener in step; for example, false becomes true and the on image is shown.
                setChecked(!checked);
            }
        });
    }

    @Override
    public boolean getChecked() {
        return this.checked;
    }

    /**
     * Setting the current value returns early, so the listener fires only on a real change; the
     * image is swapped before checked is stored, and the listener receives the new value.
     */
    @Override
    public void setChecked(boolean to) {
        // 避免重复点击
        if (this.checked == to) return;

        // 修改图片
        if(to)
            this.element.image(this.resourceIdOn);
        else
            this.element.image(this.resourceIdOff);
        // 记录状态
        this.checked = to;
        // 执行回调
        if(this.onChangeListener != null) {
            this.onChangeListener.onChange(this.checked);
        }
    }

    @Override
    public void setOnChangeListener(OnChangeListener listener) {
        // This replaces any earlier listener; passing null stops callbacks, because setChecked
        // checks for null.
        this.onChangeListener = listener;
    }
}
