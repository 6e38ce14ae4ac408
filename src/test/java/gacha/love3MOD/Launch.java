/*
 * Launches the app the way a launcher would: resolves the package's launch intent, builds that
 * activity and advances 4 s of looper time. It then builds whatever activity the first one started
 * and prints that screen's view tree, indented two spaces per level. No billing shadow is
 * configured here.
 */
package gacha.love3MOD;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints the screen that the launcher opens: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Four seconds covers the splash delay, which the splash tests pin between 3.4 and 3.5 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = start(shadowOf(launcher).getNextStartedActivity());
        System.out.println(launcher.getLocalClassName() + " opened " + screen.getLocalClassName() + ":");
        print(screen.findViewById(android.R.id.content), "");
    }

    private static Activity start(Intent intent) throws Exception {
        // The class named by the intent's component is loaded and narrowed to Activity; a
        // non-activity class makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Prints depth-first, each view before its children. A TextView's text is shown in quotes, and
     * the loop's instanceof check gives non-groups no children.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
