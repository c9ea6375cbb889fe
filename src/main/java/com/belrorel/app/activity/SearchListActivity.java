/*
 * Runs a paged keyword search for videos and shows the hits in a pull-to-refresh list; tapping a
 * row opens VideoPlayActivity. Every search goes through requestNet: the search key, a keyword
 * passed in the intent, pull-down (page 1) and pull-up (next page). requestNet posts the page, the
 * page size and the encoded keyword. parseJson turns the reply into items and stores the page
 * count in totalPage, and a 500 ms handler post then merges the items into totalDatas. Page 1
 * replaces totalDatas, later pages append to it, and the single adapter built over totalDatas is
 * told to redraw.
 */
package com.belrorel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.SearchResultInfo;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.holder.SearchHolder;
import com.belrorel.app.utils.HttpHelper;
import com.belrorel.app.utils.LogUtil;
import com.belrorel.app.utils.NetWorkUtil;
import com.belrorel.app.utils.ToastUtils;
import com.belrorel.app.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.pull_to_refresh_listview)
    PullToRefreshListView pullToRefreshListview;
    @InjectView(R.id.iv_back_or_search)
    ImageView ivBackOrSearch;
    @InjectView(R.id.et_search)
    EditText etSearch;
    InputMethodManager imm;

    /**
     * Sent as Pn_size on every request, so one page holds up to this many items.
     */
    int pageItemSize = 10;// 每页加载限制
    /**
     * Page of the last pull or search: set to 1 by the search key and pull-down, raised by
     * pull-up, and lowered again when a later page fails.
     */
    int currentPage = 1; // 当前页
    /**
     * Stays 0 until a reply passes parseJson's Gson step, so a pull-up before that always ends
     * with the no-more-data toast.
     */
    private int totalPage;// 总页数
    /**
     * The adapter holds this same list object, so it is cleared and appended to but must never be
     * reassigned.
     */
    private List<SearchResultInfo.VideoInfo> totalDatas = new LinkedList<SearchResultInfo.VideoInfo>();
    private MyAdapter adapter;
    @InjectView(R.id.tv_search_result_empty)
    TextView tvSearchResultEmpty;
    private String searchContent = "";
    /**
     * Created with the activity, so posted runnables run on the main thread, where all list and
     * view updates here happen.
     */
    Handler handler = new Handler();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_list);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);// 强制输入法显示
        // BOTH turns on pull-down from the top and pull-up from the bottom, which reach the two
        // OnRefreshListener2 callbacks below.
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListview.setEmptyView(findViewById(R.id.iv_empty));
        ILoadingLayout startLabels = pullToRefreshListview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("释放刷新");
        ILoadingLayout endLabels = pullToRefreshListview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("加载中，请稍候");
        endLabels.setReleaseLabel("加载更多");

        // The check only warns; searches are still sent.
        if (!NetWorkUtil.IsNetWorkEnable(UIUtils.getContext())) {
            ToastUtils.showToast("当前网络不可用");
        }
        // 列表带有头部，位置需减一
        pullToRefreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: the first result row arrives as position 1 and reads item 0 of
                // totalDatas.
                SearchResultInfo.VideoInfo bean = (SearchResultInfo.VideoInfo) adapter.getItem(position - 1);
                LogUtil.d("%s", "id:" + bean);
                Intent intent = new Intent(SearchListActivity.this, VideoPlayActivity.class);
                // playurl goes out as the videoId extra and VideoId as the id extra.
                intent.putExtra("videoId", bean.playurl);
                intent.putExtra("id", bean.VideoId);
                startActivity(intent);
            }
        });

        // 下拉刷新与上拉加载
        pullToRefreshListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads page 1, which clears totalDatas when the reply comes.
                currentPage = 1;
                requestNet(currentPage, Constants.USER_ID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalPage 3 and currentPage 3 this becomes 4, no request is sent,
                // and only the toast and the refresh end follow; currentPage stays 4 until a
                // pull-down or a search resets it.
                currentPage += 1;
                if (currentPage > totalPage) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("没有更多数据了...");
                            pullToRefreshListview.onRefreshComplete();
                        }
                    }, 500);
                } else {
                    requestNet(currentPage, Constants.USER_ID);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                    // The search key starts again from page 1, so a later pull-up loads page 2.
                    currentPage = 1;
                    requestNet(1, Constants.USER_ID);
                }
                return handled;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isSearch tracks whether the box holds text; clearing the box also puts the
                // btn_quxiao image on the back button.
                if (!TextUtils.isEmpty(s)) {
                    isSearch = true;
                } else {
                    isSearch = false;
                    ivBackOrSearch.setImageResource(R.mipmap.btn_quxiao);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivBackOrSearch.setOnClickListener(this);

        // 搜索界面传来的关键字, 立即搜索
        searchContent = getIntent().getStringExtra("searchContent");
        // The keyword is put into the box before the request because requestNet reads the keyword
        // from etSearch, not from searchContent.
        if (!TextUtils.isEmpty(searchContent)) {
            etSearch.setText(searchContent);
            requestNet(1, Constants.USER_ID);
        }
    }

    private boolean isSearch = false;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_or_search:
                // This button always closes the screen; it never starts a search.
                finish();
                break;
        }
    }

    /**
     * 获取搜索结果网络数据
     *
     * @param currentPage 加载第几页
     */
    private void requestNet(final int currentPage, String userId) {
        // An empty or whitespace-only keyword never reaches the network; a toast is shown and a
        // pull's refresh ends.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("搜索关键字不能为空");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListview.onRefreshComplete();
                }
            }, 500);
        } else {

            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); // 隐藏键盘
            // Page, page size and the Uri-encoded keyword go in the query string; only Appid goes
            // in the form body.
            HttpHelper httpHelper = new HttpHelper(
                    "http://bjz.interface.baomihua.com/AppInterfaceService.asmx/getSearchData?Pn=" + currentPage
                            + "&Pn_size=" + pageItemSize + "&Keyword=" + Uri.encode(keyword));

            RequestBody body = new FormBody.Builder()
                    .add("Appid", Constants.APP_ID)
                    .build();

            httpHelper.postAsync(body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("%s", "联网请求失败");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 上拉失败的页下次重新加载
                            if (currentPage > 1) {
                                // The parameter currentPage is the page that failed, and the field
                                // is set one below it. Example: page 3 fails, the field becomes 2,
                                // and the next pull-up asks for page 3 again. A failure on page 1
                                // leaves the field at 1.
                                SearchListActivity.this.currentPage = currentPage - 1;
                            }
                            pullToRefreshListview.onRefreshComplete();
                        }
                    }, 500);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full before parsing; parseJson also writes totalPage at
                    // this point, before the posted runnable runs.
                    String jsonStr = response.body().string();
                    LogUtil.d("%s", "SearchListActivity联网请求数据成功：" + jsonStr);

                    final List<SearchResultInfo.VideoInfo> data = parseJson(jsonStr);// 解析json
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentPage here is the final parameter, the page this reply is for,
                            // not the field, so a later pull that changes the field does not
                            // change how this reply is merged.
                            if (currentPage == 1) {
                                // Page 1 clears totalDatas even when data is null, so a failed
                                // first page empties the list without showing tvSearchResultEmpty.
                                totalDatas.clear();
                                if (data != null && data.size() > 0) {
                                    tvSearchResultEmpty.setVisibility(View.GONE);
                                    totalDatas.addAll(data);

                                    if (adapter == null) {
                                        // Built only once; later searches reuse it because it
                                        // wraps totalDatas itself.
                                        adapter = new MyAdapter(totalDatas);
                                        pullToRefreshListview.setAdapter(adapter);
                                    }
                                } else if (data != null && data.size() == 0) {
                                    // An empty list, which parseJson returns only for errno 2,
                                    // shows the no-result text.
                                    tvSearchResultEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (data != null && data.size() > 0) {
                                    totalDatas.addAll(data);
                                }
                            }

                            // adapter stays null until a page 1 reply has held items.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            // Runs on every reply, with or without data, so the pull indicator
                            // does not stay up after a response.
                            pullToRefreshListview.onRefreshComplete();

                        }
                    }, 500); // 延迟500ms
                }
            });
        }
    }

    /**
     * 解析json数据
     *
     * @param jsonStr 待解析的json字符串
     * @return 获取到的网络数据
     */
    private List<SearchResultInfo.VideoInfo> parseJson(String jsonStr) {
        // Returns an empty list for errno 2 (no results), null for errno 1, for a body that is not
        // JSON, or when Gson yields errno other than 0 or no items.
        List<SearchResultInfo.VideoInfo> data = new ArrayList<>();
        int errno = -1;
        try {
            JSONObject result = new JSONObject(jsonStr);

            // optInt gives 0 when errno is absent, and that case falls through to the Gson pass.
            errno = result.optInt("errno");
            if (errno == 2) {// 搜索结果为空
                LogUtil.d("%s", "搜索结果为空");
                return data;
            } else if (1 == errno) {
                LogUtil.d("%s", "服务器数据错误");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The body is parsed a second time, now into SearchResultInfo, to read errno, total_pn and
        // the items.
        Gson gson = new Gson();
        SearchResultInfo searchResultInfo = gson.fromJson(jsonStr, SearchResultInfo.class);
        errno = searchResultInfo.errno;
        // totalPage is set even when the items are dropped below.
        totalPage = searchResultInfo.total_pn;
        data = searchResultInfo.data;

        // Example: errno 0 with 10 items returns those 10; errno 0 with none, or errno 3, returns
        // null.
        if (0 == errno && data != null && data.size() > 0) {
            LogUtil.d("%s", "json解析成功");
        } else {
            data = null;
        }

        return data;
    }

    /**
     * Serves rows straight from the list it is given, which is totalDatas, so appending to that
     * list and calling notifyDataSetChanged is enough to show new items.
     */
    class MyAdapter extends DefaultBaseAdapter<SearchResultInfo.VideoInfo> {

        List<SearchResultInfo.VideoInfo> datas;

        public MyAdapter(List<SearchResultInfo.VideoInfo> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public Object getItem(int position) {

            // With items present it reads the list directly; with none it defers to
            // DefaultBaseAdapter.
            return datas != null && datas.size() > 0 ? datas.get(position) : super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            // A new SearchHolder is built only when no view is recycled; otherwise the holder
            // comes from the view's tag, so the holder's view must carry the holder as its tag.
            if (convertView == null) {
                holder = new SearchHolder();
            } else {
                holder = (SearchHolder) convertView.getTag();
            }

            // setData fills the holder's view with this row's item before the view is returned.
            holder.setData(datas.get(position));// 传递数据(网络加载的)
            return holder.getContentView();// 返回view对象
        }
    }
}
