package br.com.fenrelix.guichedriver.shared.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws the spanned text with the given typeface (e.g. a font resource), keeping the bold or
 * italic style the text already has. A null typeface leaves the text as it is.
 */
class CustomTypeFaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        val newTypeface = typeface ?: return
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        // Styles the new typeface lacks are faked, as TextView does.
        val missingStyle = oldStyle and newTypeface.style.inv()
        if (missingStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (missingStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = newTypeface
    }
}
