/*
 * Recommended-videos page. PageFragment fetches the first page of home data, parseJson keeps the
 * reply's data list, and each row shows a title through RecommendHolder. Tapping a row opens
 * VideoPlayActivity, passing the video's PlayUrl under "videoId" and its Id under "id".
 */
package com.belrorel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.belrorel.app.activity.VideoPlayActivity;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.RecommendInfo;
import com.belrorel.app.holder.RecommendHolder;

import java.util.List;

/**
 * 推荐页: GetHomeData 的第一页
 */
public class RecommendFragment extends PageFragment<RecommendInfo.VideoListInfo> {

    public RecommendFragment() {
        // Pn=1 and Pn_size=10 ask for one page of ten videos; no further pages are requested.
        super("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/GetHomeData?Pn=1&Pn_size=10");
        adapter = new DefaultBaseAdapter<RecommendInfo.VideoListInfo>(datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RecommendHolder holder = convertView == null ? new RecommendHolder()
                        : (RecommendHolder) convertView.getTag();
                holder.setData(datas.get(position));
                return holder.getContentView();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the parent's ListView, which already has the adapter, and only adds the click
        // handler.
        ListView listView = (ListView) super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This ListView has no headers, so the click position indexes datas directly.
                RecommendInfo.VideoListInfo bean = datas.get(position);
                //跳转到播放页面
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("videoId", bean.PlayUrl);
                intent.putExtra("id", bean.Id);
                startActivity(intent);
            }
        });
        return listView;
    }

    @Override
    protected List<RecommendInfo.VideoListInfo> parseJson(String jsonStr) {
        // A reply without data gives a null list, which PageFragment skips.
        return new Gson().fromJson(jsonStr, RecommendInfo.class).data;
    }
}
