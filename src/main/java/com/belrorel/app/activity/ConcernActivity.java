/*
 * Shows the user's followed channels in a pull-to-refresh list loaded from a remote FocusInfo
 * endpoint. initView wires the back button and the pull gesture, then starts the first load.
 * requestNetData posts UserId and Appid, parses the reply with parseJson on the network callback
 * thread, and hands the result to the UI thread, which replaces or extends totalDatas. MyAdapter
 * renders totalDatas through the very same list object, so its unfollow click removes entries the
 * activity sees too. initView relies on ivBack and listview, which ButterKnife.inject fills in
 * initLayout.
 */
package com.belrorel.app.activity;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.MyConcernInfo;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.holder.ConcernHolder;
import com.belrorel.app.utils.HttpHelper;
import com.belrorel.app.utils.LogUtil;
import com.belrorel.app.utils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注
 *
 */
public class ConcernActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Backing list for the adapter; it is cleared and refilled in place rather than replaced,
     * because MyAdapter keeps a reference to this same object.
     */
    private List<MyConcernInfo> totalDatas = new LinkedList<>();
    private MyAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_concern);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {

        ivBack.setOnClickListener(this);
        // 下拉重新加载第一页
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestNetData(1, Constants.USER_ID);
            }
        });

        /**
         *
         * UserId=1&Appid=1
         */
        requestNetData(1, Constants.USER_ID);

    }

    /**
     * 请求网络加载数据
     */
    private void requestNetData(final int currentPage, String userId) {
        // currentPage is not sent to the server; it only decides whether the result replaces
        // totalDatas (page 1) or is appended to it.
        HttpHelper httpHelper = new HttpHelper("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/FocusInfo");
        RequestBody body = new FormBody.Builder()
                .add("UserId", userId)
                .add("Appid", Constants.APP_ID)
                .build();

        // Both callbacks run off the UI thread, so every view and list change below is posted
        // through ThreadUtils.runOnUIThread.
        httpHelper.postAsync(body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("%s", "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("%s", "网络连接成功");
                // Reads the whole body as one string; parseJson returns null for an unparsable
                // body and an empty list for a nonzero errno.
                String jsonStr = response.body().string();
                final List<MyConcernInfo> myConcernInfos = parseJson(jsonStr);
                // Holds the callback thread for two seconds, so the list and the refresh indicator
                // update that much later than the response.
                SystemClock.sleep(2000);
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // On page 1 the list is cleared even when the new result is null or empty;
                        // with an existing adapter, the notify below then shows an empty list.
                        if (currentPage == 1) {//刷新数据
                            totalDatas.clear();
                            if (myConcernInfos != null && myConcernInfos.size() > 0) {
                                totalDatas.addAll(myConcernInfos);
                                // The adapter is created once, over totalDatas, and reused; later
                                // clear and addAll calls reach it through the shared list.
                                if (adapter == null) {
                                    adapter = new MyAdapter(totalDatas);
                                }
                                listview.setAdapter(adapter);
                            }
                        } else {//加载更多
                            if (myConcernInfos != null && myConcernInfos.size() > 0) {
                                totalDatas.addAll(myConcernInfos);
                                if (adapter == null) {
                                    adapter = new MyAdapter(totalDatas);
                                }
                                listview.setAdapter(adapter);
                            }
                        }
                        // Ends the pull-to-refresh animation whether or not any rows arrived.
                        listview.onRefreshComplete();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * 解析json数据
     */
    private List<MyConcernInfo> parseJson(String jsonStr) {
        // Starts empty, so a nonzero errno or an empty "data" array yields an empty list rather
        // than null.
        List<MyConcernInfo> infos = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(jsonStr);
            // optInt gives 0 when "errno" is missing or not a number, so such a reply is treated
            // as a normal one.
            int errno = obj.optInt("errno");
            if (errno == 0) {
                LogUtil.d("%s", "数据正常");
                // If "data" is absent or not an array, this throws JSONException.
                JSONArray arr = obj.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    // Each field is read with an opt method, so a missing key becomes "" or 0
                    // instead of aborting the parse.
                    JSONObject objInfo = arr.optJSONObject(i);
                    String createTime = objInfo.optString("CreateTime");
                    int followCount = objInfo.optInt("FollowCount");
                    String introduce = objInfo.optString("Introduce");
                    int likesCount = objInfo.optInt("LikesCount");
                    int pgcId = objInfo.optInt("PGCId");
                    String pgcImage = objInfo.optString("PGCImage");
                    String pgcName = objInfo.optString("PGCName");
                    int playCount = objInfo.optInt("PlayCount");
                    // The constructor takes the four strings first, then followCount, likesCount,
                    // playCount and pgcId, which differs from the order the fields are read in.
                    MyConcernInfo info = new MyConcernInfo(createTime, introduce, pgcImage, pgcName, followCount, likesCount,
                            playCount, pgcId);
                    infos.add(info);
                }
            } else {
                LogUtil.d("%s", "数据异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result means the body was not valid JSON or had no "data" array. An empty list
            // means a nonzero errno or an empty "data" array.
            infos = null;
        }
        return infos;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 我的关注数据适配器
     */
    class MyAdapter extends DefaultBaseAdapter<MyConcernInfo> {


        /**
         * Same list instance as totalDatas, so removing from it here also changes the activity's
         * data.
         */
        private List<MyConcernInfo> datas;

        public MyAdapter(List<MyConcernInfo> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made when there is no recycled row; otherwise the holder is taken
            // from the recycled view's tag.
            ConcernHolder holder = null;
            if (convertView == null) {
                holder = new ConcernHolder();
            } else {
                holder = (ConcernHolder) convertView.getTag();
            }
            holder.setData(datas.get(position));

            //已关注点击事件
            holder.tv_concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound; the following notify
                    // rebinds every row so the captured positions match the list again.
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });

            return holder.getContentView();
        }
    }

}
