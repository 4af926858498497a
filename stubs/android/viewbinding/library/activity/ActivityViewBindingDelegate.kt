// Stand-in for ActivityViewBindingDelegate of the outside library android.viewbinding.library, which
// no package registry serves: just what DeleteAccountActivity uses.
package android.viewbinding.library.activity

import android.app.Activity
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Activity property delegate: on first use inflates the binding with its static
 * inflate(LayoutInflater), makes its root the content view and keeps it.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) :
    ReadOnlyProperty<Activity, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        val newBinding = bindingClass.cast(inflate.invoke(null, thisRef.layoutInflater))!!
        thisRef.setContentView(newBinding.root)
        binding = newBinding
        return newBinding
    }
}
