/* Stand-in for androidx.recyclerview's LinearLayoutManager (not served by any registry here):
   the stand-in RecyclerView lays its items out vertically itself. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
