/*
 * Lets the user edit the name, sex and phone shown on a profile screen through dialogs. initLayout
 * binds the views, and initView routes the five clickable ones to onClick. onClick opens a
 * free-text dialog for name and phone, or a two-choice dialog for sex. Edits only change the text
 * on screen, and the finish button only shows a toast.
 */
package com.belrorel.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrorel.app.R;
import com.belrorel.app.utils.ToastUtils;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_finish)
    TextView tvFinish;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.rl_name)
    RelativeLayout rlName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.rl_sex)
    RelativeLayout rlSex;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personal_data);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_name:
                showDialog(tvName);
                break;
            case R.id.rl_sex:
                showSexDialog(tvSex);
                break;
            case R.id.rl_phone:
                showDialog(tvPhone);
                break;
            case R.id.tv_finish:
                ToastUtils.showToast("修改完成");
                break;
        }
    }

    /**
     * Fills an input box with the trimmed current text. OK writes the trimmed input back, so an
     * empty input blanks the field, while cancel leaves the field unchanged.
     */
    public void showDialog(final TextView textView) {
        String name = textView.getText().toString().trim();
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("请输入要修改的内容");
        final EditText et = new EditText(this);
        //设置原来的内容
        et.setText(name);
        adb.setView(et);

        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(et.getText().toString().trim());
            }
        });

        adb.setNegativeButton("取消", null);

        adb.show();
    }

    /**
     * Preselects the option that matches the current text. Any other text, including empty text,
     * keeps the default 0, so the first option is checked.
     */
    public void showSexDialog(final TextView textView) {
        String sex = textView.getText().toString().trim();
        int checkedItem = 0;
        if ("男".equals(sex)) {
            checkedItem = 0;
        } else if ("女".equals(sex)) {
            checkedItem = 1;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("请选择性别");
        final String[] arr = {"男", "女"};
        adb.setSingleChoiceItems(arr, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped option's index in arr, so the chosen label is written and
                // the dialog closes without an OK button.
                String select = arr[which];
                textView.setText(select);
                dialog.dismiss();
            }
        });

        adb.show();
    }
}
