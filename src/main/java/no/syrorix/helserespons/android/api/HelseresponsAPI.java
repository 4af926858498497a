/*
 * Connects the REST service to the RestServiceAPI base class by handing it the Android context,
 * the service, its RestTemplate and the authentication for requests. afterInject needs service and
 * context already set. It installs the default error handler, replaces the template's interceptors
 * with one RestServiceRequestInterceptor bound to this object, and points the service at the
 * application's API base URL.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

import java.util.Collections;

import no.syrorix.android.restserviceutils.RestServiceAPI;
import no.syrorix.android.restserviceutils.RestServiceAuthentication;
import no.syrorix.android.restserviceutils.RestServiceRequestInterceptor;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.api.util.CredentialProvider;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

public class HelseresponsAPI extends RestServiceAPI<HelseresponsService> {

    protected HelseresponsService service;

    protected Context context;

    protected void afterInject() {
        setDefaultErrorHandler();
        RestServiceRequestInterceptor restServiceRequestInterceptor = new RestServiceRequestInterceptor(this);
        // setInterceptors replaces the whole list, so any interceptor added to this template
        // earlier is dropped.
        this.getRestTemplate().setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList(restServiceRequestInterceptor));
        service.setRootUrl(HelseresponsApplication.getApiBaseUrl());

    }

    @Override
    public Context getContext() { return context; }

    @Override
    public HttpAuthentication getAuthentication() {
        try {
            return new RestServiceAuthentication(new CredentialProvider(context));
        } catch (RestServiceException e) {
            // When credentials cannot be loaded, blank basic credentials are returned instead of
            // the exception being thrown.
            return new HttpBasicAuthentication("", "");
        }
    }

    @Override
    public RestTemplate getRestTemplate() {
        return service.getRestTemplate();
    }

    @Override
    public HelseresponsService getService() {
        return service;
    }
}
