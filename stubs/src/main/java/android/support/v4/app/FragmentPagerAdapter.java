// Stand-in for the support library's fragment pager adapter: getCount() the page count, getItem(int) a page's
// fragment. showPage puts one page's fragment into the pager with the framework's android.app.FragmentManager,
// detaching the page shown before, as the real adapter does.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private Fragment shown;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public void showPage(ViewGroup pager, int position) {
        Fragment page = getItem(position);
        if (page == shown) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.fragmentManager.beginTransaction();
        if (shown != null) {
            transaction.detach(shown);
        }
        if (page.isDetached()) {
            transaction.attach(page);
        } else {
            transaction.add(pager.getId(), page);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.fragmentManager.executePendingTransactions();
        shown = page;
    }
}
