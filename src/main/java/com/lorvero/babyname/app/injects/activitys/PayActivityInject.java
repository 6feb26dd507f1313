/*
 * During event injection, when the launching intent's extra "1" equals "6", that value is shown in
 * tvPay.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.sn.main.SNElement;

public class PayActivityInject extends BaseActivityInject {

    SNElement tvPay;

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        Intent intent = $.getActivity().getIntent();

        if(intent.getStringExtra("1").equals("6")){
            tvPay.text(intent.getStringExtra("1"));
        }
    }
}
