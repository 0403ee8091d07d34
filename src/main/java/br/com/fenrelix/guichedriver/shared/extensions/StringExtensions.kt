/*
 * Provides string helpers for stripping accents through Commons Lang and for rendering the string
 * as a QR code bitmap. The bitmap is either square or placed inside a larger square canvas with a
 * line near its bottom.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.apache.commons.lang3.StringUtils

private const val WHITE = Color.WHITE
private const val BLACK = Color.BLACK
private const val BARCODE_DIMENSION = 340

fun String.stripAccents(withTrim: Boolean = true): String = StringUtils.stripAccents(if (withTrim) trim() else this)

@Suppress("unused")
fun String.toBarCode(dimension: Int = BARCODE_DIMENSION): Bitmap? {
    return try {
        val bitMatrix = MultiFormatWriter().encode(this, BarcodeFormat.QR_CODE, dimension, dimension)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) {
                    BLACK
                } else {
                    WHITE
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        bitmap
    } catch (_: Exception) {
        null
    }
}

@Suppress("unused")
fun String.toXCenteredBarCode(maxDimension: Int, dimension: Int = BARCODE_DIMENSION): Bitmap? {
    return try {
        val bitMatrix = MultiFormatWriter().encode(this, BarcodeFormat.QR_CODE, dimension, dimension)
        // Half of the leftover width, minus one, gives the left margin of the QR area.
        val beginBlackColor = (maxDimension - dimension) / 2 - 1

        val endBlackColor = beginBlackColor + dimension
        val pixels = IntArray(maxDimension * maxDimension)
        for (y in 0 until maxDimension) {
            val offset = y * maxDimension
            for (x in 0 until maxDimension) {
                pixels[offset + x] = if (beginBlackColor <= x && x < endBlackColor && 0 <= y && y < dimension) {
                    if (bitMatrix.get(x - beginBlackColor, y)) {
                        BLACK
                    } else {
                        WHITE
                    }
                } else if (y == maxDimension - 2) {
                    // Horizontal separator line near the bottom of the image
                    BLACK
                } else {
                    WHITE

                }
            }
        }
        val bitmap = Bitmap.createBitmap(maxDimension, maxDimension, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, maxDimension, 0, 0, maxDimension, maxDimension)
        bitmap
    } catch (_: Exception) {
        null
    }


}
