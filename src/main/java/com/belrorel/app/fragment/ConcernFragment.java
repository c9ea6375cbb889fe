package com.belrorel.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.MyConcernInfo;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.holder.ConcernHolder;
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
 * 关注页: FocusInfo 中关注的 PGC, 点击已关注移除该项
 */
public class ConcernFragment extends Fragment {

    private final List<MyConcernInfo> datas = new ArrayList<>();

    private final DefaultBaseAdapter<MyConcernInfo> adapter = new DefaultBaseAdapter<MyConcernInfo>(datas) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ConcernHolder holder = convertView == null ? new ConcernHolder() : (ConcernHolder) convertView.getTag();
            holder.setData(datas.get(position));
            holder.tv_concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });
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
        return listView;
    }

    private void requestNetData() {
        HttpHelper httpHelper = new HttpHelper("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/FocusInfo");
        RequestBody body = new FormBody.Builder().add("UserId", Constants.USER_ID).add("Appid", Constants.APP_ID)
                .build();
        httpHelper.postAsync(body, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<MyConcernInfo> infos = new Gson().fromJson(
                        JsonParser.parseString(response.body().string()).getAsJsonObject().get("data"),
                        new TypeToken<List<MyConcernInfo>>() {
                        }.getType());
                ThreadUtils.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        if (infos != null) {
                            datas.addAll(infos);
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
