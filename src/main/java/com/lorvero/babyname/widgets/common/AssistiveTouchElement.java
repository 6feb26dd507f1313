/*
 * Turns a view into a draggable floating button. A touch listener moves the view with the finger,
 * keeps it inside the screen bounds read at construction, and on release slides it over 200 ms to
 * whichever screen edge is nearest. A release with little movement is also reported as a tap to an
 * optional AssistiveTouchListener. Every position change goes through setLayout, which calls
 * AssistiveTouchImageView.layoutc for that view type so the new bounds get past its one-shot
 * layout guard. The view rests at 0.4 opacity and fades to full opacity while pressed.
 */
package com.lorvero.babyname.widgets.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.lorvero.babyname.widgets.common.listeners.AssistiveTouchListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssistiveTouchElement {

    View elem;
    Context context;
    SNManager snManager;

    /**
     * These bounds are used for clamping and snapping; initDate reads them once and nothing
     * refreshes them afterwards.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private DisplayMetrics dm;

    /**
     * onTouch returns falg. It is true after a MOVE that changed position, so that event is
     * consumed, and false after a MOVE that did not.
     */
    private boolean falg = false;
    /**
     * lastX/lastY hold the raw screen position of the last applied move; downX/downY keep where
     * the press began, for tap detection.
     */
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;

    private final int INIT_NUM = 0; //贴边时距离屏幕边缘的间距值
    /**
     * SPEED is the snap animation duration in milliseconds, passed to setDuration.
     */
    private final int SPEED = 200;
    private final float ELEM_OPACITY = 0.4f;

    AssistiveTouchListener assistiveTouchListener;


    public AssistiveTouchElement(View elem) {
        this.snManager = SNManager.instence(elem.getContext());
        this.elem = elem;
        this.context = this.elem.getContext();
        // Listeners and resting opacity are installed here, so the element is active as soon as it
        // is constructed.
        initDate();
    }

    public void setAssistiveTouchListener(AssistiveTouchListener assistiveTouchListener) {
        this.assistiveTouchListener = assistiveTouchListener;
    }

    private void initDate() {

        this.dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        // Usable height is the display height minus snManager.px(25.0f); both the bottom clamp and
        // the bottom snap use this reduced value.
        this.screenHeight = dm.heightPixels - snManager.px(25.0f);

        final SNElement e = snManager.create(this.elem);
        e.opacity(ELEM_OPACITY);

        // An empty click listener still makes the view clickable, so when onTouch returns false
        // the view's own touch handling takes the gesture and MOVE and UP events keep arriving.
        elem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        elem.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View view, MotionEvent event) {

                int action = event.getAction();
                int ea = (int) event.getRawX();
                int eb = (int) event.getRawY();

                // The delta is measured from the last applied position, and l/t/r/b are the
                // current bounds shifted by it: left 100 with the finger 15 px further right gives
                // l = 115.
                int dx = ea - lastX;
                int dy = eb - lastY;

                int l = view.getLeft() + dx;
                int t = view.getTop() + dy;
                int r = view.getRight() + dx;
                int b = view.getBottom() + dy;

                switch (action) {
                    case MotionEvent.ACTION_DOWN://按下
                        snManager.util.logInfo(AssistiveTouchElement.class, "ACTION_DOWN");
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;

                        // Raises opacity from the resting 0.4 to 1 over 200 ms while the finger is
                        // down.
                        e.fade(ELEM_OPACITY, (float)1, 200, null, false);

                        break;
                    case MotionEvent.ACTION_MOVE://移动

                        snManager.util.logInfo(AssistiveTouchElement.class, "ACTION_MOVE");
                        // 位置没有变化时不拦截事件
                        if (ea != lastX || eb != lastY) {

                            // Clamping keeps the size fixed: if l became -20 on a 150-wide view, l
                            // is set to 0 and r to 150. The right and bottom checks work the same
                            // way against screenWidth and screenHeight.
                            if (l < 0) {
                                l = 0;
                                r = l + view.getWidth();
                            }

                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - view.getWidth();
                            }

                            if (t < 0) {
                                t = 0;
                                b = t + view.getHeight();
                            }

                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - view.getHeight();
                            }

                            AssistiveTouchElement.this.setLayout(view, l, t, r, b);

                            // These are updated only after a real move, so the next delta starts
                            // from the position just applied.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            falg = true;
                        } else {
                            falg = false;
                        }
                        break;
                    // A release within 5 px of the press point on both axes counts as a tap: down
                    // at (100, 200) with the last move at (103, 198) gives differences of 3 and 2.
                    // The edge snap below still runs after a tap.
                    case MotionEvent.ACTION_UP:
                        // 开启自动贴边
                        if (Math.abs(downX - lastX) <= 5 && Math.abs(downY - lastY) <= 5) {
                            //这是一个Click事件
                            if (assistiveTouchListener != null) {
                                assistiveTouchListener.onClick(new SNElement(elem));
                            }
                        }

                        e.fade(1, ELEM_OPACITY, 200, null, false);

                        // At this point l/t/r/b are the last applied bounds plus any movement
                        // since the last MOVE, and they are not clamped.
                        int leftSpace = l - INIT_NUM;
                        int rightSpace = screenWidth - r - INIT_NUM;
                        int topSpace = t - INIT_NUM;
                        int bottomSpace = screenHeight - b - INIT_NUM;

                        // 将4个间距值保存进List集合里
                        List<Integer> spaceList = new ArrayList<Integer>();
                        spaceList.add(leftSpace);
                        spaceList.add(rightSpace);
                        spaceList.add(topSpace);
                        spaceList.add(bottomSpace);
                        // 从spaceList集合里找出最小值，并将值赋给minDistance
                        int minDistance = (Integer) Collections.min(spaceList);

                        // Ties go to left, then bottom, then right, then top. With width 1080,
                        // usable height 1800 and bounds 100,800,250,950, the spaces are 100, 830,
                        // 800 and 850, so the view slides from x=100 to 0 with its top and bottom
                        // unchanged.
                        if (leftSpace == minDistance) {// 左间距为最小值

                            // 属性动画
                            ValueAnimator mAnimator = ValueAnimator
                                    .ofInt(l, INIT_NUM);

                            // These are captured as finals for the listener; the width is read
                            // from the view on each frame so the right edge follows the animated
                            // left edge.
                            final int top = t;
                            final int bottom = b;

                            mAnimator.setDuration(SPEED);
                            mAnimator
                                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            int value = (Integer) animation
                                                    .getAnimatedValue();
                                            int valueR = value + view.getWidth();
                                            AssistiveTouchElement.this.setLayout(view, value, top, valueR, bottom);
                                        }
                                    });
                            mAnimator.start();
                            break;
                        } else if (bottomSpace == minDistance) {// 下间距为最小值

                            // Animates the bottom edge down to screenHeight and derives the top
                            // from the view height on each frame.
                            ValueAnimator mAnimator = ValueAnimator
                                    .ofInt(b, screenHeight);

                            final int left = l;
                            final int right = r;

                            mAnimator.setDuration(SPEED);
                            mAnimator
                                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            int value = (Integer) animation
                                                    .getAnimatedValue();
                                            int valueT = value - view.getHeight();
                                            AssistiveTouchElement.this.setLayout(view, left, valueT, right, value);
                                        }
                                    });
                            mAnimator.start();
                            break;

                        } else if (rightSpace == minDistance) {// 右间距为最小值
                            // Animates the right edge to screenWidth and derives the left edge
                            // from the view width.
                            ValueAnimator mAnimator = ValueAnimator
                                    .ofInt(r, screenWidth);
                            final int top = t;
                            final int bottom = b;

                            mAnimator.setDuration(SPEED);
                            mAnimator
                                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            int value = (Integer) animation
                                                    .getAnimatedValue();
                                            int valueL = value - view.getWidth();
                                            AssistiveTouchElement.this.setLayout(view, valueL, top, value, bottom);
                                        }
                                    });
                            mAnimator.start();
                            break;
                        } else if (topSpace == minDistance) {// 上间距为最小值

                            // Animates the top edge to 0 and derives the bottom edge from the view
                            // height.
                            ValueAnimator mAnimator = ValueAnimator
                                    .ofInt(t, INIT_NUM);

                            final int left = l;
                            final int right = r;

                            mAnimator.setDuration(SPEED);
                            mAnimator
                                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            int value = (Integer) animation
                                                    .getAnimatedValue();
                                            int valueB = value + view.getHeight();
                                            AssistiveTouchElement.this.setLayout(view, left, value, right, valueB);
                                        }
                                    });
                            mAnimator.start();
                            break;
                        } else {
                            break;
                        }

                    default:
                        break;
                }

                // DOWN and UP return whatever value the last MOVE left in falg.
                return falg;
            }
        });
    }

    /**
     * 改变服务图标的位置
     */
    public void setLayout(View view, int l, int t, int r, int b) {
        // AssistiveTouchImageView ignores plain layout calls after its first pass, so it has to go
        // through layoutc, which allows one more layout.
        if (view instanceof AssistiveTouchImageView) {
            AssistiveTouchImageView assistiveTouchImageView = ((AssistiveTouchImageView) view);
            assistiveTouchImageView.layoutc(l, t, r, b);
        } else {
            view.layout(l, t, r, b);
        }
    }
}
