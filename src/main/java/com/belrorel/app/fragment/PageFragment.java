/*
 * Base for list pages filled by one POST request. onCreate starts the request, and onCreateView
 * wraps the subclass's adapter in a ListView. The OkHttp callback hands the reply body to the
 * subclass's parseJson on a background thread, then posts the result to the main thread, which
 * extends datas and refreshes the adapter. Subclasses must assign adapter in their constructor,
 * before onCreateView runs.
 */
package com.belrorel.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.constant.Constants;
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
 * 主界面的一页: 一次网络请求填充的列表
 */
public abstract class PageFragment<T> extends Fragment {

    /**
     * Shared by this class and the subclass's adapter; it is changed only on the main thread, so
     * the adapter never sees it mid-update.
     */
    protected final List<T> datas = new ArrayList<>();
    protected DefaultBaseAdapter<T> adapter;
    private final String url;

    protected PageFragment(String url) {
        this.url = url;
    }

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

    /**
     * 提交 UserId 和 Appid, 解析出的数据在主线程加入列表
     */
    private void requestNetData() {
        HttpHelper httpHelper = new HttpHelper(url);
        RequestBody body = new FormBody.Builder().add("UserId", Constants.USER_ID).add("Appid", Constants.APP_ID)
                .build();
        httpHelper.postAsync(body, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<T> data;
                try {
                    // Parsing runs on OkHttp's thread; without the catch, a RuntimeException here
                    // would escape the callback.
                    data = parseJson(response.body().string());
                } catch (RuntimeException e) {
                    // 不是 json 的回复 (如出错页) 不改动列表
                    e.printStackTrace();
                    return;
                }
                ThreadUtils.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        // parseJson may yield null, e.g. for a reply without data, and the list
                        // then stays as it was.
                        if (data != null) {
                            datas.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is only logged: the list stays as it is and no retry is made.
                LogUtil.d("%s", "网络连接失败");
            }
        });
    }

    protected abstract List<T> parseJson(String jsonStr);
}
