/*
 * Keeps the shown items in filteredItems, wraps each row view from onCreateItemView in a
 * ViewWrapper, binds the item at bind time and passes row clicks to one optional listener. Every
 * mutator calls notifyDataSetChanged, so each change redraws the whole list.
 */
package no.syrorix.helserespons.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown by an item view that binds it.
 */
public abstract class RecyclerViewAdapterBase<T, V extends View & ViewWrapper.Binder<T>>
        extends RecyclerView.Adapter<ViewWrapper<T, V>> {

    /**
     * getItems returns this list itself, not a copy; changes made through it are not followed by a
     * notifyDataSetChanged call.
     */
    protected List<T> filteredItems = new ArrayList<>();

    private OnItemClickListener<T, V> onItemClickListener;

    public interface OnItemClickListener<T, V> {
        void onItemClick(int position, V view, T item);
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public ViewWrapper<T, V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    /**
     * Binds the item and makes the whole row report clicks.
     */
    @Override
    public void onBindViewHolder(ViewWrapper<T, V> holder, int position) {
        T item = filteredItems.get(position);
        holder.getView().bind(item);
        // The position is read from the holder when the click happens, because the row may have
        // moved since binding; the item passed is the one captured at bind time.
        holder.getView().setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), holder.getView(), item));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public List<T> getItems() {
        return filteredItems;
    }

    public void clear() {
        filteredItems.clear();
        notifyDataSetChanged();
    }

    public void add(T item) {
        filteredItems.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        filteredItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T, V> listener) {
        onItemClickListener = listener;
    }

    /**
     * With no listener set, clicks do nothing.
     */
    protected void onItemClick(int position, V view, T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, view, item);
        }
    }
}
