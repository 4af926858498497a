/*
 * Renders one term from a TermKey as a row with a title, an optional HTML description, an
 * acceptance text and a checkbox. The row's checked state is the checkbox's state. The view fields
 * are assigned from outside before bind is used. Each bind call resets every view, including click
 * listeners, so the same row can be bound again to a different term.
 */
package no.syrorix.helserespons.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.ViewWrapper;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.util.IntentUtil;

public class TermItemView extends RelativeLayout implements ViewWrapper.Binder<TermKey>, Checkable {
	protected TextView titleView, descriptionView, acceptanceTextView;
	protected CheckBox acceptedView;

	public TermItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TermItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TermItemView(Context context) {
		super(context);
	}

	@Override
	public void bind(TermKey term) {
		// Required terms are shown bold. Because the typeface is set on every bind, a row that
		// earlier showed a required term loses the bold again.
		titleView.setTypeface(null, term.isRequired() ? Typeface.BOLD : Typeface.NORMAL);
		acceptedView.setChecked(term.isAccepted());
		// The description is parsed as HTML only when it is non-empty, and it is hidden entirely
		// when it is empty or null.
		descriptionView.setText(TextUtils.isEmpty(term.getDescription()) ? "" : Html.fromHtml(term.getDescription()));
		descriptionView.setVisibility(TextUtils.isEmpty(term.getDescription()) ? View.GONE : View.VISIBLE);
		acceptanceTextView.setText(term.getAcceptanceText());
		// With a link, the title is built from the link string resource filled with the link and
		// the text, and it is parsed as HTML. A required term gets " *" appended, and a
		// non-required one still gets the trailing space.
		if (!TextUtils.isEmpty(term.getLink())) {
			titleView.setText(Html.fromHtml(getContext().getString(
                    R.string.link, term.getLink(), term.getText())
                    + " " + (term.isRequired() ? "*" : "")));
			// Both title and description open the term's link via IntentUtil.
			titleView.setOnClickListener(v -> getContext().startActivity(IntentUtil.getLinkIntent(term.getLink())));
			descriptionView.setOnClickListener(v -> getContext().startActivity(IntentUtil.getLinkIntent(term.getLink())));
		} else {
			titleView.setText(term.getText() + " " + (term.isRequired() ? "*" : ""));
			// Clearing the listeners keeps a link from an earlier bind from staying active on this
			// row.
			titleView.setOnClickListener(null);
			descriptionView.setOnClickListener(null);
		}
	}

	/**
	 * The Checkable methods all delegate to the checkbox, so a container that toggles the row
	 * changes the box itself.
	 */
	@Override
	public void setChecked(boolean checked) {
		acceptedView.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return acceptedView.isChecked();
	}

	@Override
	public void toggle() {
		acceptedView.toggle();
	}
}
