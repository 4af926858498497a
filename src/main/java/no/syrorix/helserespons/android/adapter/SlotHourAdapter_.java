/*
 * Builds SlotHourAdapter instances through static factories and copies the given context into the
 * context field that onCreateItemView uses to build rows. rebind replaces that context later.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;

public final class SlotHourAdapter_ extends SlotHourAdapter {
    private Context context_;
    private Object rootFragment_;

    private SlotHourAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private SlotHourAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SlotHourAdapter_ getInstance_(Context context) {
        return new SlotHourAdapter_(context);
    }

    public static SlotHourAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SlotHourAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Affects only rows created after the call; existing views keep the old context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
