package testsupport.start;

import android.app.Activity;

import com.fast.secure.unlimited.ui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.screens.Screens;

/**
 * The start command (README): the backend replacement, FasterApplication from the manifest (the
 * runner creates it), the launcher activity, and the main looper until MainActivity or 60 s;
 * prints each activity and saves a PNG of each screen under target/screens/.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int shots = 0;

    @Test
    public void start() throws Exception {
        BackendServer backend = null;
        try {
            backend = Backend.start();
            System.out.println("backend: " + backend.url());
        } catch (Throwable e) {
            System.out.println("backend: not started (" + e + "), starting without it");
        }
        try {
            List<Activity> reached = AppStarter.run(MainActivity.class, 60000, (activity, leaving) -> {
                if (leaving) {
                    Screens.save(activity, String.format("%02d-%s", ++shots, activity.getClass().getSimpleName()));
                }
            });
            Activity last = reached.isEmpty() ? null : reached.get(reached.size() - 1);
            System.out.println(last instanceof MainActivity ? "reached MainActivity" : "time limit: MainActivity not reached");
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }
}
