/*
 * Keeps a default birth date and a lunar flag and opens a SelectBirthDayDialog preset to them. The
 * dialog's result is passed to one listener. Callers set the default and the flag, through the
 * constructor or the setters, before show(). A null default falls back to the current date.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.dialogs.SelectBirthDayDialog;
import com.lorvero.babyname.dialogs.listeners.OnBirthDateTimeListener;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectBirthdayListener;
import com.sn.main.SNManager;

import java.util.Calendar;

public class SelectBirthdayManager extends BaseManager
        implements ISelectBirthdayManager {
    public SelectBirthdayManager(SNManager sn) {
        super(sn);
        // With no arguments the default is now and isLunar keeps its default of false.
        this.defaultDate = $.util.dateNow();
    }

    public SelectBirthdayManager(SNManager sn, Calendar defaultDate, boolean isLunar) {
        super(sn);
        // A null date is replaced by now, so show() always has a Calendar to read.
        this.defaultDate = defaultDate == null ? $.util.dateNow() : defaultDate;
        this.isLunar = isLunar;
    }

    Calendar defaultDate;
    boolean isLunar;

    @Override
    public void setDefaultDate(Calendar defaultDate) {
        this.defaultDate = defaultDate == null ? $.util.dateNow() : defaultDate;
    }

    @Override
    public void isLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    /**
     * Only one listener is held. While it is null, the dialog's picks are dropped.
     */
    OnSelectBirthdayListener onSelectBirthdayListener;

    @Override
    public void setOnSelectBirthday(final OnSelectBirthdayListener onSelectBirthdayListener) {
        this.onSelectBirthdayListener = onSelectBirthdayListener;
    }

    @Override
    public void show() {
        SelectBirthDayDialog selectBirthDayDialog = new SelectBirthDayDialog($.getContext());
        selectBirthDayDialog.setisLunar(isLunar);
        // Calendar.MONTH is zero-based, so 1 is added before passing it. For example, January is 0
        // and is sent as 1.
        selectBirthDayDialog.setDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH) + 1, defaultDate.get(Calendar.DAY_OF_MONTH));
        selectBirthDayDialog.setTime(defaultDate.get(Calendar.HOUR_OF_DAY), defaultDate.get(Calendar.MINUTE));
        selectBirthDayDialog.show();
        selectBirthDayDialog.setBirthDateTimeListener(new OnBirthDateTimeListener() {
            @Override
            public void onClick(Calendar nl, boolean isLunar) {
                // The listener is read when the dialog reports a pick, so one set after show()
                // still receives it.
                if (onSelectBirthdayListener != null)
                    onSelectBirthdayListener.onSelectBirthday(nl, isLunar);
            }
        });
    }
}
