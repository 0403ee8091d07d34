package stone.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Watermark constants.
 */
private const val ORIGINAL_BITMAP_LEFT_OFFSET = 0f
private const val ORIGINAL_BITMAP_TOP_OFFSET = 0f
private const val SCALED_WATERMARK_LEFT_OFFSET = -140f
private const val SCALED_WATERMARK_TOP_OFFSET = -30f
private const val WATERMARK_SCALE_DENOMINATOR = 2

/**
 * Returns a copy of this bitmap with the given image, scaled to half its size, drawn over it as a watermark.
 *
 * @param context Context.
 * @param background Image resource id.
 */
fun Bitmap.addWatermark(context: Context, @DrawableRes background: Int): Bitmap {
    val originalBitmap = this
    // The resource must be a bitmap image; any other drawable type fails this cast.
    val vectorDrawable = ContextCompat.getDrawable(context, background) as BitmapDrawable
    val vectorBitmap = vectorDrawable.bitmap
    val scaledBitmap = Bitmap.createScaledBitmap(
        vectorBitmap,
        vectorBitmap.width / WATERMARK_SCALE_DENOMINATOR,
        vectorBitmap.height / WATERMARK_SCALE_DENOMINATOR,
        false
    )

    val result = Bitmap.createBitmap(
        originalBitmap.width,
        originalBitmap.height,
        Bitmap.Config.RGB_565
    )
    val mCanvas = Canvas(result)
    mCanvas.drawBitmap(originalBitmap, ORIGINAL_BITMAP_LEFT_OFFSET, ORIGINAL_BITMAP_TOP_OFFSET, null)
    // Negative offsets shift the watermark up and left; parts outside the canvas are clipped.
    mCanvas.drawBitmap(scaledBitmap, SCALED_WATERMARK_LEFT_OFFSET, SCALED_WATERMARK_TOP_OFFSET, null)
    return result
}
