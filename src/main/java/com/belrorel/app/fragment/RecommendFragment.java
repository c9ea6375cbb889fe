package com.belrorel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.belrorel.app.activity.VideoPlayActivity;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.RecommendInfo;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.holder.RecommendHolder;
import com.belrorel.app.utils.HttpHelper;
import com.belrorel.app.utils.LogUtil;
import com.belrorel.app.utils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 推荐页: GetHomeData 的第一页
 */
public class RecommendFragment extends Fragment {

    private final List<RecommendInfo.VideoListInfo> datas = new ArrayList<>();

    private final DefaultBaseAdapter<RecommendInfo.VideoListInfo> adapter =
            new DefaultBaseAdapter<RecommendInfo.VideoListInfo>(datas) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    RecommendHolder holder = convertView == null ? new RecommendHolder()
                            : (RecommendHolder) convertView.getTag();
                    holder.setData(datas.get(position));
                    return holder.getContentView();
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNetData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

    private void requestNetData() {
        HttpHelper httpHelper = new HttpHelper("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/GetHomeData?Pn=1&Pn_size=10");
        RequestBody body = new FormBody.Builder().add("UserId", Constants.USER_ID).add("Appid", Constants.APP_ID)
                .build();
        httpHelper.postAsync(body, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final RecommendInfo info = new Gson().fromJson(response.body().string(), RecommendInfo.class);
                ThreadUtils.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        if (info.data != null) {
                            datas.addAll(info.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("%s", "网络连接失败");
            }
        });
    }
}
