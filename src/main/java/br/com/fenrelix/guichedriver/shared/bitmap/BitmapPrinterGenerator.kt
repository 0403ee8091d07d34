/*
 * Renders printable content (text lines and images) onto one fixed-width bitmap, tracking a
 * vertical cursor, lineHeightCount, that every write moves down. init must run first: it creates
 * the canvas, paints the background white and puts the cursor below a blank first line. Each write
 * or draw reports SUCCESS, or ERROR when an exception is caught, as a single-item Observable.
 * getBitmap then cuts the very tall working bitmap down to the height actually used. All instances
 * share the text paints held in the companion object.
 */
package br.com.fenrelix.guichedriver.shared.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.utils.fillTextWithSymbol
import rx.Observable

/**
 * The constructor allocates a bitmap but leaves canvas null, so calls made before init draw
 * nothing yet still move lineHeightCount.
 */
class BitmapPrinterGenerator(
    private val width: Int = STONE_WIDTH,
    private var lineHeightCount: Float = 0.0f,
    private var bitmap: Bitmap? = getBitmap(width),
    private var canvas: Canvas? = null
) : IBitmapGenerator {

    /**
     * Resets the cursor to 0 and recycles the old bitmap before allocating a fresh one, so a
     * single instance can render several documents in turn.
     */
    override fun init(): Observable<BitmapActionResult> = try {
        lineHeightCount = 0.0f
        bitmap?.recycle()
        bitmap = getBitmap(width)
        bitmap?.let {
            canvas = Canvas(it).also { canvas ->
                canvas.drawPaint(BACKGROUND_PAINT)
            }
            // Writing a space with the NORMAL paint moves the cursor to 2 + 23 = 25, so the first
            // real baseline is at 25 and getBitmap never crops to zero height.
            writeOnBitmap(" ")
        } ?: Observable.just(BitmapActionResult.ERROR)
    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    override fun writeLineAlignedLeftAndRight(
        leftText: String,
        rightText: String,
        textStyle: TextStyle,
        appendExtraLine: Boolean
    ): Observable<BitmapActionResult> = try {
        // The left text is anchored at x = 0 and the right text ends at x = width, on one shared
        // baseline with no wrapping; the cursor moves by 25 for NORMAL or BOLD and 20 for the mini
        // fonts, plus 20 more when appendExtraLine is set.
        getPaint(textStyle).apply {
            textAlign = Paint.Align.LEFT
            canvas?.drawText(leftText, 0.0f, lineHeightCount, this)

            textAlign = Paint.Align.RIGHT
            canvas?.drawText(rightText, width.toFloat(), lineHeightCount, this)

            lineHeightCount += BETWEEN_LINES_SIZE + textSize

            if (appendExtraLine) {
                lineHeightCount += WHITE_SPACE_SIZE
            }
        }

        Observable.just(BitmapActionResult.SUCCESS)
    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    override fun writeOnBitmap(text: String, textStyle: TextStyle): Observable<BitmapActionResult> =
        try {
            // Text is wrapped by makeLines and drawn chunk by chunk at the left edge; empty text
            // yields no chunks and still reports SUCCESS.
            val paint = getPaint(textStyle)
            val lines: List<String> = makeLines(text, paint)

            paint.textAlign = Paint.Align.LEFT
            lines.forEach { line: String ->
                canvas?.drawText(line, 0.0f, lineHeightCount, paint)
                lineHeightCount += BETWEEN_LINES_SIZE + paint.textSize

                verifyExtraLine(line)
            }

            Observable.just(BitmapActionResult.SUCCESS)
        } catch (err: Exception) {
            Observable.just(BitmapActionResult.ERROR)
        }

    override fun writeLineAlignedCenter(
        text: String,
        textStyle: TextStyle
    ): Observable<BitmapActionResult> = try {
        val paint = getPaint(textStyle)
        val lines: List<String> = makeLines(text, paint)

        paint.textAlign = Paint.Align.CENTER
        lines.forEach { line: String ->
            canvas?.drawText(line, (width / 2).toFloat(), lineHeightCount, paint)

            lineHeightCount += BETWEEN_LINES_SIZE + paint.textSize

            verifyExtraLine(line)
        }
        Observable.just(BitmapActionResult.SUCCESS)

    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    override fun drawOnBitmap(imgBitmap: Bitmap?): Observable<BitmapActionResult> = try {
        imgBitmap?.let { img ->
            val leftSpace = ((this.width - img.width).toFloat() / 2)
            canvas?.drawBitmap(img, leftSpace, lineHeightCount, DEFAULT_PAINT)
            // Unlike text, where the cursor is the baseline, an image's top edge sits at the
            // cursor; the cursor then skips its height plus 60. A null image changes nothing and
            // reports SUCCESS.
            lineHeightCount += img.height + (WHITE_SPACE_SIZE * 3)
        }
        Observable.just(BitmapActionResult.SUCCESS)
    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    /**
     * Keeps the top width × lineHeightCount area, with the fraction dropped, so right after init
     * the result is 380 × 25.
     */
    override fun getBitmap(): Bitmap? =
        bitmap?.let { Bitmap.createBitmap(it, 0, 0, width, lineHeightCount.toInt()) }

    override fun addExtraSpace(size: Int): Observable<BitmapActionResult> = try {
        lineHeightCount += size
        // Only the cursor moves: an empty string produces no lines, so this call just returns
        // SUCCESS.
        writeOnBitmap("")
    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    override fun writeLineFilledWithSymbol(
        textStyle: TextStyle,
        symbol: String
    ): Observable<BitmapActionResult> = try {
        // Asks for width (380 by default) symbols as one unwrapped line; anything beyond the
        // bitmap's right edge falls outside the canvas and is not drawn.
        fillTextWithSymbol(numberOfChars = width, symbol = symbol, appendNewLine = false).also { text ->
            getPaint(textStyle).apply {
                textAlign = Paint.Align.LEFT
                canvas?.drawText(text, 0.0f, lineHeightCount, this)

                lineHeightCount += BETWEEN_LINES_SIZE + textSize
            }
        }
        Observable.just(BitmapActionResult.SUCCESS)
    } catch (err: Exception) {
        Observable.just(BitmapActionResult.ERROR)
    }

    /**
     * makeLines does not split on newlines, so a chunk that still holds one gets an extra 20 px
     * gap below it.
     */
    private fun verifyExtraLine(text: String) {
        if (text.contains("\n")) {
            lineHeightCount += WHITE_SPACE_SIZE
        }
    }

    // Splits the text into chunks that fit the bitmap width
    private fun makeLines(text: String, paint: TextPaint) =
        ArrayList<String>().also { list ->
            var textCached = text

            // breakText returns how many leading characters fit in width pixels; the loop takes
            // that many off the front until it returns 0. Accents are stripped only after
            // measuring.
            var breakText = paint.breakText(
                textCached.toCharArray(), 0, textCached.length, width.toFloat(), null
            )

            while (breakText > 0) {
                textCached.substring(0, breakText)
                    .let { subText -> subText.stripAccents(false) }
                    .also { subText ->
                        list.add(subText)
                    }

                textCached = textCached.substring(breakText, textCached.length)

                breakText = paint.breakText(
                    textCached.toCharArray(), 0, textCached.length, width.toFloat(), null
                )
            }
        }

    /**
     * MINIFONT and MINIFONT_BOLD share one paint. These paints are shared by all instances and
     * each write changes their textAlign, so every method sets the alignment before it draws.
     */
    private fun getPaint(textStyle: TextStyle): TextPaint = when (textStyle) {
        TextStyle.NORMAL -> NORMAL_TEXT_PAINT
        TextStyle.BOLD -> BOLD_TEXT_PAINT
        TextStyle.MINIFONT, TextStyle.MINIFONT_BOLD -> MINI_TEXT_PAINT
    }

    companion object {
        /**
         * Default bitmap width in pixels, also the right-alignment anchor and the base for
         * centring.
         */
        private const val STONE_WIDTH = 380
        private const val BETWEEN_LINES_SIZE = 2
        private const val WHITE_SPACE_SIZE = 20.0f


        /**
         * The height is the largest a Canvas reports, so content has room to grow until getBitmap
         * crops it; RGB_565 stores no alpha channel.
         */
        private fun getBitmap(width: Int): Bitmap = Bitmap.createBitmap(
            width,
            Canvas().maximumBitmapHeight,
            Bitmap.Config.RGB_565
        )

        private lateinit var NORMAL_TEXT_PAINT: TextPaint
        private lateinit var BOLD_TEXT_PAINT: TextPaint
        private lateinit var MINI_TEXT_PAINT: TextPaint
        private val BACKGROUND_PAINT: Paint
        private val DEFAULT_PAINT: Paint

        /**
         * Runs once, when the class is first loaded, so every generator draws with the same paint
         * objects.
         */
        init {
            NORMAL_TEXT_PAINT = TextPaint().apply {
                style = Paint.Style.FILL
                density = 1.0f
                color = Color.BLACK
                textSize = 23.0f
                setShadowLayer(25f, 10f, 10f, Color.BLACK)
            }

            BOLD_TEXT_PAINT = TextPaint().apply {
                style = Paint.Style.FILL
                density = 2.0f
                color = Color.BLACK
                textSize = 23.0f
                isFakeBoldText = true
                setShadowLayer(40f, 10f, 10f, Color.BLACK)
            }

            MINI_TEXT_PAINT = TextPaint().apply {
                style = Paint.Style.FILL
                color = Color.BLACK
                density = 1.0f
                textSize = 18.0f
                letterSpacing += 0.1f
                setShadowLayer(10f, 10f, 10f, Color.BLACK)
            }

            BACKGROUND_PAINT = Paint().apply {
                style = Paint.Style.FILL
                color = Color.WHITE
            }

            DEFAULT_PAINT = Paint().apply {
                color = Color.BLACK
            }
        }
    }
}
