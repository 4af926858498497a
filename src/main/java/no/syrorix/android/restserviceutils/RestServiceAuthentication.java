package no.syrorix.android.restserviceutils;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;

import org.springframework.http.HttpBasicAuthentication;

/**
 * HTTP Basic authentication with the credentials of a provider, read once when it is built.
 */
public class RestServiceAuthentication extends HttpBasicAuthentication {
    public RestServiceAuthentication(RestServiceCredentialProvider credentialProvider) throws RestServiceException {
        super(credentialProvider.getUsername(), credentialProvider.getPassword());
    }
}
