/*
 * Opens TaskActivity from the current activity with an animated transition, passing the task
 * screen to show as the INT_EXTRA_TASK_TYPE integer extra. instance() builds a new manager on
 * every call instead of caching one.
 */
package com.lorvero.babyname.managers.source.impls;

import android.content.Intent;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.TaskActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.sn.main.SNManager;

/**
 * Activity页面跳转重定向的管理器，主要用于一些通用的特殊页面跳转
 * Activity的单独直接跳转不要写到此类
 */
public class RedirectManager extends BaseManager {

    public static RedirectManager instance(SNManager manager) {
        return new RedirectManager(manager);
    }

    private RedirectManager(SNManager manager) {
        super(manager);
    }

    /**
     * General form of the two public methods: it passes any task type through. taskShared and
     * taskFollow are the fixed cases 1 and 2.
     */
    void task(int taskType) {
        Intent intent = new Intent($.getActivity(), TaskActivity.class);
        intent.putExtra("INT_EXTRA_TASK_TYPE", taskType);
        // The activity is fetched as a BaseActivity because startActivityAnimate is declared
        // there.
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    public void taskShared() {
        Intent intent = new Intent($.getActivity(), TaskActivity.class);
        intent.putExtra("INT_EXTRA_TASK_TYPE", 1);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    public void taskFollow() {
        Intent intent = new Intent($.getActivity(), TaskActivity.class);
        intent.putExtra("INT_EXTRA_TASK_TYPE", 2);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

}
