/*
 * Side menu. onCreateView inflates the menu layout and registers this fragment as the click
 * listener of its five entries. onClick maps the clicked view id to an activity class and starts
 * that activity. The fragment keeps no state between clicks.
 */
package com.belrorel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrorel.app.R;
import com.belrorel.app.activity.ConcernActivity;
import com.belrorel.app.activity.HelpActivity;
import com.belrorel.app.activity.MainActivity2;
import com.belrorel.app.activity.PersonalDataActivity;
import com.belrorel.app.activity.ThirdLoginActivity;

/**
 * 左侧菜单: 每一项打开一个界面
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.tv_personal_data).setOnClickListener(this);
        view.findViewById(R.id.tv_my_concern).setOnClickListener(this);
        view.findViewById(R.id.tv_help).setOnClickListener(this);
        view.findViewById(R.id.tv_home).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        // Each menu id selects one screen: login, personal data, my concerns or help.
        switch (v.getId()) {
            case R.id.tv_login:
                target = ThirdLoginActivity.class;
                break;
            case R.id.tv_personal_data:
                target = PersonalDataActivity.class;
                break;
            case R.id.tv_my_concern:
                target = ConcernActivity.class;
                break;
            case R.id.tv_help:
                target = HelpActivity.class;
                break;
            // tv_home and any other id fall through to MainActivity2, so a new view wired to this
            // listener opens that screen unless it gets its own case.
            default:
                target = MainActivity2.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
