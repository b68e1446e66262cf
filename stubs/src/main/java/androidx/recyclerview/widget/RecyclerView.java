// Stand-in for AndroidX RecyclerView: an empty view group that can describe itself for error
// messages.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No adapter and no items, so there is nothing to place.
    }

    public String exceptionLabel() {
        // AndroidX's label also lists the adapter and the layout manager.
        return " " + super.toString() + ", context:" + getContext();
    }
}
