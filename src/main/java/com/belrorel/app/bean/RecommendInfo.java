/*
 * Gson target for the home data reply; RecommendFragment keeps only data, which holds one
 * VideoListInfo per video.
 */
package com.belrorel.app.bean;

import java.util.List;

/**
 * GetHomeData 的返回结果, 字段名即 json 的键
 */
public class RecommendInfo {
    public int errno;
    public int total_pn;
    public List<VideoListInfo> data;

    public static class VideoListInfo {
        public String Id;
        public String Title;
        public String PlayUrl;
    }
}
