/*
 * Factory subclass that creates AppointmentAdapter instances and fills the inherited context field
 * from the given context. The optional root fragment is stored but not read here.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;

public final class AppointmentAdapter_ extends AppointmentAdapter {

    private Context context_;
    private Object rootFragment_;

    private AppointmentAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private AppointmentAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AppointmentAdapter_ getInstance_(Context context) {
        return new AppointmentAdapter_(context);
    }

    public static AppointmentAdapter_ getInstance_(Context context, Object rootFragment) {
        return new AppointmentAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Because onCreateItemView reads context only when a row is created, rebinding affects only
     * rows built afterwards.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
