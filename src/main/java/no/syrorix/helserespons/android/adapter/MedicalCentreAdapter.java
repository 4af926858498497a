/*
 * Backs a searchable, fast-scroll list of medical centres. refresh(false) shows the sorted
 * database cache and then also fetches from the server. refresh(true) goes straight to the server,
 * which replaces the whole table. Every result goes through onFetchSuccess or onFetchFailed and
 * ends in onFetchDone, which stops the loading listener and reapplies the current query.
 * allMedicalCentres keeps the full list while the adapter's own items are the filtered view. After
 * each rebuild, the section lists used by SectionIndexer are recomputed from those visible items.
 */
package no.syrorix.helserespons.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.LoadingListener;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.db.MedicalCentreDao;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.MedicalCentre;

public class MedicalCentreAdapter extends ArrayAdapter<MedicalCentre> implements SectionIndexer {

    public interface ItemClickListener {

        void onItemClick(MedicalCentre mc);
    }

    /**
     * Unfiltered master list. filter() and addAll() rebuild the visible items from it.
     */
    private ArrayList<MedicalCentre> allMedicalCentres = new ArrayList<>();
    /**
     * indexes and firstLetters are parallel: entry k holds a section's label and the adapter
     * position of its first item. Both stay null until the index is first built.
     */
    private ArrayList<Integer> indexes;
    private ArrayList<String> firstLetters;
    LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private LoadingListener loadingListener;
    protected API api;
    /**
     * Field initializers run after super(context, 0), so getContext() is already set when these
     * colors are resolved.
     */
    private int enabledColor = getContext().getResources().getColor(R.color.primary);
    private int subEnabledColor = getContext().getResources().getColor(R.color.secondary);
    private int disabledColor = getContext().getResources().getColor(R.color.lightGray);
    /**
     * Always stored lowercased by filter(). An empty value means no text filter.
     */
    private String queryFilter = "";
    private boolean hasPrescriptionFilter;

    public MedicalCentreAdapter(Context context) {
        super(context, 0);
    }

    public void refresh(boolean force) {
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }

