/*
 * Presents five entries for the user's own community activity, and each one opens
 * SNSWeibaMyActivity with its own type string. go builds that intent. The type string ends up as
 * the type query parameter of the personal list page URL, so the entry chosen here decides which
 * list that screen loads.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class SNSWeibaMyTopicActivity extends BaseActivity {
    @SNInjectElement(id = R.id.myPost)
    SNElement myPost;
    @SNInjectElement(id = R.id.myReplyPost)
    SNElement myReplyPost;
    @SNInjectElement(id = R.id.myFavoritePost)
    SNElement myFavoritePost;
    @SNInjectElement(id = R.id.myReviceComment)
    SNElement myReviceComment;
    @SNInjectElement(id = R.id.mySendComment)
    SNElement mySendComment;
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.title_mytopic));
        navTitleBar.showNavBack();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry passes a fixed type: posts use myPost, replies myReply, favourites
        // myFavorite, received comments myReceiveReply and sent comments mySendReply.
        myPost.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                go("myPost");
            }
        });
        myReplyPost.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                go("myReply");
            }
        });
        myFavoritePost.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                go("myFavorite");
            }
        });
        myReviceComment.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                go("myReceiveReply");
            }
        });
        mySendComment.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                go("mySendReply");
            }
        });
    }

    /**
     * The type is put under SNSWeibaMyActivity's own key constant, so sender and receiver always
     * read the same extra name.
     */
    void go(String type)
    {
        Intent intent = new Intent(this, SNSWeibaMyActivity.class);
        intent.putExtra(SNSWeibaMyActivity.STRING_EXTRA_TYPE,type);
        startActivity(intent);
    }
    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_my_topic;
    }
}
