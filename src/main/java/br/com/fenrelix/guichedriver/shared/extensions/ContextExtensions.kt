/*
 * Resolves colors and drawables through ContextCompat and builds tinted copies of drawables.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * mutate is called before tinting so the tint stays on this instance instead of the shared
 * drawable state. Returns null when the drawable cannot be loaded.
 */
fun Context.drawableWithFilteredColor(
    drawableSrc: Int,
    @ColorRes colorRes: Int
) = getDrawableCompat(drawableSrc)?.mutate()?.apply {
    setTint(getColorCompat(colorRes))
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableSrc: Int): Drawable? =
        ContextCompat.getDrawable(this, drawableSrc)
