/*
 * Wraps MainActivity. onCreate creates prefs and api, runs the base onCreate, then inflates
 * activity_main. Each setContentView notifies onViewChanged, which finds the sliding pane and the
 * message list fragment and calls init(). It also inflates the main menu, routes its items and
 * login results to the base class's handlers, and keeps a per-class bean map.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.fragment.MessageListFragment;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, api, the sliding pane, the message list fragment and the options menu around
 * MainActivity. Launch it through intent(...) so these hooks run.
 */
public final class MainActivity_
		extends MainActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Beans are keyed by their class, one bean per class; a later putBean for the same class
	 * replaces the earlier one.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Made current so the listener registered in init_ goes into this activity's notifier; the
		// previous notifier is restored after the base onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so prefs and api are set when the base onCreate starts.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating creates both fragments and notifies onViewChangedNotifier_, which binds the
		// pane and the message list and runs init.
		setContentView(R.layout.activity_main);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new SharedPrefs_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		api = API_.getInstance_(this, null);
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

	public static MainActivity_.IntentBuilder_ intent(Context context) {
		return new MainActivity_.IntentBuilder_(context);
	}

	public static MainActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new MainActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		// An unregistered class returns null. The cast is unchecked, so a bean of the wrong type
		// fails only where the caller uses it.
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		slidingPaneView = (SlidingPaneLayout) hasViews.internalFindViewById(R.id.slidingpane_view);
		// The fragment is looked up in the support fragment manager rather than the view tree; the
		// result is null if no fragment has that id.
		messageListFragment = (MessageListFragment) findSupportFragmentById_(R.id.message_list_fragment);
		init();
	}

	private Fragment findSupportFragmentById_(int id) {
		return getSupportFragmentManager().findFragmentById(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is inflated before super, so the base class sees its items, and the base
		// class's return value decides whether it is shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Messages, settings and refresh are handled here and return true; any other item goes to
		// super.
		switch (item.getItemId()) {
			case R.id.action_messages:
				this.onMessagesActionClicked();
				return true;
			case R.id.action_settings:
				this.onSettingsActionClicked();
				return true;
			case R.id.action_refresh:
				this.onRefresh();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only RESULT_LOGIN reaches onLoginResult; other codes end in super.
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
			super(context, MainActivity_.class);
		}

		/**
		 * The fragment's activity serves as the context, and the fragment is kept so
		 * startForResult can deliver the result to it.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), MainActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The order is fragment first, then activity with builder options, then a plain
			// Context that just starts the activity and drops requestCode.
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
