/*
 * Shows items of any type in a Spinner by their toString text, using SpinnerView for the closed
 * spinner and SpinnerDropdownView for each dropdown row, and reusing the passed convertView when
 * there is one.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.SpinnerDropdownView;
import no.syrorix.helserespons.android.view.SpinnerDropdownView_;
import no.syrorix.helserespons.android.view.SpinnerView;
import no.syrorix.helserespons.android.view.SpinnerView_;

public class SpinnerAdapter<T> extends ArrayAdapter<T> {

    public SpinnerAdapter(Context context) {
        super(context, 0);
        setDropDownViewResource(R.layout.sender_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerView view;
        if (convertView == null) {
            view = SpinnerView_.build(getContext());
        } else {
            // The cast is unchecked, so convertView must be a view that this method returned
            // earlier.
            view = (SpinnerView) convertView;
        }
        // Items must not be null, because toString is called on each.
        view.bind(getItem(position).toString());
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            SpinnerDropdownView view = SpinnerDropdownView_.build(getContext());
            view.bind(getItem(position).toString());
            return view;
        } else {
            ((SpinnerDropdownView) convertView).bind(getItem(position).toString());
            return convertView;
        }
    }
}
