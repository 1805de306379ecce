package testsupport.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fast.secure.unlimited.ui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import backend.BackendServer;
import testsupport.backend.Backend;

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
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            List<Activity> reached = AppStarter.run(MainActivity.class, 60000, (activity, leaving) -> {
                if (leaving) {
                    save(activity, dir);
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

    private void save(Activity activity, File dir) {
        try {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getPath());
        } catch (Exception e) {
            System.out.println("screen of " + activity.getClass().getSimpleName() + " not saved: " + e);
        }
    }
}
