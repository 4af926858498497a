/*
 * Callback pair for reporting when loading starts and stops.
 */
package no.syrorix.helserespons.android;

public interface LoadingListener {
	public void onLoadingStart();
	public void onLoadingStop();
}
