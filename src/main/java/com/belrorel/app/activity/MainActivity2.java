/*
 * Shows a paged, pull-to-refresh list of recommended videos from a remote interface, with a search
 * entry and tap-to-play. initView wires the listeners and loads page 1. Pulling down reloads page
 * 1, and pulling up asks for the next page until totalPage is passed. requestNetData posts the
 * form request, parseJson turns the reply into items and sets totalPage, and a Handler post
 * applies the result to totalDatas, the list the adapter reads, then ends the spinner. currentPage
 * is shared by both pull directions and is rolled back when a later page fails.
 */
package com.belrorel.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.RecommendInfo;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.holder.RecommendHolder;
import com.belrorel.app.utils.HttpHelper;
import com.belrorel.app.utils.LogUtil;
import com.belrorel.app.utils.NetWorkUtil;
import com.belrorel.app.utils.ToastUtils;
import com.belrorel.app.utils.UIUtils;
import com.belrorel.app.view.ClickLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity2 extends BaseActivity {

    /**
     * This is the 1-based page the list has loaded up to. Pull-up increments it before requesting,
     * and pull-down resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Items per page, sent as Pn_size in the request URL.
     */
    private int pageItemSize = 5;
    /**
     * Page count from the last reply that reached Gson. It stays 0 until then, so a pull-up before
     * any reply moves currentPage to 2, finds 2 > 0 and only shows the no-more toast.
     */
    private int totalPage;


    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.ll_search)
    ClickLinearLayout llSearch;
    /**
     * Backing list shared with MyAdapter, which keeps the same reference, so adding to it and
     * notifying is how new pages appear.
     */
    private List<RecommendInfo.VideoListInfo> totalDatas = new LinkedList<>();
    private MyAdapter adapter;
    /**
     * Created with the activity, so its posts run on that thread, where the list and adapter are
     * touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        llSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, SearchListActivity.class));
            }
        });
        // BOTH enables pull-down at the top and pull-up at the bottom, which call the two methods
        // of the OnRefreshListener2 set below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        //设置空视图
        listview.setEmptyView(findViewById(R.id.iv_empty));
        //设置头部的提示文字
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("释放刷新");
        //设置尾部(底部)的提示文字
        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("加载中，请稍候");
        endLabels.setReleaseLabel("加载更多");
        // When offline at startup only a toast is shown: no data is requested and neither the item
        // nor the refresh listener is attached.
        if (!NetWorkUtil.IsNetWorkEnable(UIUtils.getContext())) {
            ToastUtils.showToast("当前网络不可用");
        } else {
            //请求数据
            requestNetData(1, Constants.USER_ID);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The pull-to-refresh list counts its loading header as position 0, so
                    // position - 1 is the index into totalDatas.
                    RecommendInfo.VideoListInfo bean = (RecommendInfo.VideoListInfo) adapter.getItem(position - 1);
                    LogUtil.d("%s", "id:" + bean.PlayUrl);
                    Intent intent = new Intent(MainActivity2.this, VideoPlayActivity.class);
                    //跳转到播放页面
                    intent.putExtra("videoId", bean.PlayUrl);
                    intent.putExtra("id", bean.Id);
                    startActivity(intent);
                }
            });

            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    currentPage = 1;
                    requestNetData(1, Constants.USER_ID);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example: with totalPage 3 and currentPage 3, currentPage becomes 4, which
                    // exceeds 3, so no request is made and the spinner closes after the toast.
                    currentPage++;
                    if (currentPage > totalPage) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.showToast("没有更多数据了...");
                                listview.onRefreshComplete();
                            }
                        }, 500);
                    } else {
                        requestNetData(currentPage, Constants.USER_ID);
                    }
                }
            });
        }
    }

    /**
     * Requests one page for the given user and applies the result about 500 ms later on the
     * Handler's thread. The parameter currentPage hides the field, so callbacks see the page
     * requested, while onFailure writes to the field explicitly.
     */
    private void requestNetData(final int currentPage, String userId) {
        //新建连接
        HttpHelper httpHelper = new HttpHelper("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/GetHomeData?Pn=" + currentPage + "&Pn_size=" + pageItemSize);
        //添加参数
        RequestBody body = new FormBody.Builder().add("UserId", userId).add("Appid", Constants.APP_ID)
                .build();
        //异步请求
        httpHelper.postAsync(body, new okhttp3.Callback() {

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                LogUtil.d("%s", "MainActivity2网络连接成功");
                // The body is read and parsed here, so the posted update only handles the parsed
                // list.
                String jsonStr = response.body().string();
                LogUtil.d("%s", "json:" + jsonStr);
                final List<RecommendInfo.VideoListInfo> data = parseJson(jsonStr);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // A page 1 reply replaces the list. Old items are cleared even when data
                        // is null, so a failed or empty first page leaves the list empty and the
                        // empty view shows. The adapter is created once, on the first page 1 reply
                        // that has data.
                        if (currentPage == 1) {
                            //加载第一页数据,先清除旧数据
                            totalDatas.clear();
                            if (data != null) {
                                totalDatas.addAll(data);
                                if (adapter == null) {
                                    adapter = new MyAdapter(totalDatas);
                                    listview.setAdapter(adapter);
                                }
                            }
                        } else {
                            //加载后面的数据
                            if (data != null) {
                                totalDatas.addAll(data);
                            }
                        }
                        //关闭上拉加载,下拉刷新
                        listview.onRefreshComplete();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 500);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("%s", "网络连接失败");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 上拉失败的页下次重新加载
                        if (currentPage > 1) {
                            // Example: page 3 fails, the field goes to 2, and the next pull-up
                            // increments it back to 3 and retries that page.
                            MainActivity2.this.currentPage = currentPage - 1;
                        }
                        listview.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Turns a reply body into one page of items or null, and stores total_pn in totalPage when the
     * Gson path runs.
     */
    private List<RecommendInfo.VideoListInfo> parseJson(String jsonStr) {
        List<RecommendInfo.VideoListInfo> datas = new ArrayList<>();
        //校验数据
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int errno = jsonObject.optInt("errno");
            // errno 2 yields an empty list, while errno 1, a missing data array or a body that is not
            // JSON yields null;
            // callers treat null as "leave the list unchanged" on later pages.
            if (2 == errno) {
                LogUtil.d("%s", "返回结果为空");
                return datas;
            } else if (1 == errno) {
                LogUtil.d("%s", "服务器数据异常");
                return null;
            } else if (0 == errno) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null) {
                    LogUtil.d("%s", "没有数据");
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        //gson封装数据
        Gson gson = new Gson();
        // Reached for errno 0 with data and for any other errno, so Gson may see a body without
        // data.
        RecommendInfo recommendInfo = gson.fromJson(jsonStr, RecommendInfo.class);
        int errno = recommendInfo.errno;
        // totalPage is updated from every reply that reaches Gson, even one that returns null
        // below.
        totalPage = recommendInfo.total_pn;
        datas = recommendInfo.data;
        // errno 0 with an empty data array also returns null, so an empty later page leaves the
        // list unchanged.
        if (errno == 0 && datas.size() > 0) {
            LogUtil.d("%s", "json解析成功");
            return datas;
        } else {
            return null;
        }
    }

    /**
     * Adapter over totalDatas itself rather than a copy, rendering each item with a
     * RecommendHolder.
     */
    class MyAdapter extends DefaultBaseAdapter<RecommendInfo.VideoListInfo> {

        List<RecommendInfo.VideoListInfo> datas;

        public MyAdapter(List<RecommendInfo.VideoListInfo> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public Object getItem(int position) {
            // Reads from its own list while that list has items, and defers to the base class
            // otherwise.
            if (datas != null && datas.size() > 0) {
                return datas.get(position);
            }
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendHolder holder;
            // A new row gets a fresh holder, and a recycled row reuses the holder kept in its tag.
            // Either way, this item's data is set and the holder's content view is returned.
            if (convertView == null) {
                holder = new RecommendHolder();
            } else {
                holder = (RecommendHolder) convertView.getTag();
            }
            holder.setData(datas.get(position));
            return holder.getContentView();
        }


    }
}
