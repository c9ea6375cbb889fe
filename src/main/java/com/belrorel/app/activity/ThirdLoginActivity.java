/*
 * Shows a login screen where WeChat login is allowed only while the protocol box is ticked. A tap
 * on the protocol row flips isAgreeProtocol, which starts true, and swaps the box image. A tap on
 * the WeChat icon then either sends a SendAuth request through BaseApp.iwxapi or shows a toast,
 * and the back text closes the screen.
 */
package com.belrorel.app.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.belrorel.app.BaseApp;
import com.belrorel.app.R;
import com.belrorel.app.utils.ToastUtils;
import com.belrorel.app.view.ClickLinearLayout;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_agree_protocol)
    ImageView ivAgreeProtocol;
    @InjectView(R.id.tv_protocol)
    TextView tvProtocol;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.ll_protocol)
    ClickLinearLayout llProtocol;
    @InjectView(R.id.iv_weixin)
    ImageView ivWeixin;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_third_login);
    }

    boolean isAgreeProtocol = true;

    @Override
    protected void initView() {
        // Injection runs here, so the setContentView in initLayout must already have run, or the
        // required views are not found.
        ButterKnife.inject(this);
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        tvBack.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        llProtocol.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_weixin:
                if (this.isAgreeProtocol) {
                    ToastUtils.showToast("使用微信进行登录");
                    WXLogin();
                } else {
                    ToastUtils.showToast("要同意协议，才能登录");
                }
                break;
            case R.id.ll_protocol:
                // Example: from the start state (true), one tap shows kuang_bai and sets the flag
                // to false, so the WeChat icon then only shows the must-agree toast; a second tap
                // shows kuang_lv and sets it back to true.
                if (isAgreeProtocol) {
                    ivAgreeProtocol.setImageResource(R.mipmap.kuang_bai);
                } else {
                    ivAgreeProtocol.setImageResource(R.mipmap.kuang_lv);
                }
                isAgreeProtocol = !isAgreeProtocol;
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void WXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for access to the user's profile; state comes back unchanged
        // with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        BaseApp.iwxapi.sendReq(req);
    }
}
