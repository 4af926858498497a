package no.syrorix.android.restserviceutils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.Charset;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Base of a facade over a REST service S. call runs a request and turns every failure into a
 * RestServiceException.
 */
public abstract class RestServiceAPI<S> {
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * One request (or a few) against the service.
     */
    public interface Caller<S, T> {
        T call(S service);
    }

    public abstract Context getContext();

    public abstract HttpAuthentication getAuthentication();

    public abstract RestTemplate getRestTemplate();

    public abstract S getService();

    /**
     * Runs the caller. An error answer keeps its status and the server's message (see
     * setDefaultErrorHandler); a request that gets no answer becomes SERVICE_UNAVAILABLE.
     */
    public <T> T call(Caller<S, T> caller) throws RestServiceException {
        try {
            return caller.call(getService());
        } catch (ErrorResponse e) {
            throw e.exception;
        } catch (RestClientException e) {
            throw new RestServiceException(HttpStatus.SERVICE_UNAVAILABLE, e.getMessage());
        }
    }

    /**
     * call for callers that need no result.
     */
    public <T> void callVoid(Caller<S, T> caller) throws RestServiceException {
        call(caller);
    }

    /**
     * A 4xx or 5xx answer throws, and call reports it as a RestServiceException with that status.
     * Its message is the body: plain text, or the "message" field of a JSON object; with an empty
     * body, the status's reason phrase.
     */
    public void setDefaultErrorHandler() {
        getRestTemplate().setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public void handleError(ClientHttpResponse response) throws IOException {
                HttpStatus status = response.getStatusCode();
                String body;
                try {
                    body = new String(FileCopyUtils.copyToByteArray(response.getBody()), Charset.forName("UTF-8")).trim();
                } catch (IOException e) {
                    // HttpURLConnection has no stream for an empty error body, nor for a 401 to a POST
                    body = "";
                }
                throw new ErrorResponse(new RestServiceException(status, messageOf(status, body)));
            }
        });
    }

    /**
     * Requests over HttpURLConnection with connect and read timeouts.
     */
    public void setDefaultRequestFactory() {
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(TIMEOUT_MILLIS);
        requestFactory.setReadTimeout(TIMEOUT_MILLIS);
        getRestTemplate().setRequestFactory(requestFactory);
    }

    private static String messageOf(HttpStatus status, String body) {
        if (body.startsWith("{")) {
            try {
                JsonElement message = JsonParser.parseString(body).getAsJsonObject().get("message");
                if (message != null && message.isJsonPrimitive()) {
                    return message.getAsString();
                }
            } catch (RuntimeException e) {
                // not JSON: the body itself is the message
            }
        }
        return body.isEmpty() ? status.getReasonPhrase() : body;
    }

    /**
     * Carries the RestServiceException of an error answer out of the RestTemplate to call.
     */
    private static class ErrorResponse extends RestClientException {
        final RestServiceException exception;

        ErrorResponse(RestServiceException exception) {
            super(exception.getMessage());
            this.exception = exception;
        }
    }
}
