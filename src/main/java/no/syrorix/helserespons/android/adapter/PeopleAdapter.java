/*
 * Shows people loaded from the local database, all except the default person, with a name and
 * birth date per row, a delete button, a query filter and a fast-scroll index by last-name
 * initial. refresh starts the loading listener and calls fetchFromDB, which ends in onFetchSuccess
 * or onFetchFailed; both finish in onFetchDone, which stops the listener and redraws.
 * allPeopleExceptDefault holds the full list, while the adapter's own rows hold the visible
 * subset. filter and reset rebuild the rows from the full list and then rebuild the section index,
 * so that getSections and getPositionForSection match the rows shown. inflater must be set before
 * getView runs.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.LoadingListener;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.Person;

/**
 * Handles the listing, and filtering of people,
 * and delegates the handling of picking/selecting a person.
 **/
public class PeopleAdapter extends ArrayAdapter<Person> implements SectionIndexer {

    /**
     * Receives the person whose row was tapped in getView.
     */
    public interface ItemClickListener {
        void onItemClick(Person other);
    }

    private static final String TAG = PeopleAdapter.class.getSimpleName();

    /**
     * Full unfiltered list; filter and reset copy from here into the adapter, and remove deletes
     * from both.
     */
    private ArrayList<Person> allPeopleExceptDefault = new ArrayList<>();
    /**
     * Section labels, one per run of equal initials in row order, e.g. Berg, Bull, Dahl gives B
     * and D; null until the first index build.
     */
    private ArrayList<String> firstLetters;
    /**
     * Start position of each section in firstLetters, parallel to it; for the example above, 0 and
     * 2.
     */
    private ArrayList<Integer> indexes;
    LayoutInflater inflater;
    /**
     * Lower-cased current query read by highlightQueryText; empty means no filter.
     */
    private String queryFilter = "";
    private LoadingListener loadingListener;
    private ItemClickListener itemClickListener;

    public PeopleAdapter(Context context) {
        super(context, 0);
    }

    public void refresh() {
        Log.d(TAG, "Refreshing");
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        fetchFromDB();
    }

