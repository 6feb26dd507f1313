/*
 * Backs a birthday picker with a default date, a lunar flag and a result listener. Each show()
 * call builds a new dialog from these fields, so the setters only take effect on the next show().
 * The dialog's chosen Calendar and lunar flag are forwarded to the listener if one is set.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.app.dialogs.SelectBirthDayDialog;
import com.lorvero.babyname.app.dialogs.listeners.OnBirthDateTimeListener;
import com.sn.main.SNManager;

import java.util.Calendar;

public class SelectBirthday implements ISelectBirthday {
    SNManager $;
    Calendar defaultDate;
    boolean isLunar;
    OnSelectBirthdayListener onSelectBirthdayListener;

    public SelectBirthday(SNManager $, Calendar defaultDate,boolean isLunar) {
        this.$ = $;
        // Both the constructor and setDefaultDate fall back to now, because show() reads its
        // fields.
        this.defaultDate = defaultDate == null ? $.util.dateNow() : defaultDate;
        this.isLunar = isLunar;
    }

    @Override
    public void setDefaultDate(Calendar calendar) {
        defaultDate = calendar == null ? $.util.dateNow() : calendar;
    }

    @Override
    public void isLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    @Override
    public void setOnSelectBirthday(OnSelectBirthdayListener onSelectBirthdayListener) {
        this.onSelectBirthdayListener = onSelectBirthdayListener;
    }

    @Override
    public void show() {
        final SelectBirthDayDialog mChangeBirthDialog = new SelectBirthDayDialog($.getActivity());
        mChangeBirthDialog.setisLunar(isLunar);
        // Calendar months are zero-based, so the +1 turns January (MONTH 0) into 1 for the dialog.
        mChangeBirthDialog.setDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH) + 1, defaultDate.get(Calendar.DAY_OF_MONTH));
        mChangeBirthDialog.setTime(defaultDate.get(Calendar.HOUR_OF_DAY), defaultDate.get(Calendar.MINUTE));
        mChangeBirthDialog.show();
        mChangeBirthDialog.setBirthDateTimeListener(new OnBirthDateTimeListener() {
            @Override
            public void onClick(Calendar calendar, boolean isLunar) {
               // The field is read when the dialog reports a result, so a listener set after
               // show() still receives it.
               if(onSelectBirthdayListener!=null){
                   onSelectBirthdayListener.onSelectBirthday(calendar,isLunar);
               }
            }
        });
    }
}
