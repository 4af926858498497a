package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import no.syrorix.helserespons.android.api.util.ParamPostable;
import no.syrorix.helserespons.android.api.util.PostParams;

/**
 * Each request will extend this class and add fields as needed
 */

public class BaseRequest implements ParamPostable {
    /**
     * Kept so subclasses can reach the database and string resources while they are built.
     */
    private Context context;

    public BaseRequest(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns a new empty set on every call; subclasses call this first and then add their own
     * fields.
     */
    @Override
    public PostParams getPostParams() {
        return new PostParams();
    }

    protected Context getContext() {
        return this.context;
    }
}
