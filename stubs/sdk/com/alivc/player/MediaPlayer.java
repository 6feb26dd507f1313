// Stand-in for the Aliyun video player interface com.alivc.player.MediaPlayer (not served).
package com.alivc.player;

public interface MediaPlayer {

    interface MediaPlayerPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }
}
