/*
 * Configures the app's REST client: it wires a Service into the RestServiceAPI base, points it at
 * the application's API base URL and adds a User-Agent interceptor to its RestTemplate. The
 * context and service fields are filled in by a subclass before afterInject runs, and
 * getRestTemplate, getService and getAuthentication all read those fields.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;

import no.syrorix.android.restserviceutils.RestServiceAPI;
import no.syrorix.android.restserviceutils.RestServiceAuthentication;
import no.syrorix.android.restserviceutils.RestServiceRequestInterceptor;
import no.syrorix.android.restserviceutils.UserAgentFormatter;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.api.util.CredentialProvider;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.RestTemplate;

public class API extends RestServiceAPI<Service> {

  protected Context context;

  @Override
  public Context getContext() {
    return context;
  }

  protected Service service;

  /**
   * Needs service and context set first, since getRestTemplate and the interceptor read them;
   * setInterceptors replaces the template's interceptor list with this single one.
   */
  protected void afterInject() {
    setDefaultErrorHandler();
    setDefaultRequestFactory();
    service.setRootUrl(HelseresponsApplication.getApiBaseUrl());
    RestServiceRequestInterceptor userAgentInterceptor = new RestServiceRequestInterceptor(this) {
      @Override
      public ClientHttpResponse intercept(
          HttpRequest request, byte[] body,
          ClientHttpRequestExecution execution)
          throws IOException {
        // Appends "/google" to the formatted agent string, then hands the request to the base
        // intercept with the same body and execution.
        request.getHeaders().setUserAgent(UserAgentFormatter.getUserAgent(context) + "/google");
        return super.intercept(request, body, execution);
      }
    };
    getRestTemplate().setInterceptors(Collections.singletonList(userAgentInterceptor));
  }

  @Override
  public HttpAuthentication getAuthentication() {
    try {
      return new RestServiceAuthentication(new CredentialProvider(context));
    } catch (RestServiceException e) {
      return new HttpBasicAuthentication("", "");
    }
  }

  @Override
  public RestTemplate getRestTemplate() {
    return service.getRestTemplate();
  }

  @Override
  public Service getService() {
    return service;
  }
}
