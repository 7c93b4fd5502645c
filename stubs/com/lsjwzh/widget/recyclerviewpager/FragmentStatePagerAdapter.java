// Stand-in for lsjwzh RecyclerViewPager: FragmentStatePagerAdapter, a RecyclerView adapter that
// hosts one fragment per item through the given FragmentManager and keeps the state of those it
// removes.
package com.lsjwzh.widget.recyclerviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStatePagerAdapter
        extends RecyclerView.Adapter<FragmentStatePagerAdapter.FragmentViewHolder> {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for a page, given the state saved when it was last removed (or null). */
    public abstract Fragment getItem(int position, Fragment.SavedState savedState);

    /** Told after a page's fragment has been removed. */
    public abstract void onDestroyItem(int position, Fragment fragment);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentViewHolder(container);
    }

    /** The fragment goes in once the container is attached, where the FragmentManager can find it. */
    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position) {
        if (holder.fragment != null && holder.position != position) {
            removeFragment(holder);
        }
        holder.position = position;
        if (holder.itemView.isAttachedToWindow()) {
            addFragment(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(FragmentViewHolder holder) {
        addFragment(holder);
    }

    @Override
    public void onViewDetachedFromWindow(FragmentViewHolder holder) {
        removeFragment(holder);
    }

    private void addFragment(FragmentViewHolder holder) {
        if (holder.fragment != null || holder.position == RecyclerView.NO_POSITION || fragmentManager.isDestroyed()) {
            return;
        }
        Fragment.SavedState state = savedStates.get(holder.position);
        Fragment fragment = getItem(holder.position, state);
        if (fragment == null) {
            return;
        }
        if (state != null && !fragment.isAdded()) {
            fragment.setInitialSavedState(state);
        }
        holder.fragment = fragment;
        fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
    }

    private void removeFragment(FragmentViewHolder holder) {
        Fragment fragment = holder.fragment;
        if (fragment == null) {
            return;
        }
        holder.fragment = null;
        if (fragment.isAdded() && !fragmentManager.isDestroyed()) {
            savedStates.put(holder.position, fragmentManager.saveFragmentInstanceState(fragment));
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        onDestroyItem(holder.position, fragment);
    }

    public static class FragmentViewHolder extends RecyclerView.ViewHolder {
        private Fragment fragment;
        private int position = RecyclerView.NO_POSITION;

        FragmentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
