/*
 * Wraps a send-code button element so that a click reaches the registered listener only while
 * sending is allowed, and runs a 60-second countdown that shows the remaining seconds. isAllowSend
 * starts false, so clicks are ignored until sendCountDown has run and its countdown has reached
 * zero.
 */
package com.lorvero.babyname.cores.element;

import com.lorvero.babyname.R;
import com.sn.core.utils.SNInterval;
import com.sn.interfaces.SNIntervalListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/*
用户发送验证码
 */

public class SendVerificationCodeButton {
    SNElement button;
    int time = 60;
    /**
     * Starting value for time on each countdown, one tick per second.
     */
    private static final int DAOJISHI = 60; //countdown in seconds
    boolean isAllowSend = false;

    public SendVerificationCodeButton(SNElement button) {
        this.button = button;

        button.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement elem) {
                // Both conditions must hold: sending is allowed and a listener is registered.
                if(isAllowSend && onSendCodeButtonListener != null){
                    onSendCodeButtonListener.onClickSend();
                }
            }
        });
    }

    SNInterval interval;
    public interface OnSendCodeButtonListener{
        void onClickSend();
    }

    OnSendCodeButtonListener onSendCodeButtonListener;
    public void setOnSendCodeButtonListener(OnSendCodeButtonListener listener){
        onSendCodeButtonListener = listener;
    }

    //start to send code
    public void sendCountDown(){
        // Disables sending and greys the button until the countdown finishes.
        isAllowSend = false;
        button.background(R.drawable.btn_gray);
        time = DAOJISHI;
        setTime(time);
        interval = button.util.interval();
        // Ticks every 1000 ms. From 60 the text goes 59, 58, …; at the tick where time hits 0 the
        // button turns green, the interval stops and the original label returns.
        interval.start(1000, new SNIntervalListener() {
            @Override
            public void onInterval(SNInterval interval) {
                time--;
                if(time == 0){
                    isAllowSend = true;
                    button.background(R.drawable.btn_green);
                    SendVerificationCodeButton.this.interval.stop();
                    button.text("发送验证码");
                }else{
                    setTime(time);
                }
            }
        });
    }

    /**
     * Pads single digits with a leading zero, so 5 shows as "05秒后可重发" and 12 as "12秒后可重发".
     */
    void setTime(int time){
        if(time < 10 ){
            button.text("0" + time + "秒后可重发");
        }else{
            button.text(time + "秒后可重发");
        }
    }

}
