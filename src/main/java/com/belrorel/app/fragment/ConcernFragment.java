/*
 * Followed-PGC page. PageFragment posts the request and calls parseJson, which takes the "data"
 * array from the reply and maps it to MyConcernInfo items. The adapter shows each item through a
 * ConcernHolder and, when its 已关注 label is clicked, removes the row from the list only; no request
 * is sent.
 */
package com.belrorel.app.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.belrorel.app.adapter.DefaultBaseAdapter;
import com.belrorel.app.bean.MyConcernInfo;
import com.belrorel.app.holder.ConcernHolder;

import java.util.List;

/**
 * 关注页: FocusInfo 中关注的 PGC, 点击已关注移除该项
 */
public class ConcernFragment extends PageFragment<MyConcernInfo> {

    public ConcernFragment() {
        super("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/FocusInfo");
        adapter = new DefaultBaseAdapter<MyConcernInfo>(datas) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled row carries its holder as its tag, set by BaseHolder, so only a fresh
                // row inflates a new layout.
                ConcernHolder holder = convertView == null ? new ConcernHolder() : (ConcernHolder) convertView.getTag();
                holder.setData(datas.get(position));
                holder.tv_concern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this row was bound; clicking row 1
                        // of three moves the old row 2 to index 1.
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                });
                return holder.getContentView();
            }
        };
    }

    @Override
    protected List<MyConcernInfo> parseJson(String jsonStr) {
        // A reply with no "data" key gives null, which PageFragment ignores.
        return new Gson().fromJson(JsonParser.parseString(jsonStr).getAsJsonObject().get("data"),
                new TypeToken<List<MyConcernInfo>>() {
                }.getType());
    }
}
