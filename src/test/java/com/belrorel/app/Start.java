package com.belrorel.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test (the default test run skips it): `mvn -q test -Dtest=Start`. It
 * starts the stand-in server, points the proxy setting at it, launches the manifest's launcher
 * activity, waits for the recommend page's rows, saves target/start.png of the window and prints
 * the texts on the screen; then it taps 关注 and prints the texts of the concern page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        final Activity activity = TestSupport.launch();
        // The result is not checked: if no rows come within ten seconds the image is saved anyway.
        TestSupport.waitFor(() -> TestSupport.page(activity, 0).getCount() > 0);
        View root = activity.getWindow().getDecorView();
        // The window has to be laid out, as createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- 推荐 (target/start.png)");
        print(root);

        activity.findViewById(R.id.tv_concern).performClick();
        TestSupport.waitFor(() -> TestSupport.page(activity, 1).getCount() > 0);
        // Drawing the window runs the pager's scroll to the concern page before its texts are
        // printed.
        TestSupport.settle(activity);
        System.out.println("---- 关注");
        print(root);
    }

    /** Prints the text of each text view that shows on the screen. */
    private static void print(View view) {
        // Views clipped off the screen, such as the pager's other page, are skipped with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
