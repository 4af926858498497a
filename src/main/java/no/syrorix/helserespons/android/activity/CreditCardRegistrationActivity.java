/*
 * Lets the user register or replace a credit card in an embedded web page and stores the resulting
 * card locally. init configures the WebView and asks the server, off the main thread, for a setup
 * URL; its placeholders are filled in and the page is loaded. The page signals the end by
 * navigating to one of two fixed URLs. Success fetches the card and saves it, and cancel closes
 * the activity. Server errors go to UI-thread handlers that alert and usually close.
 */
package no.syrorix.helserespons.android.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.HelseresponsAPI;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.CreditCard;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

@EActivity(R.layout.credit_card_registration)
public class CreditCardRegistrationActivity extends HelseresponsActivity {

    /**
     * Substituted for the <cc> placeholder in the setup URL.
     */
    private static final String COUNTRY_CODE = "47";

    /**
     * Sentinel URLs the payment page navigates to when it is done; they are intercepted and never
     * loaded.
     */
    private static final String TRANSACTION_SUCCESS = "mobillett:transsuccess";
    private static final String TRANSACTION_CANCEL = "mobillett:transcancel";

    @Bean
    protected HelseresponsAPI api;

    @Pref
    protected SharedPrefs_ prefs;

    @ViewById(resName = "ccWebView")
    protected WebView webView;

    @ViewById(resName = "progressbar")
    protected View loadingGraphics;

    @AfterViews
    public void init() {

        getSupportActionBar().setTitle(R.string.edit_credit_card);

        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setWebViewClient(new WebViewClient() {
            // True between onPageStarted and onPageFinished. It lets the delayed reveal below tell
            // whether another page has started since.
            boolean isLoading = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoading = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(TRANSACTION_SUCCESS)) {
                    getCreditCard();
                    return true;
                }

                if (url.equals(TRANSACTION_CANCEL)) {
                    finish();
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Failures reported for the two sentinel URLs are ignored; any other load error
                // alerts and closes the activity.
                if (!failingUrl.equals(TRANSACTION_SUCCESS) && !failingUrl.equals(TRANSACTION_CANCEL)) {
                    alert(getString(R.string.could_not_connect_to_nets));
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoading = false;
                if (!url.equals(TRANSACTION_SUCCESS) && !url.equals(TRANSACTION_CANCEL)) {
                    // The spinner is swapped for the page only if no new load starts within 200
                    // ms. Example: a page finishes at 0 ms and a redirect starts at 100 ms, so
                    // isLoading is true at 200 ms. The spinner then stays until the redirect
                    // finishes and is checked again.
                    new Handler().postDelayed(() -> {
                        if (!isLoading) {
                            loadingGraphics.setVisibility(View.INVISIBLE);
                            webView.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });

        getPaymentInformation();
    }

    @Background
    protected void getPaymentInformation() {
        try {
            String setupUrl = api.call(service -> service.getPaymentInformation().getSetupUrl());
            paymentInformationSuccess(setupUrl);

        } catch (RestServiceException e) {
            paymentInformationError(e);
        }
    }

    @UiThread
    protected void paymentInformationSuccess(String setupUrl) {
        // Example: a template ending in "?cc=<cc>&n=<number>&l=<locale>", with phone number
        // 12345678 and a default locale country of SE, becomes "?cc=47&n=12345678&l=SE".
        String url = setupUrl.replace("<cc>", COUNTRY_CODE)
                .replace("<number>", prefs.phoneNumber().get())
                .replace("<locale>", Locale.getDefault().getCountry());
        webView.loadUrl(url);
    }

    @UiThread
    protected void paymentInformationError(RestServiceException e) {
        // Unauthorized shows the dialog and closes the activity from its callback. Any other
        // status alerts and closes at once, since the page cannot load without a URL.
        switch (e.getStatusCode()) {
            case UNAUTHORIZED:
                new UnauthorizedDialogFragment(() -> finish()).show(getSupportFragmentManager(), "unauthorizedDialog");
                break;
            default:
                alert(getString(R.string.could_not_connect));
                finish();
                break;
        }
    }

    @Background
    protected void getCreditCard() {
        try {
            // After a successful transaction the payment information is fetched again and only its
            // card is kept.
            CreditCard creditCard = api.call(service -> service.getPaymentInformation().getCreditCard());
            creditCardSuccess(creditCard);

        } catch (RestServiceException e) {
            creditCardError(e);
        }
    }

    @UiThread
    protected void creditCardSuccess(CreditCard creditCard) {
        // A null card is not saved, but the activity closes either way.
        if (creditCard != null) {
            creditCard.saveToPrefs(this);
        }
        finish();
    }

    @UiThread
    protected void creditCardError(RestServiceException e) {
        // Unlike the setup error handler, neither branch closes the activity, so the web page
        // stays on screen after the alert or dialog.
        switch (e.getStatusCode()) {
            case UNAUTHORIZED:
                new UnauthorizedDialogFragment().show(getSupportFragmentManager(), "unauthorizedDialog");
                break;
            default:
                alert(e.getMessage());
                break;
        }
    }
}
