/*
 * Builds a background load step by step. doInBackground creates a builder, each on* call stores
 * one callback, and start wraps the stored callbacks in a BackgroundTask that it hands to a new
 * BackgroundLoader. Each on* returns the same builder, so the calls may come in any order, and a
 * later call replaces an earlier one.
 */
package no.syrorix.android.restserviceutils.task

import android.content.Context

fun <D : Any?> doInBackground(ctx: Context): BackgroundLoaderBuilder<D> {
    return BackgroundLoaderBuilder<D>(ctx)
}

/**
 * Collects the steps of a BackgroundLoader; start runs them (onExecute off the UI thread).
 */
class BackgroundLoaderBuilder<D : Any?>(private val ctx: Context) {
    private var startBlock: () -> Unit = {}
    /**
     * This field has no default, so onExecute must be called before the loader asks for the
     * result, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var executeBlock: () -> D
    private var successBlock: (D) -> Unit = {}
    private var errorBlock: (Context, Exception) -> Unit = { _, _ -> }
    private var endBlock: (Context) -> Unit = {}

    fun onStart(block: () -> Unit) = apply { startBlock = block }

    fun onExecute(block: () -> D) = apply { executeBlock = block }

    fun onSuccess(block: (D) -> Unit) = apply { successBlock = block }

    fun onError(block: (Context, Exception) -> Unit) = apply { errorBlock = block }

    fun onEnd(block: (Context) -> Unit) = apply { endBlock = block }

    fun start() {
        BackgroundLoader(ctx, object : BackgroundTask<D> {
            override fun onLoadStart() = startBlock()
            override fun onLoadExecute(): D = executeBlock()
            override fun onLoadSuccess(result: D) = successBlock(result)
            override fun onLoadError(context: Context, e: Exception) = errorBlock(context, e)
            override fun onLoadEnd(context: Context) = endBlock(context)
        }).start()
    }
}
