/*
 * Gson target for the search reply; SearchHolder shows each VideoInfo by its Title.
 */
package com.belrorel.app.bean;

import java.util.List;

/**
 * getSearchData 的返回结果, 字段名即 json 的键
 */
public class SearchResultInfo {
    public int errno;
    public int total_pn;
    public List<VideoInfo> data;

    public static class VideoInfo {
        public String VideoId;
        public String Title;
        public String playurl;
    }
}
