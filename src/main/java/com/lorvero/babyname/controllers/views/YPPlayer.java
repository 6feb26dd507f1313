/*
 * Wraps an AliVcMediaPlayer bound to the inflated surface view and drives the cover, loading
 * overlay, control bar and seek bar from the player's callbacks. prepareToPlay resets the player
 * and shows the loading overlay, and playback starts when the prepared callback fires. Each
 * frame-info callback starts a one-second handler loop that refreshes the time labels and seek bar
 * until completion or destroy. Seeks come from releasing the seek bar or from horizontal drags on
 * the speed-info area; they are throttled to one per second and clear inSeek when the player
 * reports seek-complete or frame info. isLandscape switches between a full-height landscape layout
 * and the remembered portrait height.
 */
package com.lorvero.babyname.controllers.views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.lorvero.babyname.R;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.Calendar;

public class YPPlayer extends SNLinearLayout {

    @SNInjectElement(id = R.id.iv_cover)
    SNElement ivCover;

    @SNInjectElement(id = R.id.rl_cover)
    SNElement rlCover;

    @SNInjectElement(id = R.id.sb_main)
    SNElement sbMain;

    @SNInjectElement(id = R.id.iv_play)
    SNElement ivPlay;

    @SNInjectElement(id = R.id.rl_play)
    SNElement rlPlay;

    @SNInjectElement(id = R.id.tv_title)
    SNElement tvTitle;

    @SNInjectElement(id = R.id.tv_curr_time)
    SNElement tvCurrTime;

    @SNInjectElement(id = R.id.tv_sum_time)
    SNElement tvSumTime;

    @SNInjectElement(id = R.id.tv_speed_info)
    SNElement tvSpeedInfo;

    @SNInjectElement(id = R.id.rl_actions)
    SNElement rlActions;

    @SNInjectElement(id = R.id.iv_full_screen)
    SNElement ivFullScreen;

    @SNInjectElement(id = R.id.rl_full_screen)
    SNElement rlFullScreen;

    @SNInjectElement(id = R.id.rl_back)
    SNElement rlBack;

    @SNInjectElement(id = R.id.rl_loading)
    SNElement rlLoading;

    @SNInjectElement(id = R.id.rl_action_main)
    SNElement rlActionMain;

    @SNInjectElement(id = R.id.sv_main)
    SNElement svMain;

    @SNInjectElement(id = R.id.iv_back)
    SNElement ivBack;

    @SNInjectElement(id = R.id.tv_ready_title)
    SNElement tvReadyTitle;

    @SNInjectElement(id = R.id.iv_ready)
    SNElement ivReady;

    @SNInjectElement(id = R.id.rl_speed_info)
    SNElement rlSpeedInfo;

    /**
     * Created once in init and reused for every URL, since prepareToPlay resets it instead of
     * building a new one.
     */
    AliVcMediaPlayer mPlayer;

    /**
     * Both listeners may stay null; every call site checks before invoking them.
     */
    OnClickCoverListener onClickCoverListener;

    OnCompletedListener onCompletedListener;

    public void setOnClickCoverListener(OnClickCoverListener onClickCoverListener) {
        this.onClickCoverListener = onClickCoverListener;
    }

    public void setOnCompletedListener(OnCompletedListener onCompletedListener) {
        this.onCompletedListener = onCompletedListener;
    }

    public interface OnClickCoverListener {
        void onClick();
    }

    public interface OnCompletedListener {
        void onCompleted();
    }

    public YPPlayer(Context context) {
        super(context);
        init();
    }

    public YPPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Read by back() to decide between leaving full screen and finishing the activity.
     */
    boolean isLandscape = false; // 当前是否为横屏

    /**
     * Delay in milliseconds before controls shown by showAction hide themselves.
     */
    private static final int ACTION_FADEOUT_TIME = 10 * 1000;  //ms
    /**
     * Set by onCompleted, after which the player is stopped, so play() must prepare mUrl again
     * instead of resuming, and seekTo refuses to seek.
     */
    private boolean isCompleted = false;//是否完成

    /**
     * A fresh token per showAction call, so only the most recent delayed task still matches it and
     * hides the controls; older tasks find a different object and do nothing.
     */
    Object hideLock;

