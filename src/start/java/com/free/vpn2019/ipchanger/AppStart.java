/*
 * The app's start under Robolectric, its host here (mvn test -Dtest=AppStart): starts the stub
 * server, points appconfig at it, launches the manifest's launcher activity and follows the app
 * from screen to screen, printing what each shows and saving a PNG of each under target/screens/.
 * Its helpers serve the tests too.
 */
package com.free.vpn2019.ipchanger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.vpn2019.ipchanger.love.appconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import apistub.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer stub = serve();
        Application app = RuntimeEnvironment.getApplication();
        Activity list = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        show(list, "list");
        Activity main = follow(list);
        show(main, "main");
        main.findViewById(R.id.help).performClick();
        Activity help = follow(main);
        waitFor(() -> ((TextView) help.findViewById(R.id.text_county)).length() > 0);
        show(help, "help");
        stub.stop();
    }

    /** Starts the stub server and points the app's outside addresses at it. */
    public static StubServer serve() throws IOException {
        StubServer stub = new StubServer();
        appconfig.SERVERLIST_URL = "http://127.0.0.1:" + stub.port() + "/data/";
        appconfig.COUNTRY_URL = "http://127.0.0.1:" + stub.port() + "/json";
        appconfig.CHECK_HOST = "127.0.0.1";
        appconfig.CHECK_PORT = stub.port();
        return stub;
    }

    /** Runs the main looper until done holds, for 20 seconds at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity starts another one, and opens that. */
    public static Activity follow(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static void show(Activity activity, String name) throws IOException {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
