/*
 * Sets the Authorization header on each outgoing request from the API's authentication, then
 * passes the request on down the chain.
 */
package no.syrorix.android.restserviceutils;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Puts the API's current authentication on every request.
 */
public class RestServiceRequestInterceptor implements ClientHttpRequestInterceptor {
    private final RestServiceAPI<?> api;

    public RestServiceRequestInterceptor(RestServiceAPI<?> api) {
        this.api = api;
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
            throws IOException {
        // The authentication is fetched for every request, so a new value from getAuthentication
        // applies from the next request on.
        request.getHeaders().setAuthorization(api.getAuthentication());
        return execution.execute(request, body);
    }
}
