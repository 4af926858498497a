/*
 * Lets the user pick a medical centre from a list that can be filtered by a search field in the
 * action bar, and returns its code id as the activity result. `init` sets up the action bar and
 * the adapter. Its loading listener disables refresh and search and swaps the list for a spinner
 * while loading. Typing lowercases the query and filters the adapter. Picking an item replaces the
 * stored doctors with those fetched for that centre, may save it as the default centre, and
 * finishes with `RESULT_OK`.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import java.util.ArrayList;
import java.util.Locale;

import no.syrorix.helserespons.android.LoadingListener;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.MedicalCentreAdapter;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class MedicalCentreListActivity extends HelseresponsActivity
        implements MedicalCentreAdapter.ItemClickListener, TextWatcher, MenuItemCompat.OnActionExpandListener {


    private static final String TAG = MedicalCentreListActivity.class.getSimpleName();
    /**
     * Key of the chosen centre's code id in the result intent.
     */
    public static final String EXTRA_MEDICAL_CENTRE_ID = "medical_centre_id";

    protected MedicalCentreAdapter adapter;
    protected ListView list;

    protected ProgressBar progress;
    protected TextView emptyView;
    protected RelativeLayout layout;
    protected InputMethodManager inputManager;

    protected API api;
    private MenuItem actionSearch;
    private MenuItem actionRefresh;

    private EditText searchField;
    /**
     * When true, the subtitle says so and the adapter is told to filter by prescription
     * recipients.
     */
    protected boolean hasPrescriptionFilter;

    protected void init() {
        Log.d(TAG, "Initializing");
        getSupportActionBar().setTitle(R.string.choose_medical_centre);

        if (hasPrescriptionFilter) {
            getSupportActionBar().setSubtitle(R.string.only_prescription_recipients);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        adapter.setHasPrescriptionFilter(hasPrescriptionFilter);
        adapter.setItemClickListener(this);
        adapter.setLoadingListener(new LoadingListener() {
            @Override
            public void onLoadingStart() {
                if (actionRefresh != null) {
                    actionRefresh.setEnabled(false);
                }
                if (actionSearch != null) {
                    actionSearch.setEnabled(false);
                }
                showLoadingSpinner();
            }

            @Override
            public void onLoadingStop() {
                if (actionRefresh != null) {
                    actionRefresh.setEnabled(true);
                }
                if (actionSearch != null) {
                    actionSearch.setEnabled(true);
                }
                hideLoadingSpinner();
                // If the first completed load leaves the list empty, a `refresh(true)` follows;
                // `firstLoad` is cleared after the first stop, so later stops don't repeat this.
                if (firstLoad && adapter.getCount() == 0) {
                    adapter.refresh(true);
                }
                firstLoad = false;
            }
        });
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        // Starts with `refresh(false)`; the listener above falls back to `refresh(true)` when that
        // first load is empty.
        adapter.refresh(false);
    }

    private void hideLoadingSpinner() {
        list.setVisibility(View.VISIBLE);
        // The empty view is attached again only now, so a no-results message appears only once
        // loading has stopped.
        list.setEmptyView(emptyView);
        progress.setVisibility(View.GONE);
    }

    private void showLoadingSpinner() {
        emptyView.setVisibility(View.GONE);
        // `ListView` toggles its own visibility when an empty view is set, so it is detached to
        // keep the list hidden under the spinner.
        list.setEmptyView(null);
        list.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    protected void refresh() {
        // Collapsing runs `onMenuItemActionCollapse`, which clears the search text and so the
        // filter, before the list is reloaded.
        MenuItemCompat.collapseActionView(actionSearch);
        Log.d(TAG, "Refresh button clicked");
        adapter.refresh(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "Creating options menu");
        this.getMenuInflater().inflate(R.menu.medical_centre_list, menu);

        actionRefresh = menu.findItem(R.id.action_refresh);

        actionSearch = menu.findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(actionSearch, this);
        // The search item's action view is used as an `EditText`, with this activity as its text
        // watcher.
        searchField = (EditText) MenuItemCompat.getActionView(actionSearch);
        searchField.setHint(R.string.search_for_medical_centre);
        searchField.addTextChangedListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    protected void updateMedicalCentreAndFinish(MedicalCentre selectedMedicalCentre) {
        try {
            // Doctors are deleted before any fetch, so a failed call leaves none stored; new ones
            // are fetched only if the centre has doctors in appointment or prescription, and on
            // any error the user is alerted and the result is still returned.
            HelseresponsDB.getInstance(this).doctor().deleteAll();
            if (selectedMedicalCentre.hasDoctorsInAppointment() || selectedMedicalCentre.hasDoctorsInPrescription()) {
                ArrayList<Doctor> doctors = api.call(service -> service.getDoctors(selectedMedicalCentre.getCodeId()));
                HelseresponsDB.getInstance(this).doctor().insert(doctors);

            }
        } catch (Exception e) {
            alert(R.string.could_not_connect);
        }

        // Check if this is to select the default medical centre
        if ("no.syrorix.helserespons.android.ACTION_SELECT_MEDICAL_CENTRE".equals(getIntent().getAction())) {
            // Saved as the default only when started with this action; a null centre would store
            // -1.
            prefs.edit().defaultMedicalCentre().put(selectedMedicalCentre != null ? selectedMedicalCentre.getCodeId() : -1).apply();
        }

        // Return data
        Intent data = new Intent();
        data.putExtra(EXTRA_MEDICAL_CENTRE_ID, selectedMedicalCentre.getCodeId());
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void onItemClick(MedicalCentre item) {
        updateMedicalCentreAndFinish(item);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Lowercased with the default locale; a null text falls back to an empty filter.
            String query = s.toString().toLowerCase(Locale.getDefault());
            adapter.filter(query);
        } catch (NullPointerException e) {
            adapter.filter("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchField.requestFocus();
        // Posted to the end of the message queue, so the keyboard is requested after the expand
        // handling finishes.
        new android.os.Handler().post(() -> inputManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT));

        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        searchField.setText("");
        searchField.clearFocus();
        // The keyboard is hidden 100 ms later, using the layout's window token.
        new android.os.Handler().postDelayed(() -> inputManager.hideSoftInputFromWindow(layout.getWindowToken(), 0), 100);

        return true;
    }

    /**
     * True until the first load stops.
     */
    private boolean firstLoad = true;
}
