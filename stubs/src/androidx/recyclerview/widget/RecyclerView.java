/* Stand-in for androidx.recyclerview (not served by any registry here): a vertical LinearLayout
   that asks its Adapter for one ViewHolder per item and shows their itemViews. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The layout manager is ignored here, unlike androidx, where it lays out the items.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showItems();
    }

    private <VH extends ViewHolder> void bind(Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    /**
     * Every item gets a fresh holder, bound at once, unlike androidx, which binds only visible
     * items and reuses holders.
     */
    void showItems() {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            bind(adapter, position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
