// The start command's program (see README): runs the launcher, MenuActivity, under Robolectric,
// the app's host here, with the web service stand-in running, and prints what its screen shows.
package webservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixlato.com.ixlato.Activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class Start {

    public static void main(String[] args) throws Exception {
        CatalogueServer server = CatalogueServer.start();
        Result result = JUnitCore.runClasses(Launcher.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        public void launch() {
            MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
            System.out.println("MenuActivity shows:");
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                System.out.println("  [" + ((TextView) view).getText() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
