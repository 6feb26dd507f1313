/*
 * SNSlideBanner subclass that only forwards its two constructors and adds nothing else.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.sn.controlers.SNSlideBanner;

public class JMSlideBanner extends SNSlideBanner {
    public JMSlideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMSlideBanner(Context context) {
        super(context);
    }
}
