/*
 * A drawer item that shows only a section title taken from its name, using the nav_section_header
 * layout. bindView sets the row id to hashCode, applies the name to the title view and then calls
 * onPostBindView.
 */
package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import com.mikepenz.materialize.holder.StringHolder

class NavSectionHeader :
    com.mikepenz.materialdrawer.model.BaseDrawerItem<NavSectionHeader, NavSectionHeader.ViewHolder>() {

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)

        holder.itemView.id = hashCode()

        StringHolder.applyTo(name, holder.titleView)

        onPostBindView(this, holder.itemView)
    }

    override fun getViewHolder(view: View) = ViewHolder(view)

    /**
     * Item types that share a value share recycled view holders, so 1 must stay distinct from the
     * other item types' ids.
     */
    override fun getType() = 1

    override fun getLayoutRes() = R.layout.nav_section_header

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.section_title)
    }
}
