// Replacement for com.youth.banner.transformer.StackTransformer of the "banner" 1.x widget library
// (no fitting artifact is served): the next page slides in over a page that stays in place.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
