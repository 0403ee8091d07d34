/*
 * render expands every layout line into Rows of fixed height whose draw lambdas capture text that
 * is already wrapped and measured. It then packs the rows into pages, allocates one bitmap per
 * page and runs each lambda at its running top offset. rowsOf and wrap only measure, and all
 * drawing happens in render's second pass. Every row this instance builds shares the two Paint
 * fields.
 */
package br.com.selvetix.receiptgenerator.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Draws receipt lines in black on white, at the width of a 58 mm thermal printer (384 dots). Text
 * too wide for a line is wrapped; a receipt taller than MAX_HEIGHT is cut into several bitmaps,
 * which print one after another.
 */
internal class ReceiptRenderer(private val context: Context) {

    companion object {
        const val WIDTH = 384
        const val MAX_HEIGHT = 2048
        private const val MARGIN = 8
        private const val TEXT_SIZE = 22f
        private const val LINE_HEIGHT = 30
    }

    private val regular = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = TEXT_SIZE
        typeface = Typeface.MONOSPACE
    }
    private val bold = Paint(regular).apply {
        typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
    }

    /** One drawing step and the height it takes. */
    private class Row(val height: Int, val draw: (Canvas, Int) -> Unit)

    fun render(lines: List<ReceiptLayout.Line>): List<Bitmap> {
        val rows = lines.flatMap { rowsOf(it) }
        val pages = mutableListOf<MutableList<Row>>(mutableListOf())
        var pageHeight = 0
        /**
         * A row opens a new page when it would pass MAX_HEIGHT, unless the current page is still
         * empty, so a single row taller than MAX_HEIGHT, such as a tall logo, gets an oversize
         * page of its own. With 30-pixel text rows, 68 rows fill 2040 pixels and the 69th opens a
         * second page.
         */
        rows.forEach { row ->
            if (pageHeight + row.height > MAX_HEIGHT && pages.last().isNotEmpty()) {
                pages.add(mutableListOf())
                pageHeight = 0
            }
            pages.last().add(row)
            pageHeight += row.height
        }
        return pages.map { page ->
            val height = page.sumOf { it.height }.coerceAtLeast(1)
            Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                // ARGB_8888 bitmaps start transparent, so the page is filled white before any row
                // draws.
                canvas.drawColor(Color.WHITE)
                var top = 0
                page.forEach { row ->
                    row.draw(canvas, top)
                    top += row.height
                }
            }
        }
    }

    private fun rowsOf(line: ReceiptLayout.Line): List<Row> = when (line) {
        is ReceiptLayout.Line.Text -> {
            val paint = if (line.bold) bold else regular
            wrap(line.text, paint).map { text ->
                Row(LINE_HEIGHT) { canvas, top ->
                    val x = if (line.centered) (WIDTH - paint.measureText(text)) / 2f else MARGIN.toFloat()
                    canvas.drawText(text, x.coerceAtLeast(MARGIN.toFloat()), baseline(top), paint)
                }
            }
        }
        is ReceiptLayout.Line.LabelValue -> {
            val valueWidth = regular.measureText(line.value)
            // It fits when label, value and three margins (left, gap, right) fit in 384 pixels: a
            // 100-pixel label and a 150-pixel value need 274 and share one row.
            if (regular.measureText(line.label) + valueWidth + MARGIN * 3 <= WIDTH) {
                listOf(Row(LINE_HEIGHT) { canvas, top ->
                    canvas.drawText(line.label, MARGIN.toFloat(), baseline(top), regular)
                    canvas.drawText(line.value, WIDTH - MARGIN - valueWidth, baseline(top), regular)
                })
            } else {
                rowsOf(ReceiptLayout.Line.Text(line.label)) + rowsOf(ReceiptLayout.Line.Text(line.value))
            }
        }
        is ReceiptLayout.Line.Image -> {
            // Only shrinks: the logo is fitted to the 368 pixels between the margins, so a
            // 736-pixel-wide logo is halved and a narrower one keeps its size. The divisor is
            // clamped to avoid dividing by zero.
            val scale = minOf(1f, (WIDTH - 2f * MARGIN) / line.bitmap.width.coerceAtLeast(1))
            val width = (line.bitmap.width * scale).toInt().coerceAtLeast(1)
            val height = (line.bitmap.height * scale).toInt().coerceAtLeast(1)
            listOf(Row(height + MARGIN) { canvas, top ->
                val scaled = Bitmap.createScaledBitmap(line.bitmap, width, height, true)
                canvas.drawBitmap(scaled, (WIDTH - width) / 2f, top.toFloat(), null)
            })
        }
        // Half-height row with the rule at a quarter of LINE_HEIGHT, which is the vertical middle
        // of its 15 pixels.
        ReceiptLayout.Line.Separator -> listOf(Row(LINE_HEIGHT / 2) { canvas, top ->
            val y = top + LINE_HEIGHT / 4f
            canvas.drawLine(MARGIN.toFloat(), y, (WIDTH - MARGIN).toFloat(), y, regular)
        })
        ReceiptLayout.Line.Blank -> listOf(Row(LINE_HEIGHT / 2) { _, _ -> })
    }

    /**
     * With LINE_HEIGHT 30 and TEXT_SIZE 22, the baseline sits at top + 24: the text is centred in
     * the row, then raised two pixels.
     */
    private fun baseline(top: Int) = top + LINE_HEIGHT - (LINE_HEIGHT - TEXT_SIZE) / 2f - 2f

    /** Splits text into lines that fit the width, at spaces where it can. */
    private fun wrap(text: String, paint: Paint): List<String> {
        val available = WIDTH - 2f * MARGIN
        if (text.isEmpty() || paint.measureText(text) <= available) return listOf(text)
        val lines = mutableListOf<String>()
        var rest = text
        while (rest.isNotEmpty()) {
            // breakText counts the characters that fit. Clamping to 1 forces progress when not
            // even one fits, so the loop always ends.
            var end = paint.breakText(rest, true, available, null).coerceAtLeast(1)
            if (end < rest.length) {
                // Breaks at the last space at or before end; a space at index 0 is ignored because
                // it would give an empty line. Without any space, the text is cut mid-word.
                val space = rest.lastIndexOf(' ', end)
                if (space > 0) end = space
            }
            lines.add(rest.substring(0, end).trimEnd())
            rest = rest.substring(end).trimStart()
        }
        return lines
    }
}
