/*
 * Builds API instances: each constructor stores the context, creates a fresh Service_ and runs
 * afterInject; rebind repeats that with a new context.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

public final class API_ extends API {

  private Context context_;
  private Object rootFragment_;

  private API_(Context context) {
    context_ = context;
    init_();
  }

  private API_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static API_ getInstance_(Context context) {
    return new API_(context);
  }

  public static API_ getInstance_(Context context, Object rootFragment) {
    return new API_(context, rootFragment);
  }

  /**
   * Order matters here, because afterInject reads both context and service.
   */
  private void init_() {
    context = context_;
    service = new Service_(context_);
    afterInject();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
