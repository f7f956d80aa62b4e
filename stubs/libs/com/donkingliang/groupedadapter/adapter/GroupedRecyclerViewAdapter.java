// Stand-in for com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter (donkingliang
// GroupedRecyclerViewAdapter): lays groups out flat as header, children, footer; maps adapter
// positions to (group, child), binds each row through the subclass and reports row clicks.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Every header, footer and child row gets one of these fixed types, and the layout getters
     * receive that same constant; the library asks the subclass for a view type per group and
     * child, which this stub does not do.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    /**
     * Per group, as last notified: {has header 0/1, children count, has footer 0/1}.
     */
    private final List<int[]> mStructures = new ArrayList<>();
    /**
     * Only notifyDataChanged sets this again, so after a plain notifyDataSetChanged or any other
     * RecyclerView notify the old layout is kept; the library watches every notify through an
     * adapter data observer and works the layout out again.
     */
    private boolean isDataChanged = true;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int[] structure(int groupPosition) {
        return new int[]{hasHeader(groupPosition) ? 1 : 0, getChildrenCount(groupPosition),
                hasFooter(groupPosition) ? 1 : 0};
    }

    private List<int[]> structures() {
        if (isDataChanged) {
            isDataChanged = false;
            mStructures.clear();
            for (int i = 0, count = getGroupCount(); i < count; i++) {
                mStructures.add(structure(i));
            }
        }
        return mStructures;
    }

    /**
     * Adapter position of the group's first row.
     */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            int[] s = structures().get(i);
            start += s[0] + s[1] + s[2];
        }
        return start;
    }

    /**
     * {view type, group, child (-1 for header and footer)} of an adapter position.
     */
    private int[] locate(int position) {
        int start = 0;
        List<int[]> structures = structures();
        for (int group = 0; group < structures.size(); group++) {
            int[] s = structures.get(group);
            if (s[0] == 1 && position == start) {
                return new int[]{TYPE_HEADER, group, -1};
            }
            start += s[0];
            if (position < start + s[1]) {
                return new int[]{TYPE_CHILD, group, position - start};
            }
            start += s[1];
            if (s[2] == 1 && position == start) {
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += s[2];
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemCount() {
        return groupStart(structures().size());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] at = locate(position);
                // Footer rows report no click here; the library also has a footer click listener.
                if (at[0] == TYPE_HEADER && mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, at[1]);
                } else if (at[0] == TYPE_CHILD && mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[1], at[2]);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[1]);
        } else if (at[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[1]);
        } else {
            onBindChildViewHolder(holder, at[1], at[2]);
        }
    }

    /**
     * Everything may have changed: the layout is worked out again.
     */
    public void notifyDataChanged() {
        isDataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * The group's children were added: the group now has getChildrenCount(group) of them.
     */
    public void notifyChildrenInserted(int groupPosition) {
        int[] s = structures().get(groupPosition);
        int[] now = structure(groupPosition);
        int start = groupStart(groupPosition) + s[0] + s[1];
        mStructures.set(groupPosition, new int[]{s[0], now[1], s[2]});
        if (now[1] > s[1]) {
            notifyItemRangeInserted(start, now[1] - s[1]);
        }
    }

    /**
     * All of the group's children were removed.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        int[] s = structures().get(groupPosition);
        int start = groupStart(groupPosition) + s[0];
        mStructures.set(groupPosition, new int[]{s[0], 0, s[2]});
        if (s[1] > 0) {
            notifyItemRangeRemoved(start, s[1]);
        }
    }

    public void notifyChildRangeChanged(int groupPosition, int childPosition, int count) {
        int[] s = structures().get(groupPosition);
        int end = Math.min(childPosition + count, s[1]);
        if (childPosition < end) {
            notifyItemRangeChanged(groupStart(groupPosition) + s[0] + childPosition, end - childPosition);
        }
    }

    public void notifyHeaderChanged(int groupPosition) {
        if (structures().get(groupPosition)[0] == 1) {
            notifyItemChanged(groupStart(groupPosition));
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