    protected void fetchFromDB() {
        Log.d(TAG, "Fetching from DB");
        try {
            // The result is copied into a new ArrayList, so the adapter keeps its own list.
            onFetchSuccess(new ArrayList<>(HelseresponsDB.getInstance(getContext()).person().getAllExceptDefault()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // With a null exception, onFetchFailed shows no dialog or alert and only ends loading.
            onFetchFailed(null);
        }
    }

    protected void onFetchSuccess(ArrayList<Person> list) {
        Log.d(TAG, "List loaded");
        // An empty result leaves the current rows and index untouched, but loading still ends.
        if (list.size() > 0) {
            allPeopleExceptDefault = list;
            addAll();
            refreshFastScrollIndex();
        }
        onFetchDone();
    }

    protected void onFetchFailed(RestServiceException e) {
        Log.d(TAG, "Failed to load list");
        if (e != null) {
            // An unauthorized status opens a dialog through the activity's fragment manager, so
            // the context must be a FragmentActivity; any other status shows an alert.
            switch (e.getStatusCode()) {
                case UNAUTHORIZED:
                    UnauthorizedDialogFragment unauthorizedDialogFragment = new UnauthorizedDialogFragment();
                    unauthorizedDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "unauthorizedDialog");
                    break;
                default:
                    HelseresponsApplication.alert(getContext(), R.string.failed_to_refresh_list_of_medical_centres);
                    break;
            }
        }
        onFetchDone();
    }

    private void onFetchDone() {
        if (loadingListener != null) {
            loadingListener.onLoadingStop();
        }
        notifyDataSetChanged();
    }

    private void addAll() {
        // Clearing first keeps repeated calls from duplicating rows.
        clear();
        for (Person person : allPeopleExceptDefault) {
            add(person);
        }
    }

    /**
     * Walks the rows in their current order and starts a new section whenever the initial differs
     * from the previous row's, so equal initials that are not adjacent produce two sections with
     * the same label.
     */
    private void refreshFastScrollIndex() {
        firstLetters = new ArrayList<>();
        indexes = new ArrayList<>();
        String prev = "";
        for (int i = 0; i < this.getCount(); i++) {
            String firstLetter = "?";
            try {
                firstLetter = getItem(i).getLastName().substring(0, 1).toUpperCase(Locale.getDefault());
            } catch (Exception e) {
                // Missing or empty last name falls back to "?"
            }
            // Any single digit becomes "#", so 1 and 7 fall into one section.
            if (firstLetter.matches("\\d")) {
                firstLetter = "#";
            }

            if (!firstLetter.equals(prev)) {
                firstLetters.add(firstLetter);
                indexes.add(i);
                prev = firstLetter;
            }
        }
    }

    public void setItemClickListener(ItemClickListener handler) {
        this.itemClickListener = handler;
    }

    public void setLoadingListener(LoadingListener handler) {
        this.loadingListener = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.person_list_item, null);
        if (view != null) {
            TextView title = view.findViewById(android.R.id.text1);
            TextView subtitle = view.findViewById(android.R.id.text2);
            // The title is first and last name joined by a space, with matches of the query
            // highlighted.
            highlightQueryText(getItem(position).getFirstName()+" "+getItem(position).getLastName(), title);
            subtitle.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(getItem(position).getBirthDate()));
            // The listener is called without a null check, so setItemClickListener must be called
            // before rows are tapped.
            view.setOnClickListener(v -> itemClickListener.onItemClick(PeopleAdapter.this.getItem(position)));
            View deleteButton = view.findViewById(R.id.delete_button);
            // Goes through the overridden remove, which also deletes the person from the database.
            deleteButton.setOnClickListener(v -> {
                PeopleAdapter.this.remove(PeopleAdapter.this.getItem(position));
                PeopleAdapter.this.notifyDataSetChanged();
            });
        }
        return view;
    }

    /**
     * The person is deleted from the database first, on the calling thread, and then from the
     * full list and the adapter.
     */
    @Override
    public void remove(Person item) {
        HelseresponsDB.getInstance(getContext()).person().delete(item);
        allPeopleExceptDefault.remove(item);
        super.remove(item);
    }

    private void highlightQueryText(String text, TextView textView) {
        String lowercaseQuery = queryFilter.toLowerCase(Locale.getDefault());
        String lowercaseText = text.toLowerCase(Locale.getDefault());
        int start = lowercaseText.indexOf(lowercaseQuery, 0);
        Spannable highlighted = new SpannableString(text);
        // No match: plain text and no spans.
        if (start == -1) {
            textView.setText(text);
            return;
        }

        int i = 0;
        // Each pass searches from one past the last match, so overlapping matches are all bolded;
        // for query "aa" in "aaa", spans cover 0 to 2 and 1 to 3, and the next search from 2 ends
        // the method.
        while (i < lowercaseText.length() && start != -1) {
            start = lowercaseText.indexOf(lowercaseQuery, i);
            if (start == -1) {
                return;
            }
            int stopIndex = start + lowercaseQuery.length();
            // A single entry with an empty state set applies darkRed in every state.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{getContext().getResources().getColor(R.color.darkRed)}
            );
            highlighted.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null), start, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(highlighted, TextView.BufferType.SPANNABLE);
            i = start + 1;
        }
    }

    /**
     * Rebuilds the rows in two passes: first people whose first or last name starts with the
     * query, then those whose names only contain it. For "an" over Anna Berg and Johan Lie, Anna
     * comes first, then Johan. The else-if keeps a person matching in both names from being added
     * twice.
     */
    public void filter(String query) {
        Log.d(TAG, "Filtering");
        String lowercaseQuery = query.toLowerCase(Locale.getDefault());
        queryFilter = lowercaseQuery;
        clear();
        // An empty query restores the full list.
        if (lowercaseQuery.length() == 0) {
            reset();
        } else {
            for (Person person: allPeopleExceptDefault) {
                if (startWithQuery(lowercaseQuery, person)) {
                    add(person);
                }
            }
            for (Person person: allPeopleExceptDefault) {
                if (person.getFirstName().toLowerCase(Locale.getDefault()).contains(lowercaseQuery.toLowerCase(Locale.getDefault()))
                        && !startWithQuery(lowercaseQuery, person)) {
                    add(person);
                } else if (person.getLastName().toLowerCase(Locale.getDefault()).contains(lowercaseQuery.toLowerCase(Locale.getDefault()))
                        && !startWithQuery(lowercaseQuery, person)) {
                    add(person);
                }
            }
        }
        refreshFastScrollIndex();
        notifyDataSetChanged();
    }

    private boolean startWithQuery(String query, Person person) {
        return person.getFirstName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault())) || person.getLastName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()));
    }

    private void reset() {
        Log.d(TAG, "Resetting list");
        addAll();
        refreshFastScrollIndex();
    }

    @Override
    public String[] getSections() {
        // Gives an empty array before the first index build.
        if (firstLetters != null) {
            return firstLetters.toArray(new String[0]);
        }

        return new String[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Sections out of range map to position 0.
        if (indexes != null && sectionIndex < indexes.size()) {
            return indexes.get(sectionIndex);
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Recomputes the row's initial the same way refreshFastScrollIndex does and looks it up,
        // giving -1 if that label is absent and 0 before the first index build.
        if (firstLetters != null) {
            String firstLetter = "?";
            try {
                firstLetter = getItem(position).getLastName().substring(0, 1).toUpperCase(Locale.getDefault());
            } catch (Exception e) {
                // Missing or empty last name falls back to "?"
            }
            if (firstLetter.matches("\\d")) {
                firstLetter = "#";
            }
            return firstLetters.indexOf(firstLetter);
        }

        return 0;
    }
}
