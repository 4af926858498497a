/*
 * Starts message downloads in the service. An intent built through IntentBuilder_ arrives in
 * onHandleIntent, which reads the message id extra and passes it to downloadMessages. The api
 * field is set in onCreate before the base service starts, so it is ready before any intent is
 * handled.
 */
package no.syrorix.helserespons.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import no.syrorix.helserespons.android.api.API_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class BackgroundUpdater_ extends BackgroundUpdater {

  public final static String ACTION_DOWNLOAD_MESSAGES = "downloadMessages";
  public final static String MESSAGE_TO_FETCH_EXTRA = "messageToFetch";

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  private void init_() {
    api = API_.getInstance_(this, null);
  }

  @Override
  public void onCreate() {
    init_();
    super.onCreate();
  }

  @Override
  public void onHandleIntent(Intent intent) {
    super.onHandleIntent(intent);
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    // Intents with any other action, or with no action, are ignored.
    if (ACTION_DOWNLOAD_MESSAGES.equals(action)) {
      Bundle extras = intent.getExtras();
      // An intent with no extras does nothing. downloadMessages treats -1 as "fetch every new
      // message", and the builder always puts the id into the extras.
      if (extras!= null) {
        downloadMessages(extras.getInt(MESSAGE_TO_FETCH_EXTRA));
      }
    }
  }

  public static class IntentBuilder_
      extends ServiceIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, BackgroundUpdater_.class);
    }

    /**
     * Downloads messages
     */
    public IntentBuilder_ downloadMessages(int messageToFetch) {
      action(ACTION_DOWNLOAD_MESSAGES);
      extra(MESSAGE_TO_FETCH_EXTRA, messageToFetch);
      return this;
    }

  }
}
