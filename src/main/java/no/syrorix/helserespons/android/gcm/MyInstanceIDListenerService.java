/*
 * Receives instance ID token refresh callbacks from Google Play services.
 */
package no.syrorix.helserespons.android.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService
{
    @Override
    public void onTokenRefresh()
    {

    }
}
