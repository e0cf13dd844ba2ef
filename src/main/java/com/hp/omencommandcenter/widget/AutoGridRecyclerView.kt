/*
 * Lays out items as a grid whose column count comes from its own measured width, the item width
 * dimension and the spacing attribute. init reads the spacing, installs a one-span
 * GridLayoutManager and adds a GridSpacingItemDecoration with the same spacing. onMeasure treats a
 * span count of 1 as not yet computed. It replaces that count and switches the view's width to
 * wrap content. Once the count is above 1, later measures leave it alone.
 */
package com.hp.omencommandcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R

class AutoGridRecyclerView constructor(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    private var gridManager: GridLayoutManager? = null
    /**
     * Stays -1 when there are no attrs or the attribute is absent; onMeasure then never computes
     * spans, and the grid keeps one column.
     */
    private var spacing = -1

    private fun calculateSpanCount(parentWidth: Int): Int {
        val itemWidth = resources.getDimension(
            R.dimen.launchpad_fav_item_width
        )

        // Example: parentWidth 1000, item width 200, spacing 20 gives 5 spans; 5*200 + 6*20 = 1120
        // > 1000, so 4 spans. Only one span is ever removed, and at least one stays.
        var spanCount = (parentWidth / itemWidth).toInt()
        // Counts spanCount + 1 gaps, so both outer edges are spaced as well as the gaps between
        // columns.
        val requiredSpacing = (spanCount + 1) * spacing

        if (itemWidth * spanCount + requiredSpacing > parentWidth) {
            spanCount--
        }

        // Example: parentWidth 150 and item width 200 give 0 spans, raised to 1.
        return spanCount.coerceAtLeast(1)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.spacing))

            spacing = a.getDimensionPixelSize(0, -1)

            a.recycle()
        }

        gridManager = GridLayoutManager(context, 1)

        layoutManager = gridManager
        addItemDecoration(GridSpacingItemDecoration(spacing))
    }

    private fun wrapContentWidth() {
        val params = layoutParams
        // Reassigning layoutParams requests a new layout. This relies on the parent having set the
        // params before measuring.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = params
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        // Runs only with a positive spacing, a non-zero measured width and a span count of 1.
        if (spacing > 0 && measuredWidth > 0 && gridManager?.spanCount == 1) {
            gridManager?.spanCount = calculateSpanCount(measuredWidth)
            wrapContentWidth()
        }
    }

    init {
        init(context, attrs)
    }
}
