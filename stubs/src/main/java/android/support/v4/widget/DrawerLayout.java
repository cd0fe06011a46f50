// Stand-in for the support library's DrawerLayout; hands its work on to android.widget.FrameLayout. A child laid out
// at the start (or end) edge is a drawer: it starts hidden, k(View) shows it over the content, a(View) hides it, and
// the listener hears of each change. There is no dragging.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);

        void a(View drawerView, float slideOffset);

        void a(int newState);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void k(View drawerView) {
        if (h(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        if (listener != null) {
            listener.a(drawerView);
        }
    }

    public void a(View drawerView) {
        if (!h(drawerView)) {
            return;
        }
        drawerView.setVisibility(GONE);
        if (listener != null) {
            listener.b(drawerView);
        }
    }

    public boolean h(View drawerView) {
        if (drawerView.getParent() != this || !isDrawer(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a drawer");
        }
        return drawerView.getVisibility() == VISIBLE;
    }

    private boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }
}
