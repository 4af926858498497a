package no.syrorix.android.restserviceutils;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;

/**
 * Supplies the user name and password for HTTP Basic authentication.
 */
public interface RestServiceCredentialProvider {
    String getUsername() throws RestServiceException;

    String getPassword() throws RestServiceException;
}
