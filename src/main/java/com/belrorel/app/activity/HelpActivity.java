/*
 * Collects a suggestion and a contact detail from the user and posts them as a feedback form to a
 * remote FeedbackInfo endpoint. initView wires the back and send buttons to onClick. Sending first
 * checks both fields locally, then posts asynchronously, and the callbacks report the outcome as a
 * toast on the UI thread.
 */
package com.belrorel.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrorel.app.R;
import com.belrorel.app.constant.Constants;
import com.belrorel.app.utils.HttpHelper;
import com.belrorel.app.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 帮助与反馈
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_suggestion)
    EditText etSuggestion;
    @InjectView(R.id.et_contact_mode)
    EditText etContactMode;
    @InjectView(R.id.iv_feedback)
    ImageView ivFeedback;  //发送建议

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_help);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        ivFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_feedback:
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String suggestion = etSuggestion.getText().toString().trim();
                String contactMode = etContactMode.getText().toString().trim();
                // The suggestion is checked first; each failed check breaks out of the switch
                // before any request is built, so only one toast shows at a time.
                if (TextUtils.isEmpty(suggestion)) {
                    ToastUtils.showToast("请填写建议");
                    break;
                }
                if (TextUtils.isEmpty(contactMode)) {
                    ToastUtils.showToast("请填写联系方式");
                    break;
                }
                // UserId and Appid are the fixed Constants, and Sex is always sent as "男",
                // whatever the user enters.
                HttpHelper httpHelper = new HttpHelper("http://bjz.interface.baomihua.com/AppInterfaceService.asmx/FeedbackInfo");
                RequestBody body = new FormBody.Builder()
                        .add("UserId", Constants.USER_ID)
                        .add("Appid", Constants.APP_ID)
                        .add("Sex", "男")
                        .add("Content", suggestion)
                        .add("Phone", contactMode)
                        .build();
                // The request runs asynchronously; the click returns at once, and nothing stops a
                // second tap from sending the same feedback again.
                httpHelper.postAsync(body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Callbacks arrive off the UI thread, so the toast is posted through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("反馈失败");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final boolean successful = response.isSuccessful();
                        // The body is never read, so the response is closed here to release its
                        // connection before switching threads.
                        response.close();
                        // Thanks are shown for any 2xx response, whatever the body; an error
                        // status fails as no response does.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(successful ? "感谢你的大力支持" : "反馈失败");
                            }
                        });

                    }
                });

                break;
            default:
                break;
        }
    }

}
