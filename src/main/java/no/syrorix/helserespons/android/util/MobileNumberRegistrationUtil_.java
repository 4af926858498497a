/*
 * Wires and runs MobileNumberRegistrationUtil. Each getInstance_ call creates a new instance and
 * fills api from the context and the optional root fragment. The overrides move both server checks
 * onto the background executor and the alert onto the UI thread, and each one delegates to the
 * base method.
 */
package no.syrorix.helserespons.android.util;

import android.content.Context;
import android.content.Intent;

import no.syrorix.helserespons.android.api.API_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MobileNumberRegistrationUtil_ extends MobileNumberRegistrationUtil {

  /**
   * init_ reads this field, so api is rebuilt whenever it changes.
   */
  private Context context_;

  private Object rootFragment_;

  private MobileNumberRegistrationUtil_(Context context) {
    context_ = context;
    init_();
  }

  private MobileNumberRegistrationUtil_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static MobileNumberRegistrationUtil_ getInstance_(Context context) {
    return new MobileNumberRegistrationUtil_(context);
  }

  public static MobileNumberRegistrationUtil_ getInstance_(Context context, Object rootFragment) {
    return new MobileNumberRegistrationUtil_(context, rootFragment);
  }

  private void init_() {
    api = API_.getInstance_(context_, rootFragment_);
  }

  /**
   * Keeps rootFragment_ and replaces api with one built for the new context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  protected void alert(final int messageRes, final Context context) {
    // With an empty id and zero delay, the base alert is posted to the main thread to run as soon
    // as possible.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MobileNumberRegistrationUtil_.super.alert(messageRes, context);
      }
    }, 0);
  }

  @Override
  public void checkWithServerIfPhoneNumberAlreadyRegistered(final String phoneNumber, final Intent intent,
      final int requestCode, final Context context) {
    // The base check runs as a task with an empty id and zero delay, so the caller returns at
    // once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MobileNumberRegistrationUtil_.super.checkWithServerIfPhoneNumberAlreadyRegistered(phoneNumber, intent, requestCode, context);
        } catch (Throwable e) {
          // The base method already catches Exception, so only what escapes it, such as an Error,
          // reaches the default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void checkWithServerIfPhoneNumberAlreadyRegistered(final String phoneNumber, final Context context) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MobileNumberRegistrationUtil_.super.checkWithServerIfPhoneNumberAlreadyRegistered(phoneNumber, context);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
