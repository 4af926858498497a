/*
 * Keeps a set of checked list positions on top of an ArrayAdapter so that a list can switch into a
 * mode where several rows are selected at once. Positions, not items, are stored, and
 * getCheckedItems maps them back through getItem when it is called. Subclasses call
 * updateBackgroundState while building a row to show its checked state.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectionAdapter<T> extends ArrayAdapter<T>{

    private boolean multiMode = false;

    /**
     * Positions of checked rows. Because this is a HashSet, checking the same position twice keeps
     * one entry, and iteration order in getCheckedItems does not follow list order.
     */
    private HashSet<Integer> checkedItems = new HashSet<>();

    public MultiSelectionAdapter(Context context) {
        super(context, 0);
    }

    public void enterMultiMode() {
        multiMode = true;
        notifyDataSetChanged();
    }

    /**
     * multiMode is still true during the loop, so each setChecked call here also redraws.
     */
    public void exitMultiMode() {
        checkedItems.clear();
        for (int i = 0; i < getCount(); i++) {
            setChecked(i, false);
        }
        multiMode = false;
        notifyDataSetChanged();
    }

    public boolean isChecked(int position) {
        return checkedItems.contains(position);
    }

    public void setChecked(int pos, boolean checked) {
        if (checked) {
            checkedItems.add(pos);
        } else {
            checkedItems.remove(pos);
        }
        // Redraws only in multi mode; outside it the set changes without a redraw.
        if (multiMode) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always redraws, even outside multi mode.
     */
    public void toggleChecked(int pos) {
        if (checkedItems.contains(pos)) {
            checkedItems.remove(pos);
        } else {
            checkedItems.add(pos);
        }
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        return checkedItems == null ? 0 : checkedItems.size();
    }

    /**
     * Checks every current position from 0 to getCount() minus one.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            setChecked(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the background drawable first, then its state, so a selector resource shows its checked
     * item for checked positions; the negated attribute marks the state as unset.
     */
    protected void updateBackgroundState(int position, View selectionOverlay, int backgroundResource) {
        selectionOverlay.setBackgroundResource(backgroundResource);
        if (isChecked(position)) {
            selectionOverlay.getBackground().setState(new int[]{android.R.attr.state_checked});
        } else {
            selectionOverlay.getBackground().setState(new int[]{-android.R.attr.state_checked});
        }
    }

    /**
     * Items come back in HashSet iteration order of their positions.
     */
    public ArrayList<T> getCheckedItems() {
        ArrayList<T> filtered = new ArrayList<>();
        for (Integer pos : checkedItems) {
            filtered.add(getItem(pos));
        }
        return filtered;
    }
}
