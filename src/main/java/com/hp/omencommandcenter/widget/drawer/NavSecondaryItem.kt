package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import d.e.d.k.d_2
import d.e.d.l.a_2

class NavSecondaryItem :
    d.e.c.s.d_2<NavSecondaryItem, NavSecondaryItem.ViewHolder>() {

    /**
     * All flags start false; each setter returns this so calls can be chained.
     */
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

    /**
     * Both layouts share one ViewHolder, so each must contain nav_item_title.
     */
    override fun f(): Int {
        return if (isFooter) {
            R.layout.nav_section_item_footer
        } else {
            R.layout.nav_section_item
        }
    }

    override fun m() = R.id.material_drawer_item_secondary

    override fun l(holder: ViewHolder, payloads: MutableList<Any>) {
        super.l(holder, payloads)

        val ctx = holder.itemView.context

        holder.itemView.id = hashCode()
        holder.itemView.isSelected = e()

        val colorInt = C(ctx)
        val colorSelectedInt = M(ctx)

        // Order decides priority: the sub-item background wins over selected, selected over
        // static, and otherwise the press selector is used.
        val backgroundRes = when {
            isSubItem -> R.drawable.nav_selector_sub_item
            a() -> R.drawable.nav_selector_select
            isStatic -> R.drawable.nav_selector_static
            else -> R.drawable.nav_selector_press
        }
        a_2.m(holder.itemView, backgroundRes)

        d_2.b(b(), holder.titleView)

        // Normal and selected colours are resolved from the view's context on every bind.
        holder.titleView.setTextColor(
            P(colorInt, colorSelectedInt)
        )

        z(this, holder.itemView)
    }

    override fun x(view: View) = ViewHolder(view)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.nav_item_title)
    }
}
