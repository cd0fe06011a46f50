// Stand-in for the support library's ViewDragHelper: named only in a cast inside the app's reflection on
// DrawerLayout, whose stand-in has no dragger, so nothing of it is used.
package android.support.v4.widget;

public class ViewDragHelper {
}
