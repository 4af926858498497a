package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import no.syrorix.helserespons.android.LoadingListener;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.PeopleAdapter;
import no.syrorix.helserespons.android.adapter.PeopleAdapter_;
import no.syrorix.helserespons.android.databinding.PeopleListBinding;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.util.DateUtil;

/**
 * The other people of the settings (PeoplePreference): lists, searches, adds and deletes the
 * people other than the default person.
 */
public class PeopleListActivity extends HelseresponsActivity implements LoadingListener {

    private static final int REQUEST_ADD_NEW_PERSON = 1;

    private PeopleListBinding binding;
    private PeopleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PeopleListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setTitle(R.string.settings_other_people);

        adapter = PeopleAdapter_.getInstance_(this);
        adapter.setLoadingListener(this);
        // A row tap has nothing to open here; deleting is done with the row's button.
        adapter.setItemClickListener(person -> { });
        binding.peopleList.setAdapter(adapter);
        binding.peopleList.setEmptyView(binding.empty);
        binding.addPersonButton.setOnClickListener(v -> PersonDetailsActivity_.intent(this).startForResult(REQUEST_ADD_NEW_PERSON));
        adapter.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.people_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.settings_search_for_person));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Closing the search clears the query, which restores the full list.
                adapter.filter(query);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLoadingStart() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStop() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_NEW_PERSON && resultCode == RESULT_OK) {
            // PersonDetailsActivity returns the names and the birth date as yyyy-MM-dd.
            Person person = new Person(data.getStringExtra(PersonDetailsActivity.EXTRA_FIRST_NAME), data.getStringExtra(PersonDetailsActivity.EXTRA_LAST_NAME),
                    DateUtil.parse(data.getStringExtra(PersonDetailsActivity.EXTRA_BIRTH_DATE)));
            HelseresponsDB.getInstance(this).person().insert(person);
            adapter.refresh();
        } else if (requestCode == RESULT_LOGIN) {
            onLoginResult(resultCode, data);
        }
    }
}
