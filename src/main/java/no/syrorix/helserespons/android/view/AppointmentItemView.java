/*
 * Binds one appointment to a row of text and an icon, for use as an item in a RecyclerView. The
 * subclass AppointmentItemView_ inflates the layout and fills the view fields, so bind works only
 * on instances made through that subclass's build methods or inflated from XML. bind fills the row
 * from the AppointmentItem and looks up a stored Person in the local database so the row can show
 * a name instead of the raw number.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import no.syrorix.helserespons.android.adapter.ViewWrapper;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.AppointmentItem;
import no.syrorix.helserespons.android.model.Person;

/**
 * Implements the ViewWrapper binder contract, so an adapter can reuse one instance and call bind
 * for each item shown.
 */
public class AppointmentItemView extends RelativeLayout implements ViewWrapper.Binder<AppointmentItem> {

    /**
     * These view fields stay null until the subclass's onViewChanged assigns them after inflation,
     * so bind must not run before that.
     */
    protected ImageView stateImageView;

    protected TextView titleView;

    protected TextView subTitleView;

    protected TextView stateView;

    protected TextView personView;

    public AppointmentItemView(Context context) {
        this(context, null, 0);
    }

    public AppointmentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, and each one sets the layout params.
     */
    public AppointmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full width and content height, typed as RecyclerView params, so the row spans the list
        // and grows with its text.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(AppointmentItem data) {
        // MEDIUM for the date and SHORT for the time, in the default locale.
        titleView.setText(SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(data.getStarttime()));
        subTitleView.setText(data.getCompanyname());
        stateImageView.setImageResource(data.getStateIconResource());
        stateView.setText(data.getStateTextResource());
        // Queries the database for a person matching the birth date and last part taken from the
        // appointment's social security number; this runs on the thread that calls bind.
        Person person = HelseresponsDB.getInstance(getContext())
                .person()
                .getBySsn(data.getBirthDateFromSsn(), data.getSsnLastPart());
        // When no stored person matches, the row falls back to the full social security number;
        // otherwise it shows first and last name joined by one space.
        String text = person == null ? data.getSocialSecurityNumber() : person.getFirstName() + " " + person.getLastName();
        personView.setText(text);
    }
}
