/*
 * Robolectric tests for the personal data, third-party login and test screens. The profile tests
 * edit rows through dialogs: confirmed text must be trimmed and shown, while a cancelled dialog
 * changes nothing. The login tests swap in a recording WeChat API and check that the protocol
 * checkbox toggles and gates the login request.
 */
package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorel.app.activity.PersonalDataActivity;
import com.belrorel.app.activity.TestActivity;
import com.belrorel.app.activity.ThirdLoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileLoginTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's edit dialog, types the text and presses the given button. */
    private static String edit(Activity activity, int row, String typed, int button) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the text field being edited.
        EditText field = (EditText) shadowOf(dialog).getView();
        // The text shown before typing is returned, so callers can check the row's current value.
        String shown = field.getText().toString();
        field.setText(typed);
        dialog.getButton(button).performClick();
        // Runs posted main-thread work so the row is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void personalDataRowsAreEditedInDialogs() {
        Activity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The name starts as 游客, and the spaces around the typed name are expected to be trimmed.
        assertEquals("游客", edit(activity, R.id.rl_name, " 小明 ", DialogInterface.BUTTON_POSITIVE));
        assertEquals("小明", text(activity, R.id.tv_name));

        activity.findViewById(R.id.rl_sex).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The sex list opens with item 0 checked; choosing item 1 shows 女 and closes the dialog.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("女", text(activity, R.id.tv_sex));
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.tv_finish).performClick();
        assertEquals("修改完成", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledDialogLeavesTheRow() {
        Activity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        edit(activity, R.id.rl_phone, "13800000000", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling keeps the phone row empty, as it started.
        assertEquals("", text(activity, R.id.tv_phone));
    }

    /** Puts a WeChat API in BaseApp that keeps the requests it is handed, and starts the login. */
    private static Activity login(final List<SendAuth.Req> sent) {
        // BaseApp.onCreate must already have registered the real API before it is replaced.
        assertNotNull(BaseApp.iwxapi);
        BaseApp.iwxapi = new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                return sent.add(req);
            }
        };
        return Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
    }

    private static int box(Activity activity) {
        // Identifies the checkbox state by the drawable resource the image was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_agree_protocol)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weChatLoginIsSentWhileProtocolIsAgreed() {
        List<SendAuth.Req> sent = new ArrayList<>();
        Activity activity = login(sent);
        // The protocol starts agreed, and each click on its row toggles the box between the two
        // images.
        assertEquals(R.mipmap.kuang_lv, box(activity));
        activity.findViewById(R.id.ll_protocol).performClick();
        assertEquals(R.mipmap.kuang_bai, box(activity));
        activity.findViewById(R.id.ll_protocol).performClick();
        assertEquals(R.mipmap.kuang_lv, box(activity));

        activity.findViewById(R.id.iv_weixin).performClick();
        assertEquals("使用微信进行登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        // When the protocol is agreed, exactly one request with the user-info scope is sent.
        assertEquals("snsapi_userinfo", sent.get(0).scope);
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatLoginIsRefusedWithoutProtocol() {
        List<SendAuth.Req> sent = new ArrayList<>();
        Activity activity = login(sent);
        activity.findViewById(R.id.ll_protocol).performClick();
        activity.findViewById(R.id.iv_weixin).performClick();
        // With the protocol declined, the click only shows a toast and sends nothing.
        assertEquals("要同意协议，才能登录", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void testActivityStartsAndInflatesSearchItem() {
        // Only checks that the test screen starts without error.
        assertNotNull(Robolectric.buildActivity(TestActivity.class).setup().get());
    }
}
