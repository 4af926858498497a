/*
 * Creates AppointmentItemView rows for AppointmentItem data on top of RecyclerViewAdapterBase.
 * Each row view is built from the context field, which this class never assigns, so it must be set
 * before the first row is created.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import no.syrorix.helserespons.android.model.AppointmentItem;
import no.syrorix.helserespons.android.view.AppointmentItemView;
import no.syrorix.helserespons.android.view.AppointmentItemView_;

public class AppointmentAdapter extends RecyclerViewAdapterBase<AppointmentItem, AppointmentItemView> {

    protected Context context;

    @Override
    protected AppointmentItemView onCreateItemView(ViewGroup parent, int viewType) {
        return AppointmentItemView_.build(context);
    }
}
