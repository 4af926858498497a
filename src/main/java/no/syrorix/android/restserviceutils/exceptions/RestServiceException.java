package no.syrorix.android.restserviceutils.exceptions;

import org.springframework.http.HttpStatus;

/**
 * A failed call to the REST service: the HTTP status and the server's message.
 */
public class RestServiceException extends Exception {
    private final HttpStatus statusCode;

    public RestServiceException(HttpStatus statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpStatus getStatusCode() {
        return statusCode;
    }
}
