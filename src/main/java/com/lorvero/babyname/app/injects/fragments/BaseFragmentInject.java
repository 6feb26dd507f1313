/*
 * Base injector that holds its owning lazy fragment and, when injection finishes, runs the
 * first-visible hook and then event binding, so subclasses that call super.onInjectFinish first
 * have listeners bound before their own setup.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.fragments.BaseLazyFragment;
import com.sn.models.SNFragmentInject;

/**
 * fragment 注入器父类
 */
public class BaseFragmentInject extends SNFragmentInject {

    BaseLazyFragment baseFragment;

    public BaseLazyFragment getBaseFragment()
    {
        return baseFragment;
    }

    /**
     * The cast is unchecked, so a wrong class only fails, with ClassCastException, where the
     * caller uses the result.
     */
    public <T> T getBaseFragment(Class<T> clazz)
    {
        return (T) baseFragment;
    }

    /**
     * 设置所属的Fragment
     * @param baseFragment
     */
    public void setBaseFragment(BaseLazyFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        onFragmentFirstUserVisible();
        onInjectEvent();
    }

    /**
     * 获取当前所在的父容器Act
     */
    public BaseActivity getBaseActivity() {
        // Needs setBaseFragment to have run first, since baseFragment is otherwise null.
        return getBaseFragment().getBaseActivity();
    }
}
