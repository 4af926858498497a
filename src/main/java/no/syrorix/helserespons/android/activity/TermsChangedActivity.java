/*
 * Shows terms that have changed and lets the user check or uncheck each one before accepting.
 * init() wires the RecyclerView and adapter. It shows a supplied changedTerms list directly, or
 * else loads the changed terms from the server in the background behind a progress overlay.
 * acceptTerms() runs only when isValid() finds every required term checked. It then, in the
 * background, stores the current term keys in the local database, posts each term's accepted
 * state, and closes the activity. The api, adapter, list, overlay and changedTerms fields are read
 * but never assigned in this class, so they must be set before init() runs.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.TermsAdapter;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.api.envelope.TermPostRequest;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.TermKey;

public class TermsChangedActivity extends HelseresponsActivity {

    protected API api;
    protected TermsAdapter termsAdapter;
    protected RecyclerView termsList;
    protected ProgressOverlayView progressOverlayView;
    protected ArrayList<TermKey> changedTerms;

    protected void init() {
        termsList.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        termsList.setAdapter(termsAdapter);
        setTitle(R.string.terms_changed);

        // Copies the row's checkbox state into the TermKey itself, so isValid() and the post loop
        // read the user's choices from the adapter items. notifyItemChanged rebinds the row to
        // match.
        termsAdapter.setOnItemClickListener((position, view, item) -> {
            item.setAccepted(view.isChecked());
            termsAdapter.notifyItemChanged(position);
        });

        // A non-null changedTerms, even an empty one, skips the server request entirely.
        if (changedTerms != null) {
            termsAdapter.addAll(changedTerms);
        } else {
            checkTerms();
        }
    }

    private void checkTerms() {
        new BackgroundLoader<List<TermKey>>(this, new BackgroundTask<List<TermKey>>() {
            @Override
            public void onLoadStart() {
                progressOverlayView.show();
            }

            @Override
            public List<TermKey> onLoadExecute() throws Exception {
                return api.call(Service::getChangedTerms);
            }

            @Override
            public void onLoadSuccess(List<TermKey> result) {
                // A null or empty server result keeps whatever the adapter already shows instead
                // of clearing it.
                if (result != null && result.size() > 0) {
                    termsAdapter.clear();
                    termsAdapter.addAll(result);
                }
            }

            @Override
            public void onLoadError(final Context context, Exception e) {
                alert(e.getMessage());
            }

            @Override
            public void onLoadEnd(Context context) {
                progressOverlayView.hide();
            }
        }).start();
    }

    protected void acceptTerms() {
        if (isValid()) {
            new BackgroundLoader<Void>(this, new BackgroundTask<Void>() {
                @Override
                public void onLoadStart() {
                    progressOverlayView.show();
                }

                @Override
                public Void onLoadExecute() throws Exception {
                    // store the current term keys locally
                    HelseresponsDB db = HelseresponsDB.getInstance(TermsChangedActivity.this);
                    // Fetches the full set of term keys, not only the changed ones shown on
                    // screen, and stores them locally before any acceptance is posted.
                    List<TermKey> data = api.call(Service::getTermKeys);
                    db.termKey().insertAll(data);

                    // post the accepted state of each term
                    for (final TermKey item : termsAdapter.getItems()) {
                        // One request per adapter item, sent one after another. An exception from
                        // any request leaves the loop, so later terms are not posted and
                        // onLoadError receives it.
                        api.call(s -> {
                            final TermPostRequest request = new TermPostRequest(TermsChangedActivity.this, item);
                            s.postTerm(request.getPostParams());
                            return null;
                        });
                    }
                    return null;
                }

                @Override
                public void onLoadSuccess(Void result) {
                    // Do nothing.
                }

                @Override
                public void onLoadError(final Context context, Exception e) {
                    HelseresponsApplication.alert(context, e.getMessage());
                }

                @Override
                public void onLoadEnd(Context context) {
                    // The activity is closed from onLoadEnd rather than onLoadSuccess, and the
                    // overlay shown in onLoadStart is hidden afterwards.
                    finish();
                    progressOverlayView.hide();
                }
            }).start();
        }
    }

    /**
     * Stops at the first required term that is not accepted, alerts once and returns false.
     * Optional terms are ignored, and an empty list counts as valid.
     */
    protected boolean isValid() {
        // Only accept if all mandatory fields are checked
        for (final TermKey item : termsAdapter.getItems()) {
            if (item.isRequired() && !item.isAccepted()) {
                HelseresponsApplication.alert(this, R.string.all_mandatory_fields_must_be_approced);
                return false;
            }
        }
        return true;
    }

}
