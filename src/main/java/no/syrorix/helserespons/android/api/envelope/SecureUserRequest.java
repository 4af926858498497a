/*
 * Adds no fields to BaseRequest; it only passes the context on.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

public class SecureUserRequest extends BaseRequest {
    public SecureUserRequest(Context ctx) {
        super(ctx);
    }
}
