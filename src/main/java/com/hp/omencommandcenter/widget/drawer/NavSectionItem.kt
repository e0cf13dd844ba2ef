package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import d.e.c.p.e_2
import d.e.d.k.d_2
import d.e.d.l.a_2

class NavSectionItem :
    d.e.c.s.b_2<NavSectionItem, NavSectionItem.ViewHolder>(), d.e.c.s.l.b_2<NavSectionItem> {

    /**
     * Stays null until setText is called.
     */
    private var text: e_2? = null
    private var selected = false

    fun setText(text: CharSequence?) = apply {
        this.text = e_2(text)
    }

    fun setSelectedFlag(selected: Boolean) = apply {
        this.selected = selected
    }

    /**
     * a() and A() read and write the same selected flag.
     */
    override fun a() = selected

    override fun A(value: Boolean) = setSelectedFlag(value)

    override fun f() = R.layout.nav_section_item

    override fun m() = R.id.material_drawer_item_profile_setting

    override fun b(): e_2? = text

    /**
     * No description and no icon are shown for this item.
     */
    override fun p(): e_2? = null

    override fun getIcon(): d.e.c.p.d_2? = null

    override fun l(holder: ViewHolder, payloads: MutableList<Any>) {
        super.l(holder, payloads)

        // The view id comes from hashCode(), so it is tied to this item instance.
        holder.itemView.id = hashCode()
        // isSelected follows e(), while the background below follows a(); the two are read
        // separately.
        holder.itemView.isSelected = e()

        val backgroundRes = when {
            a() -> R.drawable.nav_selector_select
            else -> R.drawable.nav_selector_press
        }
        a_2.m(holder.itemView, backgroundRes)

        // The title comes from the stored text, which may be null.
        d_2.b(text, holder.titleView)

        z(this, holder.itemView)
    }

    override fun x(view: View) = ViewHolder(view)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.nav_item_title)
    }
}
