package jp.altarex.android.library.picker.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        // Column index assumes every item occupies one span. With spanCount 3, position 7 lands in
        // column 1.
        val column = position % spanCount // item column

        if (includeEdge) {
            // Integer division splits the spacing across columns so outer edges get full spacing.
            // With spacing 12 and spanCount 3, column 1 gets left 8 and right 8.
            outRect.left =
                spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
            outRect.right =
                (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing, because each row already supplies its own
            // bottom spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, columns share the gaps: spacing 12, spanCount 3 gives column 0 left
            // 0, right 8, and column 2 left 8, right 0.
            outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
            outRect.right =
                spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Top spacing is applied to the first row even when edges are excluded, so the grid
            // keeps a top gap.
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        }
    }
}
