/*
 * Wraps BringAppToFrontFromNotificationActivity with three AndroidAnnotations hooks: a view-change
 * notifier fired by every setContentView, routing of login results, and an IntentBuilder_ for
 * starting it. init_ has nothing to set, so onCreate only swaps the notifier around
 * super.onCreate.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Has no layout and nothing to inject; it only gives BringAppToFrontFromNotificationActivity its
 * intent builder, which the notification's PendingIntent is made from.
 */
public final class BringAppToFrontFromNotificationActivity_
		extends BringAppToFrontFromNotificationActivity
		implements HasViews {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// registerOnViewChangedListener is static and adds to whichever notifier is current. This
		// notifier is therefore made current during creation, and the previous one is restored
		// afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static BringAppToFrontFromNotificationActivity_.IntentBuilder_ intent(Context context) {
		return new BringAppToFrontFromNotificationActivity_.IntentBuilder_(context);
	}

	public static BringAppToFrontFromNotificationActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new BringAppToFrontFromNotificationActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for RESULT_LOGIN goes on to onLoginResult; other request codes stop after
		// super.
		switch (requestCode) {
			case RESULT_LOGIN:
				this.onLoginResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, BringAppToFrontFromNotificationActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity serves as the context, and the fragment is kept so results
			// can be delivered to it.
			super(fragment.getActivity(), BringAppToFrontFromNotificationActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// With a fragment, the fragment's onActivityResult gets the result. From an activity,
			// the activity gets it, along with any options set on the builder. A plain Context
			// cannot receive results, so the activity is simply started and requestCode is
			// dropped.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
