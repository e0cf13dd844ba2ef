/*
 * A drawer row that implements IProfile using only a name. The email and icon getters return null,
 * and every withEmail and withIcon call returns the item unchanged. The title is held as a drawer
 * StringHolder set through setText or withName. One selected flag backs both isSelectable and
 * withSelectable and decides whether the row gets the select or the press background.
 */
package com.hp.omencommandcenter.widget.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialize.util.UIUtils

class NavSectionItem :
    com.mikepenz.materialdrawer.model.AbstractDrawerItem<NavSectionItem, NavSectionItem.ViewHolder>(), com.mikepenz.materialdrawer.model.interfaces.IProfile<NavSectionItem> {

    /**
     * Null until setText or withName is called; getName returns it as is.
     */
    private var text: StringHolder? = null
    /**
     * Defaults to false, which gives the press background.
     */
    private var selected = false

    fun setText(text: CharSequence?) = apply {
        // A null argument still produces a StringHolder wrapping null.
        this.text = StringHolder(text)
    }

    fun setSelectedFlag(selected: Boolean) = apply {
        this.selected = selected
    }

    /**
     * isSelectable() and withSelectable() read and write the same selected flag.
     */
    override fun isSelectable() = selected

    override fun withSelectable(value: Boolean) = setSelectedFlag(value)

    override fun getLayoutRes() = R.layout.nav_section_item

    /**
     * Shares the profile-setting type id, so the adapter groups it with that item type when
     * recycling holders.
     */
    override fun getType() = R.id.material_drawer_item_profile_setting

    override fun getName(): StringHolder? = text

    override fun getEmail(): StringHolder? = null

    override fun getIcon(): com.mikepenz.materialdrawer.holder.ImageHolder? = null

    override fun withName(name: CharSequence?) = setText(name)

    /**
     * The value is ignored; the call only satisfies IProfile.
     */
    override fun withEmail(email: String?) = this

    override fun withIcon(icon: android.graphics.drawable.Drawable?) = this

    override fun withIcon(bitmap: android.graphics.Bitmap?) = this

    override fun withIcon(iconRes: Int) = this

    override fun withIcon(url: String?) = this

    override fun withIcon(uri: android.net.Uri?) = this

    override fun withIcon(icon: com.mikepenz.iconics.typeface.IIcon?) = this

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)

        holder.itemView.id = hashCode()
        // isSelected follows isSelected(), while the background below follows isSelectable(); the two are read
        // separately.
        holder.itemView.isSelected = isSelected()

        val backgroundRes = when {
            isSelectable() -> R.drawable.nav_selector_select
            else -> R.drawable.nav_selector_press
        }
        UIUtils.setBackground(holder.itemView, backgroundRes)

        // The drawer StringHolder field is applied through the materialize StringHolder's applyTo.
        com.mikepenz.materialize.holder.StringHolder.applyTo(text, holder.titleView)

        onPostBindView(this, holder.itemView)
    }

    override fun getViewHolder(view: View) = ViewHolder(view)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Uses the same layout and title id as NavSecondaryItem's non-footer row.
        val titleView: TextView = view.findViewById(R.id.nav_item_title)
    }
}
