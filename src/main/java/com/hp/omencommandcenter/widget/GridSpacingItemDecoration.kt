/*
 * Sets each cell's left, right and bottom offsets so every column edge, outer or shared, gets
 * spacing in total. The column is the adapter position modulo the span count.
 */
package com.hp.omencommandcenter.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    private fun applyGridOffsets(
        outRect: Rect,
        layoutManager: RecyclerView.LayoutManager,
        position: Int
    ) {
        // Layout managers other than GridLayoutManager get no offsets; top is never set.
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val column = position % spanCount

            // Example: spacing 20, 4 spans: column 0 gets left 20 and right 5, column 1 gets left
            // 15 and right 10, so the gap between them is 5 + 15 = 20.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.bottom = spacing
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val layoutManager = parent.layoutManager!!

        applyGridOffsets(outRect, layoutManager, position)
    }
}
