// Stand-in for AndroidX DrawerLayout: the second child is the drawer panel, shown or hidden
// without animation.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // AndroidX finds drawers by their layout_gravity; here only position counts.
        View panel = getChildAt(1);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public void open() {
        View panel = getChildAt(1);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    public void closeDrawers() {
        View panel = getChildAt(1);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public boolean isOpen() {
        View panel = getChildAt(1);
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }
}
