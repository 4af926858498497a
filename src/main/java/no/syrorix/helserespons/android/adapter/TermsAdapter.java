/*
 * Shows TermKey items as TermItemView rows in a RecyclerView. Only a tap on the row's accepted
 * view is forwarded, through onItemClick, with the holder's current adapter position, the view and
 * the item.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.view.TermItemView;
import no.syrorix.helserespons.android.view.TermItemView_;

public class TermsAdapter extends RecyclerViewAdapterBase<TermKey, TermItemView> {

    protected Context context;

    @Override
    protected TermItemView onCreateItemView(ViewGroup parent, int viewType) {
        return TermItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<TermKey, TermItemView> holder, int position) {
        holder.getView().bind(filteredItems.get(position));
        // A new listener replaces the old one on each bind, so a recycled view reports its current
        // item.
        holder.getView().findViewById(R.id.accepted).setOnClickListener(v ->
                onItemClick(holder.getAdapterPosition(),
                        holder.getView(),
                        filteredItems.get(position)));
    }

}
