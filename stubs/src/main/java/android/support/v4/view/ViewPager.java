// Stand-in for the support library's ViewPager; an android.widget.FrameLayout that shows one page of its adapter at a
// time (no swiping). Moving to another page tells the listener b(int) and onPageScrolled(page, 0, 0), as the real
// pager does at the end of a move; moving to the page already shown does nothing.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.l;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void a(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }

    private l adapter;
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(l adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter.a() > 0) {
            adapter.showPage(this, 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.a() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        adapter.showPage(this, item);
        if (listener != null) {
            listener.b(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }
}
