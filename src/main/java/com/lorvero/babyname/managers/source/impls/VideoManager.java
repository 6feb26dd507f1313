/*
 * Requests the video records for an id range and returns them as parsed models through the
 * listener. The two bounds fill the configured videos endpoint, and the JSON body is turned into a
 * list by a VideoModel instance.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IVideoManager;
import com.lorvero.babyname.models.VideoModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.List;

public class VideoManager extends BaseManager implements IVideoManager {
    public VideoManager(SNManager manager) {
        super(manager);
    }

    @Override
    public void getVideos(int minId, int maxId, AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_VIDEOS,minId,maxId);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String result) {
                try {

                    // The model instance only serves to call fromJsonList. Any parse exception
                    // becomes a plain error callback, as does an HTTP failure.
                    VideoModel model = new VideoModel($);
                    List videoModels = model.fromJsonList(result);


                    callBackSuccessResult(asyncManagerListener, videoModels);
                }catch (Exception ex)
                {
                    callBackError(asyncManagerListener);
                }
            }
            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String result) {
                callBackError(asyncManagerListener);
            }
        });

    }
}
