package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

/**
 * One section of a lesson; savetype 1 means videoUrl is a web page. playing is local state.
 */
public class LessonSonModel extends BaseModel {

    public LessonSonModel(SNManager manager) {
        super(manager);
    }

    String title;

    public String getTitle() {
        return title;
    }

    @ApiMapping("isFree")
    boolean free;

    public boolean isFree() {
        return free;
    }

    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    int savetype;

    public int getSavetype() {
        return savetype;
    }

    boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
