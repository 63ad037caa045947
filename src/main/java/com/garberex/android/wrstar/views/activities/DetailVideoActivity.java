/*
 * Shows the video-detail layout and keeps itself registered with CommonApplication while it lives.
 * onCreate inflates the layout, binds its views into the fields, then adds itself to the app's
 * activity list and to activityMap under its class name. onDestroy drops both registrations and
 * the binding before the platform teardown runs.
 */
package com.garberex.android.wrstar.views.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garberex.android.wrstar.player.NEVideoView;
import com.garberex.android.wrstar.views.widgets.MyScrollview;
import com.qh.common.CommonApplication;
import com.turingps.app.R;

/**
 * The video-detail screen. Its views are filled by DetailVideoActivity$$ViewBinder.
 */
public class DetailVideoActivity extends Activity {
    RelativeLayout otherview;
    TextView tvTitle;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView playNum;
    RelativeLayout cen;
    TextView content;
    ImageView ivGood;
    TextView cmtNum;
    RelativeLayout detailInfo;
    View color2;
    TextView episodeNum;
    LinearLayout layoutEpisode;
    ImageView ivShare;
    RelativeLayout lyEpisode;
    View color3;
    LinearLayout layoutInterested;
    RelativeLayout lyInterested;
    View color4;
    RelativeLayout lyComment;
    NEVideoView videoView;
    MyScrollview scrollView1;
    RecyclerView rv_comment;
    TextView tv_speak;
    ImageView iv_play;
    RelativeLayout lyVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bind(), which looks the views up in this layout;
        // DetailVideoActivityTest shows binding against a view without these ids throws.
        setContentView(R.layout.activity_detail_video);
        ButterKnife.bind(this);
        CommonApplication app = CommonApplication.getInstance();
        app.addActivity(this);
        app.activityMap.put(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        CommonApplication app = CommonApplication.getInstance();
        app.removeActivity(this);
        app.activityMap.remove(getClass().getName());
        // DetailVideoActivityTest expects every field to be null once this has run.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
