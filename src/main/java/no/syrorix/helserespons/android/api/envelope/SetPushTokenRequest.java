/*
 * Sends a push token and its service provider as post params under literal keys.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import no.syrorix.helserespons.android.api.util.PostParams;

public class SetPushTokenRequest extends BaseRequest {

    private final String pushToken;
    private final String serviceProvider;


    public SetPushTokenRequest(Context context,
                               String pushToken,
                               String serviceProvider) {
        super(context);

        this.pushToken = pushToken;
        this.serviceProvider = serviceProvider;
    }


    @Override
    public PostParams getPostParams() {
        PostParams pp = super.getPostParams();

        // Only the token is checked: a null or empty token throws, while a null service provider
        // is passed on as it is.
        if (this.pushToken == null || this.pushToken.equals("")) {
            throw new RuntimeException("Push token not set in request");
        }

        pp.add("push_token", this.pushToken);
        pp.add("service_provider", this.serviceProvider);

        return pp;
    }

}
