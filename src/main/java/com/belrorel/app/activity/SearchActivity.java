/*
 * Search entry screen that keeps past queries in a local database and opens SearchListActivity
 * with the query. The top-left icon acts as cancel or search depending on whether the input has
 * text, tracked in isSearch by the text watcher. onResume reloads the history grid from DbDao each
 * time the screen returns. writeHistory records a query, inserting it or refreshing its time,
 * before opening the result list.
 */
package com.belrorel.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorel.app.R;
import com.belrorel.app.db.DbDao;
import com.belrorel.app.utils.ToastUtils;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_delete_history;
    private EditText et_search;
    private GridView gridView;
    private ArrayAdapter<String> adapter;
    private DbDao dao;
    private List<String> historys;
    private String searchContent;
    InputMethodManager imm;
    /**
     * True while the input holds text; decides whether the shared icon searches or closes the
     * screen.
     */
    private boolean isSearch = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        super.initView();
        dao = DbDao.getInstance(this);
        //初始化组件
        final ImageView iv_back_or_search = (ImageView) findViewById(R.id.iv_back_or_search);
        gridView = (GridView) findViewById(R.id.gv);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_delete_history = (ImageView) findViewById(R.id.iv_delete_history);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //设置点击事件
        iv_back_or_search.setOnClickListener(this);
        iv_delete_history.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history entry only fills the input. The text watcher then switches the
                // icon to search, and the search itself still has to be triggered.
                if (historys != null && historys.size() > 0) {
                    et_search.setText(historys.get(position));
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //完成键盘动作的监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                    //搜索
                    writeHistory();
                }
                return handled;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so spaces alone switch to search mode; writeHistory
                // then trims the text and answers with a toast.
                if (!TextUtils.isEmpty(s)) {
                    //显示搜索图标
                    isSearch = true;
                    iv_back_or_search.setImageResource(R.mipmap.btn_sousuo);
                } else {
                    isSearch = false;
                    iv_back_or_search.setImageResource(R.mipmap.btn_quxiao);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化搜索历史记录
        historys = dao.queryData();
        // An adapter is created only for a non-empty history, and an existing adapter is notified
        // either way.
        if (historys != null && historys.size() > 0) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historys);
            gridView.setAdapter(adapter);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_history:
                // Clears both the stored rows and the in-memory list, then refreshes the grid.
                dao.deleteData();
                historys.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_back_or_search:
                if (isSearch) {
                    //搜索
                    writeHistory();
                } else {
                    //退出界面
                    finish();
                }
                break;
        }
    }

    /**
     * Reads and trims the query and hides the keyboard first, so the keyboard closes even when the
     * query is empty and only a toast follows.
     */
    private void writeHistory() {
        searchContent = et_search.getText().toString().trim();
        //关闭键盘
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.showToast("请输入搜索关键字");
        } else {
            // A fresh query decides between insert and update, so the same text is never inserted
            // twice from here. The historys field is not changed until the next onResume.
            List<String> historys = dao.queryData();
            if (!historys.contains(searchContent)) {
                //新增搜索记录
                dao.insertData(searchContent, System.currentTimeMillis());
            } else {
                //更改搜索记录
                dao.updateData(searchContent, System.currentTimeMillis());
            }
            Intent intent = new Intent(this, SearchListActivity.class);
            intent.putExtra("searchContent", searchContent);
            startActivity(intent);
        }
    }
}
