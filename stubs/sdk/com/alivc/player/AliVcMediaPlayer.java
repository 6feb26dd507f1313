// Stand-in for the Aliyun video player class com.alivc.player.AliVcMediaPlayer (not served).
// It decodes and shows nothing: every stream is empty (duration 0). Callbacks come on the main
// looper: prepareToPlay reports prepared, play reports completed at once, seekTo reports the seek
// done. stop, reset and destroy drop callbacks not yet delivered.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerPreparedListener preparedListener;
    private boolean prepared;
    private boolean playing;

    /**
     * The context and surface view are ignored, so nothing is ever drawn, whereas the real player
     * renders the video into the view it is given.
     */
    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setPcmDataListener(MediaPlayerPcmDataListener listener) {
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void prepareToPlay(String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (!prepared) {
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                playing = false;
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
    }

    public void destroy() {
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The position is ignored, and the seek completion is posted even when nothing is prepared.
     * Afterwards getCurrentPosition still returns 0, whereas the real player moves playback to the
     * requested point.
     */
    public void seekTo(int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getBufferPosition() {
        return 0;
    }
}
