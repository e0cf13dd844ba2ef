/*
 * Shows a full-screen tutorial that the user cannot dismiss by cancelling, with pages in a
 * ViewPager2, three dot indicators and a Next button whose label follows the current page. The
 * Android version decides the layout: Oreo or later gets three pages, while earlier versions get
 * two pages showing only the last two titles and images, with the left dot hidden. The adapter's
 * page count and offset, the dot repainting in the page callback and the Next handler all rely on
 * isOreoOrLater, so they must change together. Every dismissal, whichever way it happens, reports
 * a result to the target fragment.
 */
package com.hp.omencommandcenter.view.gamestream

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hp.omencommandcenter.IdResources
import com.hp.omencommandcenter.R

/* A tutorial screen to be shown to introduce users to the Launch Pad feature */
class LaunchpadTutorialDialog: DialogFragment() {
    private lateinit var viewPager: ViewPager2
    /**
     * The three dots mark the current page: left, center and right stand for pages 0, 1 and 2 on
     * Oreo or later, while on earlier versions center and right stand for pages 0 and 1.
     */
    private lateinit var leftDot: ImageView
    private lateinit var centerDot: ImageView
    private lateinit var rightDot: ImageView
    private lateinit var nextButton: Button
    private lateinit var viewLaterButton: Button
    private lateinit var closeButton: ImageView

    companion object {
        fun newInstance(): LaunchpadTutorialDialog {
            return LaunchpadTutorialDialog()
        }
        // Detects we are running on Oreo or later
        fun isOreoOrLater(): Boolean {
            // True for API level 26 and above; this single check sets the page count, the page
            // offset and the dot mapping, which must all agree.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions; the safe calls skip
        // this if there is no dialog or window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.launchpad_tutorial, container, false)
        viewPager = view.findViewById(R.id.tutorial_viewPager)
        leftDot = view.findViewById(R.id.default_dot_left)
        // The starting images match page 0 on Oreo or later; after that, the page callback below
        // repaints every dot on each page selection.
        leftDot.setImageResource(R.drawable.selected_dot)
        centerDot = view.findViewById(R.id.default_dot_center)
        centerDot.setImageResource(R.drawable.default_dot)
        rightDot = view.findViewById(R.id.default_dot_right)
        rightDot.setImageResource(R.drawable.default_dot)
        nextButton = view.findViewById(R.id.next_button)
        viewLaterButton = view.findViewById(R.id.view_later_button)
        closeButton = view.findViewById(R.id.close_button)

        // GONE rather than INVISIBLE, so the hidden dot takes no space and the two remaining dots
        // stay grouped.
        if(!isOreoOrLater()) {
            leftDot.visibility = View.GONE
        }

        val tutorialPagerAdapter = TutorialPagerAdapter()
        viewPager.adapter = tutorialPagerAdapter

        nextButton.setOnClickListener {
            // Moves on unless the last page is showing. With three pages, a press on positions 0
            // or 1 advances and a press on 2 dismisses; with two pages, position 1 dismisses.
            if(viewPager.currentItem < tutorialPagerAdapter.itemCount - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                dismiss()
            }
        }

        viewLaterButton.setOnClickListener {
            dismiss()
        }

        closeButton.setOnClickListener {
            dismiss()
        }

        // With this set, back presses and taps outside the dialog do not close it, so only the
        // three buttons can dismiss it.
        isCancelable = false
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // On Oreo or later, positions 0, 1 and 2 select the left, center and right dots,
                // and the label switches to the finish text on 2. On earlier versions, 0 selects
                // center and 1 selects right with the finish text, and position 2 never occurs.
                when(position) {
                    0 -> {
                        if(isOreoOrLater()) {
                            leftDot.setImageResource(R.drawable.selected_dot)
                            centerDot.setImageResource(R.drawable.default_dot)
                        } else {
                            leftDot.setImageResource(R.drawable.default_dot)
                            centerDot.setImageResource(R.drawable.selected_dot)
                        }
                        rightDot.setImageResource(R.drawable.default_dot)
                        nextButton.text = getString(R.string.next)
                    }
                    1 -> {
                        if (isOreoOrLater()) {
                            leftDot.setImageResource(R.drawable.default_dot)
                            centerDot.setImageResource(R.drawable.selected_dot)
                            rightDot.setImageResource(R.drawable.default_dot)
                            nextButton.text = getString(R.string.next)
                        } else {
                            leftDot.setImageResource(R.drawable.default_dot)
                            centerDot.setImageResource(R.drawable.default_dot)
                            rightDot.setImageResource(R.drawable.selected_dot)
                            nextButton.text = getString(R.string.launchpad_tutorial_finish)
                        }
                    }
                    2 -> {
                        leftDot.setImageResource(R.drawable.default_dot)
                        centerDot.setImageResource(R.drawable.default_dot)
                        rightDot.setImageResource(R.drawable.selected_dot)
                        nextButton.text = getString(R.string.launchpad_tutorial_finish)
                    }
                }
            }
        })
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports Activity.RESULT_OK with no data on every dismissal, whichever button closed the
        // dialog. If targetFragment is null, nothing is reported.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Pre-Oreo devices skip the first page
    private inner class TutorialPagerAdapter: RecyclerView.Adapter<TutorialPageViewHolder>() {
        /**
         * Titles and icons are parallel lists read at the same index, so their order must stay
         * aligned.
         */
        private val titles = listOf(R.string.launchpad_tutorial_one, R.string.launchpad_tutorial_two, R.string.launchpad_tutorial_three)
        private val icons = listOf(R.drawable.launchpad_tutorial_page_1, R.drawable.launchpad_tutorial_page_2, R.drawable.launchpad_tutorial_page_3)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialPageViewHolder {
            return TutorialPageViewHolder(parent)
        }

        override fun onBindViewHolder(holder: TutorialPageViewHolder, position: Int) {
            // Before Oreo, positions shift by one: position 0 binds entry 1 and position 1 binds
            // entry 2, so the first title and image are never shown.
            var pos = position
            if(!isOreoOrLater()) {
                pos += 1
            }
            holder.bind(titles[pos], icons[pos])
        }

        override fun getItemCount(): Int {
            // Must match the offset in onBindViewHolder: two pages plus an offset of one still
            // reaches at most index 2 of the three-entry lists.
            return if (isOreoOrLater()) 3 else 2
        }
    }
    private inner class TutorialPageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Inflates with the parent so the page gets the right layout params, but does not attach
         * it; the RecyclerView attaches the view itself.
         */
        constructor(parent: ViewGroup): this(LayoutInflater.from(parent.context).inflate(R.layout.launchpad_tutorial_page, parent, false))

        fun bind(title: Int, icon: Int) {
            // The views are looked up on each bind through the IdResources ids, and the text comes
            // from the enclosing dialog's resources.
            itemView.findViewById<TextView>(IdResources.pager_text).text = this@LaunchpadTutorialDialog.getString(title)
            // The !! throws if context is null when a page binds.
            itemView.findViewById<ImageView>(IdResources.pager_image).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this@LaunchpadTutorialDialog.context!!, icon))
        }
    }
}
