/*
 * Binds one episode row of the lesson held by LessonPlayerActivity and starts playback when play
 * is called. The first row also carries a header with the lesson's episode count and book name,
 * read from the host activity's lesson model. Each row's label depends on whether the lesson is
 * bought, whether the episode has a video URL and whether it is free, and its icon depends on the
 * episode's playing flag. play checks login and sends episodes without a URL to the buy flow. It
 * opens URL-type episodes in LessonPlayerUrlActivity and plays all others in the activity's
 * player, asking first when the device is not on Wi-Fi.
 */
package com.lorvero.babyname.controllers.injects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.LessonPlayerActivity;
import com.lorvero.babyname.controllers.activitys.LessonPlayerUrlActivity;
import com.lorvero.babyname.controllers.views.YPPlayer;
import com.lorvero.babyname.models.LessonSonModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.List;

public class LessonSonInject extends BaseInject {

    @SNInjectElement(id = R.id.ll_lesson_son_header)
    SNElement llLessonSonHeader;

    @SNInjectElement(id = R.id.tv_lesson_son_count)
    SNElement tvLessonSonCount;

    @SNInjectElement(id = R.id.tv_lesson_son_name)
    SNElement tvLessonSonName;

    @SNInjectElement(id = R.id.iv_lesson_son_title)
    SNElement ivLessonSonTitle;

    @SNInjectElement(id = R.id.tv_lesson_son_free)
    SNElement tvLessonSonFree;

    @SNInjectElement(id = R.id.iv_lesson_son_play)
    SNElement ivLessonSonPlay;

    public LessonSonInject(SNElement $) {
        super($);
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        if(getPos() == 0){
            tvLessonSonCount.text("共"+$.getActivity(LessonPlayerActivity.class).getLessonModel().getCount()+"节课");
            tvLessonSonName.text($.getActivity(LessonPlayerActivity.class).getLessonModel().getBookname());
            llLessonSonHeader.visible(View.VISIBLE);
        }else {
            llLessonSonHeader.visible(View.GONE);
        }

        LessonSonModel model = getData(LessonSonModel.class);
        ivLessonSonTitle.text(model.getTitle());
        // This ternary sets a default that the chain below can override. A bought lesson clears
        // the label, and an episode with no video URL shows the paid label even if it is marked
        // free. A free episode with a URL keeps the free label, and a non-free episode with a URL
        // keeps the default paid label.
        tvLessonSonFree.text(model.isFree() ? "免费试听" : "付费可看");
        if($.getActivity(LessonPlayerActivity.class).getLessonModel().isBuy()){
            tvLessonSonFree.text("");
        }else if ($.util.strIsNullOrEmpty(model.getVideoUrl())){
            tvLessonSonFree.text("付费可看");
        }else if(model.isFree()){
            tvLessonSonFree.text("免费试听");
        }
        if(model.isPlaying()) {
            ivLessonSonPlay.image(R.drawable.icon_lesson_son_pause);
        }else {
            ivLessonSonPlay.image(R.drawable.icon_lesson_son_play);
        }
    }


    /**
     * Returns true only when there is an active network and its type is TYPE_WIFI. No active
     * network also returns false, so play shows the mobile-data confirmation in that case too.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void play(){
        if(UserModel.checkLogin($.getActivity(BaseActivity.class))) {
            final LessonSonModel model = getData(LessonSonModel.class);
            if($.util.strIsNullOrEmpty(model.getVideoUrl())){
                $.toast("本节课需要付费后才可以观看~", Toast.LENGTH_LONG);
                $.getActivity(LessonPlayerActivity.class).buy();
                return;
            }
            // A savetype of 1 hands the URL to LessonPlayerUrlActivity and skips the Wi-Fi check.
            // Any other value plays in the embedded player.
            if(model.getSavetype()==1){//按地址在线播放
                LessonPlayerUrlActivity.open(getBaseActivity(), model.getVideoUrl());
            }else {
                if (!isWifi($.getContext())) {
                    $.confirm("提示",
                            "您正在使用移动流量数据，是否继续观看？",
                            "继续观看", "取消",
                            new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement $) {
                                    mp(model);
                                }
                            }, new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement $) {
                                }
                            }
                    );
                } else {
                    mp(model);
                }
            }
        }
    }

    /**
     * The adapter's data is cast to a list of LessonSonModel, so the adapter must hold only that
     * type. Clearing the flag on every item before setting this one leaves at most one row with
     * the pause icon. notifyDataSetChanged makes the rows bind again, so onInjectUI redraws their
     * icons.
     */
    private void mp(LessonSonModel data){
        YPPlayer player = $.getActivity(LessonPlayerActivity.class).getPlayer();
        if(data.isPlaying()){ //已在播放则不处理
            return;
        }
        //停止其它课程并播放当前课程
        for (LessonSonModel model : (List<LessonSonModel>) getAdapter().getDatas()) {
            model.setPlaying(false);
        }
        data.setPlaying(true);
        player.setTitle(data.getTitle());
        player.prepareToPlay(data.getVideoUrl());
        getAdapter().notifyDataSetChanged();
    }
}
