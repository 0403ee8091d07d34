/*
 * Turns a Bitmap into black and white pixels and packs them into a raster print command.
 * prepareImage fills the shared pixels array, so it must run before getPrintableImageCommand. If
 * it has not run, pixels stays all zero, no entry equals Color.BLACK, and the command describes a
 * blank image.
 */
package br.com.fenrelix.guichedriver.printing.generic

import android.graphics.Bitmap
import android.graphics.Color

import java.io.ByteArrayOutputStream
import java.io.IOException

class GenericPrinterImageOperator(
    private var sourceImage: Bitmap,
    private val width: Int = sourceImage.width,
    private val height: Int = sourceImage.height,
    private val pixels: IntArray = IntArray(width * height)
) {
    private var printImage: Bitmap? = null

    /**
     * Each row packs eight pixels per byte. Width is cut to a multiple of eight: a width of 100
     * gives 12 bytes, or 96 dots, per row.
     */
    fun getPrintableImageCommand(): ByteArray {
        val imageByteArray = ByteArrayOutputStream()
        try {

            // GS v 0 raster image header: mode, width in bytes and height in dots (low/high)
            imageByteArray.write(
                byteArrayOf(
                    0x1D, 'v'.toByte(), '0'.toByte(), 0,
                    (width / 8 % 256).toByte(), (width / 8 / 256).toByte(),
                    (height % 256).toByte(), (height / 256).toByte()
                )
            )

        } catch (e: IOException) {
            e.printStackTrace()
        }

        for (hPos in 0 until height) {
            for (wPos in 0 until width / 8) {
                var thisByte = 0
                var pixVal: Int
                for (k in 0..7) {
                    // The shift puts pixel k=0 into bit 7, so the leftmost dot is the most
                    // significant bit.
                    thisByte = thisByte shl 1
                    pixVal = pixels[wPos * 8 + k + hPos * width]
                    // An exact match works because prepareImage writes only BLACK or WHITE.
                    if (pixVal == Color.BLACK) {
                        thisByte = thisByte or 0x01
                    }
                }
                imageByteArray.write(thisByte)
            }
        }
        return imageByteArray.toByteArray()
    }

    fun prepareImage(bright: Int) {
        // bright 128 leaves the gray values unchanged, while bright 160 adds 32 and makes the
        // output lighter.
        val b = bright - 128
        // The grid has one extra padding row and column, so error pushed right or down stays
        // inside the array.
        val tWidth = width + 1
        val tHeight = height + 1

        // Frees the bitmap from any earlier call before making a new copy.
        printImage?.recycle()

        val value = IntArray(tWidth * tHeight)

        printImage = sourceImage.copy(sourceImage.config, true)
        printImage!!.getPixels(pixels, 0, width, 0, 0, width, height)

        for (j in 0 until tHeight - 1) {
            for (i in 0 until tWidth - 1) {
                if (i != (tWidth - 1) && j != tHeight - 1) {
                    // The weights add up to 256, so pure white (255,255,255) gives 255 before the
                    // offset b is added.
                    val pixel = pixels[width * j + i]
                    value[tWidth * j + i] =
                        (Color.red(pixel) * 76 + Color.green(pixel) * 151 + Color.blue(pixel) * 29) / 256 + b
                } else {
                    value[tWidth * j + i] = 0
                }
            }
        }

        // Error diffusion dithering to black and white
        for (j in 0 until tHeight - 2) {
            // Floyd–Steinberg weights are used. The loop bounds keep p+1+tWidth in range. For a
            // gray of 100 the pixel becomes 0 and its right neighbour gains 700/16 = 43.
            for (i in 0 until tWidth - 2) {
                val p = j * tWidth + i
                val gray = value[p]

                value[p] = if (gray < 128) 0 else 255
                val err = gray - value[p]
                value[p + 1] = value[p + 1] + err * 7 / 16
                // When i=0, this index falls in the padding column of row j.
                value[p - 1 + tWidth] = value[p - 1 + tWidth] + err * 3 / 16
                value[p + tWidth] = value[p + tWidth] + err * 5 / 16
                value[p + 1 + tWidth] = value[p + 1 + tWidth] + err / 16
            }
        }

        for (j in 0 until tHeight - 1) {
            for (i in 0 until tWidth - 1) {
                // Only a value of exactly 0 becomes black; every other value, including the pixels
                // in the last row and column, becomes white.
                pixels[width * j + i] = if (value[tWidth * j + i] == 0) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
        }

        // This updates printImage, but getPrintableImageCommand reads only the pixels array.
        printImage!!.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
