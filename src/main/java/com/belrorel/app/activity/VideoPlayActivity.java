/*
 * Player screen that builds a VideoView as the whole content, then in initView plays the URL
 * passed in the "videoId" extra.
 */
package com.belrorel.app.activity;

import android.net.Uri;
import android.widget.VideoView;

/**
 * 播放 "videoId" 中的视频地址
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void initLayout() {
        videoView = new VideoView(this);
        setContentView(videoView);
    }

    @Override
    protected void initView() {
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoId")));
        videoView.start();
    }
}
