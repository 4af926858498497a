/*
 * Factory subclass that creates MessageAdapter instances from a context and an optional root
 * fragment. init_ is empty, so rebind only replaces context_, which nothing here reads.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;

public final class MessageAdapter_
        extends MessageAdapter {
    private Context context_;
    private Object rootFragment_;

    private MessageAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private MessageAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MessageAdapter_ getInstance_(Context context) {
        return new MessageAdapter_(context);
    }

    public static MessageAdapter_ getInstance_(Context context, Object rootFragment) {
        return new MessageAdapter_(context, rootFragment);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