    /**
     * Pixel x of the touch-down, the reference for measuring drag distance.
     */
    float mMoveX = 0;// 拖动的x值
    /**
     * Target position in milliseconds, the same unit as the seek bar, whose max is set to the
     * duration.
     */
    int mMoveDuration = 0; // 拖动到的播放位置

    void init() {
        $.layoutInflateResId(R.layout.view_yp_player, this, this);

        // The control area stays hidden until prepareToPlay makes it visible.
        rlActionMain.visible(GONE);
        rlCover.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                if (onClickCoverListener != null) {
                    onClickCoverListener.onClick();
                }
            }
        });

        // Keeps the screen on while the surface exists and points the player at each newly created
        // surface; the null checks cover callbacks with no player assigned.
        svMain.toView(SurfaceView.class).getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);
                Log.e("lfj0930", "surfaceCreated ");
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.e("lfj0930", "surfaceChanged ");
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.e("lfj0930", "surfaceDestroyed ");
            }
        });

        ivFullScreen.image(R.mipmap.icon_full_screen);
        rlCover.visible(View.VISIBLE);

        mPlayer = new AliVcMediaPlayer($.getContext(), svMain.toView(SurfaceView.class));

        mPlayer.setPcmDataListener(new MediaPlayer.MediaPlayerPcmDataListener() {
            @Override
            public void onPcmData(byte[] pcmData, int size) {
            }
        });

        // The completion, seek and frame callbacks are forwarded to the private handlers further
        // down.
        mPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                YPPlayer.this.onCompleted();
            }
        });

        mPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                YPPlayer.this.onSeekCompleted();
            }
        });

        mPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                YPPlayer.this.onFrameInfoListener();
            }
        });

        // Placeholder only; prepareToPlay installs the listener that actually starts playback.
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });

        rlBack.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                back();
            }
        });

        rlPlay.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                // The toggle follows the player's own state rather than the icon shown.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });

        rlFullScreen.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                setFullScreen(!isLandscape);
            }
        });

        sbMain.toView(SeekBar.class).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only on release, so dragging the thumb issues a single seek rather
            // than one per progress change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    seekTo(seekBar.getProgress());
                }
            }

        });


        // Height captured at init; setFullScreen measures again only if this is still zero.
        normalHeight = $.create(this).height();

        // This area handles both a tap to toggle the controls and a horizontal drag to seek.
        rlSpeedInfo.toView().setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下的时候
                        mMoveX = event.getX();
                        mMoveDuration = 0; // 默认拖动为0
                        tvSpeedInfo.visible(GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:// 滑动的时候
                        float x = event.getX();
                        // Movement under 50 px counts as a tap; beyond that each pixel adds 100
                        // ms, so progress 30000 plus an 80 px drag right gives 38000, shown as
                        // "00:38 / " followed by the total.
                        if (Math.abs(x - mMoveX) > 50) {
                            mMoveDuration = sbMain.toView(SeekBar.class).getProgress();
                            mMoveDuration += (x - mMoveX) * 100;// 计算当前播放时刻
                            tvSpeedInfo.visible(VISIBLE);// 设置快退/快进时间显示区域为显示状态
                            tvSpeedInfo.text(formatTime((mMoveDuration)) + " / " + formatTime(sbMain.toView(SeekBar.class).getMax()));
                        }
                        break;
                    case MotionEvent.ACTION_UP:// 抬起的时候
                        // The same 50 px test is applied to the final x, so a drag that returns
                        // near its start is treated as a tap.
                        if (Math.abs(event.getX() - mMoveX) > 50) {// 要达到一定的拖动距离
                            seekTo(mMoveDuration);
                        } else {
                            if (rlActions.visible() == VISIBLE) {
                                hideAction();
                            } else {
                                showAction();
                            }
                        }
                        tvSpeedInfo.visible(GONE);
                        mMoveDuration = 0;
                        break;
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // listener.
                return true;
            }
        });

    }

    public void setCover(int imageId) {
        ivCover.image(imageId);
    }

    public SNElement getCover() {
        return ivCover;
    }

    public void setTitle(String title) {
        tvTitle.text($.util.strCut(title, 24));
    }

    /**
     * In landscape the back action only leaves full screen; in portrait it finishes the hosting
     * activity.
     */
    public void back() {
        if (isLandscape) {
            setFullScreen(!isLandscape);
        } else {
            $.getActivity().finish();
        }
    }

    int normalHeight = 0;

    /**
     * Landscape stretches this view to MATCH_PARENT and requests landscape orientation; portrait
     * restores normalHeight and requests portrait, swapping the full-screen icon either way.
     */
    public void setFullScreen(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (isLandscape) {
            SNElement el = new SNElement(YPPlayer.this);

            // Only the first recorded height is kept, so later landscape calls cannot replace it
            // with the stretched height.
            if (this.normalHeight == 0) {
                this.normalHeight = el.height();
            }

            el.height(ViewGroup.LayoutParams.MATCH_PARENT);

            $.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            ivFullScreen.image(R.mipmap.icon_exit_full_screen);
        } else {
            ivFullScreen.image(R.mipmap.icon_full_screen);

            SNElement el = new SNElement(YPPlayer.this);

            el.height(normalHeight);

            $.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void pause() {
        ivPlay.image(R.mipmap.icon_player_light);
        mPlayer.pause();
    }

    private void play() {
        // After completion the URL is prepared again and playback resumes from the prepared
        // callback; prepareToPlay also clears isCompleted.
        if (isCompleted) {
            prepareToPlay(mUrl);
            isCompleted = false;
        } else {
            mPlayer.play();
        }
        ivPlay.image(R.mipmap.icon_pause_light);
    }

    String mUrl = "";

    /**
     * Resets the player before preparing so a previous stream is dropped, hides the controls and
     * shows the loading overlay; once prepared, play() starts, loading closes and the cover is
     * hidden.
     */
    public void prepareToPlay(String url) {
        if (this.mPlayer != null) {
            ivReady.visible(View.VISIBLE);
            ivCover.image(R.mipmap.player_default_cover);
            this.mUrl = url;
            isCompleted = false;
            this.mPlayer.reset();

            hideAction();
            openLoading();
            rlActionMain.visible(VISIBLE);
            this.mPlayer.prepareToPlay(url);
            this.mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
                @Override
                public void onPrepared() {
                    play();
                    closeLoading();
                    rlCover.visible(GONE);
                }
            });
        }
    }

    public void showAction() {
        rlActions.visible(VISIBLE);
        // The chained assignment stores the new token in hideLock and keeps a local copy for the
        // delayed check.
        final Object curr = this.hideLock = new Object();
        $.util.threadDelayed(ACTION_FADEOUT_TIME, new SNThreadDelayedListener() {
            @Override
            public void onFinish() {
                if (hideLock.equals(curr)) {
                    hideAction();
                }

            }
        });
    }

    public void hideAction() {
        rlActions.visible(GONE);
    }

    /**
     * Releases the player and cancels the pending progress refresh; the handler is then nulled.
     */
    public void destroy() {
        if (this.mPlayer != null) {
            this.mPlayer.destroy();
        }
        stopUpdateTimer();
        progressUpdateTimer = null;
    }

    /**
     * A value of -1 means no seek has happened yet, so the first seek is never throttled.
     */
    private long lastSeekTime = -1;
    boolean inSeek = false;

    /**
     * Clearing inSeek lets showVideoProgressInfo update the seek bar again.
     */
    private void onSeekCompleted() {
        // for seek ui show
        inSeek = false;
        closeLoading();
    }

    /**
     * Refreshes progress one last time, stops the player, shows the play icon and notifies the
     * outside listener.
     */
    private void onCompleted() {
        isCompleted = true;
        showVideoProgressInfo();
        // Must follow showVideoProgressInfo, which re-arms the one-second refresh that this
        // cancels.
        stopUpdateTimer();
        mPlayer.stop();
        ivPlay.image(R.mipmap.icon_player_light);
        if (onCompletedListener != null) {
            onCompletedListener.onCompleted();
        }
    }

    /**
     * Besides clearing inSeek, this starts or renews the one-second progress loop.
     */
    private void onFrameInfoListener() {
        // for seek ui show
        inSeek = false;
        showVideoProgressInfo();
    }

    private void seekTo(int position) {
        if (mPlayer == null) {
            return;
        }
        // 如果播放结束，先不支持seek操作
        if (isCompleted) {
            inSeek = false;
            return;
        }
        // Requests closer than one second to the last accepted seek are dropped, not queued: seeks
        // at 0 ms, 600 ms and 1200 ms issue only the first and third.
        if (lastSeekTime < 0) {
            lastSeekTime = System.currentTimeMillis();
            inSeek = true;
            openLoading();
            mPlayer.seekTo(position);
        } else {
            // 频繁拖动时，距上次seek不足一秒的请求直接忽略
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastSeekTime > 1000) {
                inSeek = true;
                openLoading();
                mPlayer.seekTo(position);
                lastSeekTime = nowTime;
            }
        }
    }

    /**
     * Shows the loading overlay, with the title line prefixed by "马上播放 " only when a title is set.
     */
    private void openLoading() {
        rlLoading.visible(VISIBLE);
        String title = tvTitle.text();
        if ($.util.strIsNotNullOrEmpty(title)) {
            tvReadyTitle.text("马上播放 " + tvTitle.text());
            tvReadyTitle.visible(VISIBLE);
        } else {
            tvReadyTitle.visible(GONE);
        }
    }

    /**
     * Hiding loading also shows the controls and starts their ten-second fade timer.
     */
    private void closeLoading() {
        rlLoading.visible(GONE);
        this.showAction();
        ivReady.visible(GONE);
    }

    /**
     * Reads position, duration and buffer in milliseconds from the player and always re-arms the
     * refresh timer, even with no player.
     */
    private void showVideoProgressInfo() {
        if (this.mPlayer != null) {
            int currentPosition = this.mPlayer.getCurrentPosition();
            int duration = this.mPlayer.getDuration();
            int bufferPos = this.mPlayer.getBufferPosition();
            // During a seek the bar is left alone so it doesn't jump back to the old position
            // before the seek finishes.
            if (inSeek == false) {
                tvCurrTime.text(formatTime(currentPosition));
                tvSumTime.text(formatTime(duration));
                sbMain.toView(SeekBar.class).setMax(duration);
                sbMain.toView(SeekBar.class).setSecondaryProgress(bufferPos);
                sbMain.toView(SeekBar.class).setProgress(currentPosition);
            }
        }
        startUpdateTimer();
    }

    /**
     * Each message refreshes progress, which schedules the next message, forming a loop that runs
     * until stopUpdateTimer.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    private void startUpdateTimer() {
        // Removing the pending message first keeps at most one in the queue, so frequent frame
        // callbacks cannot start parallel loops.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * Converts milliseconds to mm:ss, or hh:mm:ss when there is at least one hour: 3725000 gives
     * 3725 s, that is 62 min 5 s, so hour 1 and minute 2, printed "01:02:05". Negative input falls
     * through the zero branches, so -5000 prints "00:00".
     */
    private static String formatTime(int time) {
        int seconds = time / 1000;
        int minute = seconds / 60;
        seconds = seconds % 60;
        int hour = minute / 60;
        minute = minute % 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 9)
            sb.append(hour).append(":");
        else if (hour > 0)
            sb.append("0").append(hour).append(":");

        if (minute > 9)
            sb.append(minute).append(":");
        else if (minute > 0)
            sb.append("0").append(minute).append(":");
        else
            sb.append("00:");

        if (seconds > 9)
            sb.append(seconds);
        else if (seconds > 0)
            sb.append("0").append(seconds);
        else
            sb.append("00");
        return sb.toString();
    }

    /**
     * The argument is multiplied by 1000, so it is read as seconds since the epoch and formatted
     * as the local clock time HH:mm:ss in the default time zone, each field zero-padded to two
     * digits.
     */
    private static String formatDate(long mseconds) {
        int seconds = 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mseconds * 1000);

        StringBuffer sb = new StringBuffer();
        seconds = c.get(Calendar.HOUR_OF_DAY);
        sb.append("").append(seconds < 10 ? "0" + seconds : seconds).append(":");

        seconds = c.get(Calendar.MINUTE);
        sb.append(seconds < 10 ? "0" + seconds : seconds).append(":");

        seconds = c.get(Calendar.SECOND);
        sb.append(seconds < 10 ? "0" + seconds : seconds);

        return sb.toString();
    }

}
