package no.syrorix.android.architectureutils.activityarguments

import android.app.Activity
import android.content.Context
import android.content.Intent

import kotlin.reflect.KClass

/**
 * An intent for this activity class, started from the given context.
 */
fun KClass<out Activity>.intent(context: Context): ActivityIntent =
    ActivityIntent(context, Intent(context, java))

class ActivityIntent(private val context: Context, private val intent: Intent) {
    fun start() = context.startActivity(intent)
}
