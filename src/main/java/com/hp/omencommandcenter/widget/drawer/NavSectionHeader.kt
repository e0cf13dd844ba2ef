package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import d.e.d.k.d_2

class NavSectionHeader :
    d.e.c.s.d_2<NavSectionHeader, NavSectionHeader.ViewHolder>() {

    override fun l(holder: ViewHolder, payloads: MutableList<Any>) {
        super.l(holder, payloads)

        // The view id comes from this item's hashCode().
        holder.itemView.id = hashCode()

        // The title comes from the inherited n.
        d_2.b(n, holder.titleView)

        z(this, holder.itemView)
    }

    override fun x(view: View) = ViewHolder(view)

    /**
     * Returns a plain 1, unlike the R.id values returned by the other drawer items.
     */
    override fun m() = 1

    override fun f() = R.layout.nav_section_header

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.section_title)
    }
}
