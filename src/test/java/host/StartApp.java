/*
 * Drives the app's launch under Robolectric. A local server and the contacts provider are wired in
 * before the launcher is created, so anything it does during setup already reaches them. Then each
 * activity started in turn is built, made visible and given time for background work. Its texts
 * are printed and its window is saved as a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.contacts.activity.ContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, doing the host's part only: the Welrerio server
 * replacement, the contacts provider stand-in, the launcher activity and the activities it opens.
 * Prints the texts each screen shows and saves it as target/screen-N-Name.png. Run it with
 * `mvn test -Dtest=StartApp` (the test run leaves it out: it checks nothing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WelrerioServer server = WelrerioServer.start(0);
        // SimpleHttpClient reads this property on every request, so app traffic goes to the server
        // started above.
        System.setProperty(SimpleHttpClient.PROPERTY_SERVER, server.getUrl());
        // Registers the provider under the contacts authority so resolver calls for contacts reach
        // it.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Activity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        for (int screen = 1; ; screen++) {
            // Only the first intent started by the current activity is followed; the next pass
            // asks the newly built activity, and the loop ends when an activity starts nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the decor view to a window so it is laid out and has a size to
            // draw.
            activity = Robolectric.buildActivity(type, next).setup().visible().get();
            waitForBackgroundWork();
            show(activity, screen);
        }
        server.stop();
    }

    private static void waitForBackgroundWork() throws InterruptedException {
        // Twenty rounds of 50 ms, about one second in all: sleeping lets background threads post
        // results, and idle() runs them on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // A zero width or height, as before layout, would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   saved " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped; visible views print depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
