/*
 * Shows the current terms in a list of checkable rows, checks that every required one is ticked,
 * and saves the ticked keys on the default person. onCreate binds the layout and the adapter and
 * then starts loadTerms. loadTerms fetches the terms through BackgroundLoader, writes them to the
 * local termKey table and hands them to the adapter. Each row click copies the row's checked state
 * onto its item. isValid and save, overridden from RegistrationAbstractActivity, both read the
 * adapter's items, so they see only the terms that have loaded and the flags those clicks set.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.TermsAdapter;
import no.syrorix.helserespons.android.adapter.TermsAdapter_;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.databinding.RegistrationTermsBinding;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.TermKey;

/**
 * Registration step: the current terms (also stored locally, the registration sends an answer to
 * each). The required ones must be ticked; the ticked keys go to the default person.
 */
public class RegistrationTermsActivity extends RegistrationAbstractActivity {

    private RegistrationTermsBinding binding;
    private TermsAdapter termsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        termsAdapter = TermsAdapter_.getInstance_(this);
        binding.termsList.setLayoutManager(new LinearLayoutManager(this));
        binding.termsList.setAdapter(termsAdapter);
        // The item's accepted flag follows view.isChecked() after each click; isValid and save
        // read only that flag, never the views.
        termsAdapter.setOnItemClickListener((position, view, item) -> item.setAccepted(view.isChecked()));

        loadTerms();
    }

    private void loadTerms() {
        final API api = API_.getInstance_(this);
        new BackgroundLoader<List<TermKey>>(this, new BackgroundTask<List<TermKey>>() {
            @Override
            public void onLoadStart() {
                binding.progressOverlay.show();
            }

            @Override
            public List<TermKey> onLoadExecute() throws Exception {
                // The fetched list goes into the termKey table before it is returned, so the
                // locally stored terms match what the screen is about to show.
                List<TermKey> data = api.call(Service::getTermKeys);
                HelseresponsDB.getInstance(RegistrationTermsActivity.this).termKey().insertAll(data);
                return data;
            }

            @Override
            public void onLoadSuccess(List<TermKey> result) {
                // Clearing first makes a repeated load replace the rows instead of appending a
                // second copy.
                termsAdapter.clear();
                termsAdapter.addAll(result);
            }

            @Override
            public void onLoadError(final Context context, Exception e) {
                alert(e.getMessage());
            }

            @Override
            public void onLoadEnd(Context context) {
                binding.progressOverlay.hide();
            }
        }).start();
    }

    @Override
    protected boolean isValid() {
        // Stops at the first required item that is not accepted and shows a single alert. An empty
        // list, as when nothing has loaded yet, passes.
        for (TermKey item : termsAdapter.getItems()) {
            if (item.isRequired() && !item.isAccepted()) {
                alert(R.string.all_mandatory_fields_must_be_approced);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void save() {
        // Every ticked key is kept, required or optional, in adapter order; if none are ticked, an
        // empty list is stored.
        List<String> accepted = new ArrayList<>();
        for (TermKey item : termsAdapter.getItems()) {
            if (item.isAccepted()) {
                accepted.add(item.getKey());
            }
        }
        HelseresponsDB db = HelseresponsDB.getInstance(this);
        // A default person must already exist, since the result is used without a null check.
        Person person = db.person().getDefault();
        person.setAcceptedTerms(accepted);
        db.person().update(person);
    }
}
