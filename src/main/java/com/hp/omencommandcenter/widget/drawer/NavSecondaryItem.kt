/*
 * A drawer entry built on BaseDrawerItem. Three flags, set through chainable setters, choose its
 * layout and background. withSticky and withHighlight are aliases that map onto the footer flag
 * and the inverted static flag. bindView sets the view id and selected state, picks the
 * background, and applies the name and a two-colour text list before handing the view to
 * onPostBindView.
 */
package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import com.mikepenz.materialize.holder.StringHolder
import com.mikepenz.materialize.util.UIUtils

class NavSecondaryItem :
    com.mikepenz.materialdrawer.model.BaseDrawerItem<NavSecondaryItem, NavSecondaryItem.ViewHolder>() {

    private var isSubItem = false
    private var isStatic = false
    private var isFooter = false

    fun setSubItem(value: Boolean) = apply {
        isSubItem = value
    }

    fun setStatic(value: Boolean) = apply {
        isStatic = value
    }

    fun setFooter(value: Boolean) = apply {
        isFooter = value
    }

    fun withSticky(value: Boolean) = setFooter(value)

    /**
     * withHighlight(true) clears isStatic, so the item gets the select or press background instead
     * of the static one.
     */
    fun withHighlight(value: Boolean) = setStatic(!value)

    override fun getLayoutRes(): Int {
        // The footer flag picks only the layout; the background is still chosen from the other
        // flags.
        return if (isFooter) {
            R.layout.nav_section_item_footer
        } else {
            R.layout.nav_section_item
        }
    }

    override fun getType() = R.id.material_drawer_item_secondary

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)

        val ctx = holder.itemView.context

        holder.itemView.id = hashCode()
        // This selected state decides which of the two colours below the title shows.
        holder.itemView.isSelected = isSelected()

        val colorInt = getColor(ctx)
        val colorSelectedInt = getSelectedTextColor(ctx)

        // Check order sets priority: sub-item beats selectable, and selectable beats static. For
        // example, a selectable static item gets the select background.
        val backgroundRes = when {
            isSubItem -> R.drawable.nav_selector_sub_item
            isSelectable() -> R.drawable.nav_selector_select
            isStatic -> R.drawable.nav_selector_static
            else -> R.drawable.nav_selector_press
        }
        UIUtils.setBackground(holder.itemView, backgroundRes)

        StringHolder.applyTo(getName(), holder.titleView)

        holder.titleView.setTextColor(
            getTextColorStateList(colorInt, colorSelectedInt)
        )

        onPostBindView(this, holder.itemView)
    }

    override fun getViewHolder(view: View) = ViewHolder(view)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Both layouts from getLayoutRes need a view with id nav_item_title.
        val titleView: TextView = view.findViewById(R.id.nav_item_title)
    }
}
