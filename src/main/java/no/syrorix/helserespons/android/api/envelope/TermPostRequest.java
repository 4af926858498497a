/*
 * Posts a single term's key, version and acceptance state, all read from the TermKey when post
 * params are built.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.TermKey;

public class TermPostRequest extends BaseRequest {

    private final TermKey termsKey;

    public TermPostRequest(Context ctx, TermKey termsKey) {
        super(ctx);
        this.termsKey = termsKey;
    }

    @Override
    public PostParams getPostParams() {
        PostParams params = super.getPostParams();
        // A null TermKey throws a NullPointerException at this first getter.
        params.add(JSON.TERMS_KEY, termsKey.getKey());
        // Version and flag are sent as text, for example version 3 as "3" and acceptance as "true"
        // or "false".
        params.add(JSON.VERSION, String.valueOf(this.termsKey.getVersion()));
        params.add(JSON.ACCEPTED, String.valueOf(termsKey.isAccepted()));
        return params;
    }

    public abstract static class JSON {
        public static final String TERMS_KEY = "termsKey";
        public static final String VERSION = "version";
        public static final String ACCEPTED = "accepted";
    }


}
