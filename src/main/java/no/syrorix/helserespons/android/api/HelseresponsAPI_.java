/*
 * Fills the parent's context and service fields, then runs afterInject. Each getInstance_ call and
 * each rebind builds a fresh HelseresponsService_ with its own template and reruns that setup.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

public final class HelseresponsAPI_
    extends HelseresponsAPI
{

    private Context context_;

    private HelseresponsAPI_(Context context) {
        context_ = context;
        init_();
    }

    public static HelseresponsAPI_ getInstance_(Context context) {
        return new HelseresponsAPI_(context);
    }

    private void init_() {
        context = context_;
        service = new HelseresponsService_(context_);
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
