package no.syrorix.helserespons.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one item view of a RecyclerViewAdapterBase.
 */
public class ViewWrapper<T, V extends View & ViewWrapper.Binder<T>> extends RecyclerView.ViewHolder {

    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }

    /**
     * An item view that shows one item.
     */
    public interface Binder<T> {
        void bind(T data);
    }
}
