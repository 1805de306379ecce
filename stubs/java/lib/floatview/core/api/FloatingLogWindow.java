// Stand-in for lib.floatview.core.api.FloatingLogWindow (debug floating-window library, not
// served here): shows a layout floating over the activity's content, through
// com.zj.easyfloat.floatingview.a.
package lib.floatview.core.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zj.easyfloat.floatingview.a;

public class FloatingLogWindow {
    private final int layoutId;
    private FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);

    private FloatingLogWindow(int layoutId) {
        this.layoutId = layoutId;
    }

    public static FloatingLogWindow layout(int layoutId) {
        return new FloatingLogWindow(layoutId);
    }

    public FloatingLogWindow layoutParams(FrameLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    public void show(Activity activity) {
        a.j().add(activity, LayoutInflater.from(activity).inflate(layoutId, null), params);
    }

    public static void dismiss(Activity activity) {
        a.j().remove();
    }
}
