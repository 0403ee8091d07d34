/*
 * Draws a divider drawable under each RecyclerView child, on top of the item content. Each child
 * is checked by index against the given predicate, which accepts every child by default.
 */
package br.com.fenrelix.guichedriver.shared.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat

class DefaultDividerItemDecoration(context: Context, private val drawActionCondition: (position: Int) -> Boolean = { true }) :
    RecyclerView.ItemDecoration() {
    // The !! makes construction fail with a NullPointerException if the drawable lookup returns
    // null.
    private var drawableDivider =
        (context.getDrawableCompat(R.drawable.default_divider_decoration))!!
    // The drawable's padding sets the horizontal insets: its left value is the divider's left
    // edge, and its right value is taken off the parent's right edge.
    private var drawableRect = Rect().also { drawableDivider.getPadding(it) }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State)
    {
        repeat(parent.childCount) {
            // The predicate gets the child's index among the attached children, not its adapter
            // position.
            if(drawActionCondition(it))
            {
                val child = parent.getChildAt(it)
                // Example: a child bottom of 200 with bottom margin 8 and an intrinsic height of 2
                // draws the divider from 208 to 210.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                val bottom = top + drawableDivider.intrinsicHeight
                drawableDivider.setBounds(
                    drawableRect.left,
                    top,
                    parent.width - parent.paddingRight - drawableRect.right,
                    bottom
                )
                drawableDivider.draw(canvas)
            }
        }
    }
}
