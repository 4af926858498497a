/*
 * Renders a Listable as a list row. bind fills the icon, title and subtitle from the item, and
 * hides the icon or subtitle when the item has none, so the row collapses instead of leaving blank
 * space.
 */
package no.syrorix.android.architectureutils.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.architectureutils.databinding.ListItemViewBinding
import no.syrorix.android.architectureutils.model.Listable

class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), ViewWrapper.Binder<Listable> {

    private val viewBinding by CustomViewBindingDelegate(ListItemViewBinding::class.java)

    override fun bind(data: Listable) {
        viewBinding.icon.setImageResource(data.getIconResourceId(context))
        // A resource id of 0 means the item has no icon, so the image view is removed from the
        // layout.
        viewBinding.icon.visibility =
            if (data.getIconResourceId(context) == 0) View.GONE else View.VISIBLE
        viewBinding.title.text = data.getTitle(context)
        viewBinding.subtitle.text = data.getSubTitle(context)
        // TextUtils.isEmpty is true for both null and zero-length text, so either case hides the
        // subtitle.
        viewBinding.subtitle.visibility =
            if (TextUtils.isEmpty(data.getSubTitle(context))) View.GONE else View.VISIBLE
    }
}
