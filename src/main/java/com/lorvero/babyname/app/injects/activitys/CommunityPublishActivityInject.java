/*
 * Runs the topic publishing screen. It builds a nav bar with a publish action, links three image
 * boxes to an upload-image picker and shows the community reminder. Tapping publish opens a
 * loading dialog and reads the selected images as Base64 strings on a background thread. It then
 * sends the forum id, title, text and images to the community service. Success sets RESULT_OK,
 * shows the message and closes the screen, while failure only shows the message and keeps the form
 * filled.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.IUploadImage;
import com.lorvero.babyname.app.cores.decorates.listeners.OnUploadImageListener;
import com.lorvero.babyname.libraries.managers.interfaces.ICommunityRemindManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class CommunityPublishActivityInject extends BaseActivityInject{

    @SNIOC
    ICommunityService communityService;

    @SNIOC
    ICommunityRemindManager communityRemindManager;

    //XML
    SNElement communityPublishTitle;//帖子主题
    SNElement communityPublishText;//帖子发布内容
    SNElement tvUploadMessage;//正在选择


    SNElement viewImageBox1;
    SNElement viewImageBox2;
    SNElement viewImageBox3;
    /**
     * Created in initUploadImage. getImgsArray and clear call it, so both depend on onInjectFinish
     * having run.
     */
    IUploadImage uploadImage;


    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        this.initNav();
        // initUploadImage must run before any publish tap, because postRequest reads the images
        // through uploadImage.
        this.initUploadImage();

        this.communityRemindManager.showRemind();
    }
    void initNav() {
        getBaseActivity().showNavBar();
        getBaseActivity().navTitleBar.showNavBack();
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_publish));
        getBaseActivity().navTitleBar.showNavRightText($.stringResId(R.string.title_publish_right), new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                postRequest();
            }
        });
    }
    //选中的图片转换成集合后发布帖子
    public void postRequest()
    { $.openLoading();  $.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                // Reading the selected images as Base64 runs here, off the UI thread.
                ArrayList<String> imgs = getImgsArray();
                return imgs;
            }

            @Override
            public void onFinish(Object result) {
                ArrayList<String> imgs = (ArrayList<String>)result;
                // The forum id is parsed from the intent at this point. The loading dialog opened
                // before the thread stays up until the service callback closes it.
                communityService.createTopic(getForumsId(),getPublishTitle(),getPublishText(),getImgsArray(),new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        // The dialog is closed first, so it goes away on both success and failure.
                        $.closeLoading();

                        if (result.isSuccess()) {
                            // RESULT_OK is not RESULT_CANCELED, so the forum topic list that
                            // started this screen under ACTION_REQUEST_REFRESH reloads its topics.
                            getBaseActivity().setResult(getBaseActivity().RESULT_OK);
                            getBaseActivity().toast(result.getMessage());
                            getBaseActivity().finish();
                        } else {
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }


    //进行图片选择器的设置
    public void initUploadImage()
    {
        ArrayList<SNElement> images = new ArrayList<>();
        images.add(viewImageBox1);
        images.add(viewImageBox2);
        images.add(viewImageBox3);

        // The order of the list sets which box holds the first, second and third picked image.
        uploadImage = DecorateFactory.createUploadImage($,images);
        uploadImage.setUploadImageListener(new OnUploadImageListener() {

            @Override
            public void onSelected(int selectCount, int remainCount, String message) {
               // The picker's status message replaces the hint text each time the selection
               // changes.
               tvUploadMessage.text(message);
            }
        });
    }

    //获取选中图片的Base64
    ArrayList<String> getImgsArray()
    {
        ArrayList<String> list = uploadImage.getSelectedBase64();
        return list;
    }

    //包含标题
    String getPublishTitle()
    {
        return communityPublishTitle.text();
    }

    //发布内容
    String getPublishText()
    {
        return communityPublishText.text();
    }

    int getForumsId()
    {
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a whole
        // number. The topic list fills it with String.valueOf of its forum id.
        return  Integer.parseInt(getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_TOPIC_ID"));
    }


    public void clear(){
        // Clears the picked images through the picker set up in initUploadImage.
        uploadImage.clearImage();
    }
}