        if (force) {
            fetchFromServer();
        } else {
            fetchFromDB();
        }
    }

    /**
     * After the cache is shown, the server is also queried, so onFetchSuccess and onFetchDone can
     * run twice for one refresh. If reading the cache throws, the server is not contacted.
     */
    protected void fetchFromDB() {
        try {
            ArrayList<MedicalCentre> cachedMedicalCentres = new ArrayList<>(HelseresponsDB.getInstance(getContext()).medicalCentre().getAll());
            Collections.sort(cachedMedicalCentres);
            onFetchSuccess(cachedMedicalCentres);
            fetchFromServer();
        } catch (Exception e) {
            // Reading the local cache failed; only finish the loading state.
            onFetchFailed(null);
        }
    }

    /**
     * The table is cleared and refilled even when the server returns an empty list. In that case
     * onFetchSuccess keeps the old items on screen. Only RestServiceException is handled here.
     */
    protected void fetchFromServer() {
        try {
            ArrayList<MedicalCentre> updatedMedicalCentres = api.call(Service::getMedicalCentres);
            // Update database:
            MedicalCentreDao dao = HelseresponsDB.getInstance(getContext()).medicalCentre();
            dao.deleteAll();
            dao.insert(updatedMedicalCentres);
            Collections.sort(updatedMedicalCentres);
            onFetchSuccess(updatedMedicalCentres);
        } catch (RestServiceException rse) {
            onFetchFailed(rse);
        }
    }

    protected void onFetchSuccess(ArrayList<MedicalCentre> medicalCentres) {
        // An empty list changes neither the visible items nor the index.
        if (medicalCentres.size() > 0) {
            allMedicalCentres = medicalCentres;
            addAll();
            refreshFastScrollIndex();
        }
        onFetchDone();
    }

    /**
     * A null exception comes from a failed cache read and shows nothing. UNAUTHORIZED casts the
     * context to FragmentActivity to show its dialog.
     */
    protected void onFetchFailed(RestServiceException e) {
        if (e != null) {
            switch (e.getStatusCode()) {
                case UNAUTHORIZED:
                    new UnauthorizedDialogFragment().show(((FragmentActivity) getContext()).getSupportFragmentManager(), "unauthorizedDialog");
                    break;
                default:
                    HelseresponsApplication.alert(getContext(), R.string.failed_to_refresh_list_of_medical_centres);
                    break;
            }
        }
        onFetchDone();
    }

    /**
     * Reapplying the saved query makes freshly loaded data respect whatever the user has already
     * typed.
     */
    private void onFetchDone() {
        if (loadingListener != null) {
            loadingListener.onLoadingStop();
        }
        filter(queryFilter);
    }

    /**
     * Keeps the order of allMedicalCentres and drops centres without prescription support when
     * that filter is on.
     */
    private void addAll() {
        clear();
        for (MedicalCentre mc : allMedicalCentres) {
            if (!hasPrescriptionFilter || (hasPrescriptionFilter && mc.hasPrescription())) {
                add(mc);
            }
        }
    }

    /**
     * Labels come from the first letter of getName(). Digits become "#" and an empty name becomes
     * "?". For visible items "Aker", "Alna", "Bergen", the labels are [A, B] and the indexes are
     * [0, 2]. A letter that reappears after a different one gets a second section, which can
     * happen when filter() puts prefix matches before other matches.
     */
    private void refreshFastScrollIndex() {
        firstLetters = new ArrayList<>();
        indexes = new ArrayList<>();
        String previousLetter = "";
        for (int i = 0; i < getCount(); i++) {
            String first;
            try {
                first = getItem(i).getName().substring(0, 1).toUpperCase(Locale.getDefault());
            } catch (StringIndexOutOfBoundsException e) {
                first = "?";
            }
            if (first.matches("\\d")) {
                first = "#";
            }
            if (!first.equals(previousLetter)) {
                firstLetters.add(first);
                indexes.add(i);
                previousLetter = first;
            }
        }
    }

    public void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    public void setLoadingListener(LoadingListener l) {
        loadingListener = l;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.twoline_list_item, null);
        if (view != null) {
            // Captured when the row is built, so the click handler uses the enabled state as it
            // was at that moment.
            boolean medicalCentreEnabled = getItem(position).isEnabled();
            TextView name = view.findViewById(android.R.id.text1);
            highlightQueryText(getItem(position).getDisplayText(), name);
            name.setTextColor(medicalCentreEnabled ? enabledColor : disabledColor);

            TextView address = view.findViewById(android.R.id.text2);
            address.setText(getItem(position).getAddress());
            address.setTextColor(medicalCentreEnabled ? subEnabledColor : disabledColor);

            // An enabled row calls itemClickListener, which must be set by then. A disabled row
            // only shows an explanatory dialog.
            view.setOnClickListener(v -> {
                if (medicalCentreEnabled) {
                    // Only allow to click if the medical centre is enabled
                    itemClickListener.onItemClick(getItem(position));
                } else {
                    new MaterialAlertDialogBuilder(getContext())
                            .setMessage(R.string.medical_centre_disabled)
                            .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            });
        }
        return view;
    }

    /**
     * Finds matches in the lowercased text but places spans on the original text, so the match is
     * case-insensitive. The start position advances by one after each hit, so every occurrence is
     * marked. For query "a" and text "Ana", spans cover positions 0 and 2.
     */
    private void highlightQueryText(String text, TextView label) {
        int start = 0;

        String query = queryFilter.toLowerCase(Locale.getDefault());
        String fullText = text.toLowerCase(Locale.getDefault());

        int indexOfQuery = fullText.indexOf(query, start);
        Spannable str = new SpannableString(text);

        if (indexOfQuery != -1) {
            while (start < fullText.length() && indexOfQuery != -1) {
                indexOfQuery = fullText.indexOf(query, start);

                if (indexOfQuery == -1) {
                    return;
                }
                ColorStateList color = new ColorStateList(new int[][] { new int[0] },
                        new int[]{getContext().getResources().getColor(R.color.darkRed)});
                str.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null), indexOfQuery,
                        indexOfQuery + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                label.setText(str, TextView.BufferType.SPANNABLE);
                start = indexOfQuery + 1;
            }
        } else {
            label.setText(text);
        }
    }

    /**
     * Lists prefix matches first, then centres containing the query elsewhere, so no centre
     * appears twice. With query "os", "Oslo legesenter" comes before "Bosted". An empty query
     * restores the full, prescription-filtered list.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        queryFilter = query;

        clear();

        if (query.length() == 0) {
            reset();
        } else {
            // First get all the medicalcentres that match the query in the beginning
            for (MedicalCentre mc : allMedicalCentres) {
                if (startsWithQuery(query, mc) && (!hasPrescriptionFilter || mc.hasPrescription())) add(mc);
            }
            // Next get them contains query, without the beginning
            for (MedicalCentre mc : allMedicalCentres) {
                if (mc.getDisplayText().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                        && !startsWithQuery(query, mc) && (!hasPrescriptionFilter || mc.hasPrescription())) add(mc);
            }
        }
        refreshFastScrollIndex();
        notifyDataSetChanged();
    }

    private boolean startsWithQuery(String query, MedicalCentre mc) {
        return mc.getDisplayText().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()));
    }

    private void reset() {
        addAll();
        refreshFastScrollIndex();
    }

    @Override
    public String[] getSections() {
        if (firstLetters != null) {
            return firstLetters.toArray(new String[0]);
        }
        return new String[0];
    }

    @Override
    public int getPositionForSection(int i) {
        if (indexes != null && i < indexes.size()) {
            return indexes.get(i);
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        if (firstLetters != null) {
            String first;
            try {
                first = getItem(i).getName().substring(0, 1).toUpperCase(Locale.getDefault());
            } catch (StringIndexOutOfBoundsException e) {
                first = "?";
            }
            if (first.matches("\\d")) {
                first = "#";
            }
            return firstLetters.indexOf(first);
        }
        return 0;
    }

    /**
     * Only stores the flag. The visible list changes at the next filter() or data load.
     */
    public void setHasPrescriptionFilter(boolean hasPrescriptionFilter) {
        this.hasPrescriptionFilter = hasPrescriptionFilter;
    }
}
