package no.syrorix.android.restserviceutils.task

import android.content.Context

/**
 * Entry point for a background loader chain; D is the loader's result type.
 */
fun <D : Any?> doInBackground(ctx: Context): BackgroundLoaderBuilder<D> {
    return BackgroundLoaderBuilder<D>(ctx)
}
