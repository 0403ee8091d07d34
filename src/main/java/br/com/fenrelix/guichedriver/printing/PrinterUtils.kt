/*
 * Folds the results of a sequence of print steps into one outcome, and renders QR codes as
 * bitmaps. Observable.concat subscribes to the steps one after another in list order. reduce then
 * merges the emitted values pairwise into a single final value. The Printer.Status mapper is
 * layered on top of the PrintActionResult reducer. The @JvmName extension forms let callers write
 * list.reduce...() without a JVM signature clash.
 */
package br.com.fenrelix.guichedriver.printing

import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.shared.bitmap.BitmapActionResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import rx.Observable

/**
 * Default width and height of the QR bitmap, in pixels.
 */
private const val BARCODE_DIMENSION = 400

fun reducePrintActionResultsToPrinterStatus(observableList:  List<Observable<PrintActionResult>>): Observable<Printer.Status> {
    return reducePrintActionResults(observableList).map { result ->
        when (result) {
            PrintActionResult.SUCCESS -> Printer.Status.SUCCESS
            // The reduced value is a platform type, so null is handled and treated like ERROR as a
            // connection failure.
            PrintActionResult.ERROR, null -> Printer.Status.CONNECTION_FAIL
            PrintActionResult.WITHOUT_PAPER -> Printer.Status.NO_PAPER_OR_COVER_OPEN
        }
    }
}

@JvmName("reducePrintActionResultsToPrinterStatusOf")
fun List<Observable<PrintActionResult>>.reducePrintActionResultsToPrinterStatus() = reducePrintActionResultsToPrinterStatus(this)

/**
 * WITHOUT_PAPER is sticky: once it is the accumulator, every later pair keeps it. Otherwise any
 * ERROR gives ERROR, and only all-SUCCESS gives SUCCESS. Example: [SUCCESS, ERROR, WITHOUT_PAPER]
 * gives ERROR after the first pair, then WITHOUT_PAPER. A single-element list emits that element.
 * If one step errors, concat stops and later steps never run.
 */
fun reducePrintActionResults(observableList: List<Observable<PrintActionResult>>): Observable<PrintActionResult> {
    return Observable
        .concat(observableList)
        .reduce { result, nextResult ->
            if (result == PrintActionResult.SUCCESS && nextResult == PrintActionResult.SUCCESS) {
                PrintActionResult.SUCCESS
            } else {
                if (listOf(result, nextResult).contains(PrintActionResult.WITHOUT_PAPER)) {
                    PrintActionResult.WITHOUT_PAPER
                } else {
                    PrintActionResult.ERROR
                }
            }
        }
}

@JvmName("reducePrintActionResultsOf")
fun List<Observable<PrintActionResult>>.reducePrintActionResults() = reducePrintActionResults(this)

/**
 * Any ERROR anywhere makes the result ERROR. For example, [SUCCESS, ERROR, SUCCESS] gives ERROR,
 * then ERROR again.
 */
fun reduceBitmapActionResultsToPrintActionResult(observableList:  List<Observable<BitmapActionResult>>): Observable<PrintActionResult> {
    return Observable
        .concat(observableList)
        .reduce { result, nextResult ->
            if (result == BitmapActionResult.SUCCESS && nextResult == BitmapActionResult.SUCCESS) {
                BitmapActionResult.SUCCESS
            } else {
                BitmapActionResult.ERROR
            }
        }
        .map { result ->
            when(result) {
                // A null platform value is reported as a print error.
                BitmapActionResult.ERROR, null -> PrintActionResult.ERROR
                BitmapActionResult.SUCCESS -> PrintActionResult.SUCCESS
            }
        }
}

@JvmName("reduceBitmapActionResultsToPrintActionResultOf")
fun List<Observable<BitmapActionResult>>.reduceBitmapActionResultsToPrintActionResult() =
    reduceBitmapActionResultsToPrintActionResult(this)

/**
 * Any encoding exception is swallowed and null is returned, so callers must handle a missing
 * bitmap.
 */
fun createQRCode(content: String, dimension: Int = BARCODE_DIMENSION): Bitmap? {
    return try {
        // Encodes a square matrix of dimension by dimension.
        val bitMatrix = MultiFormatWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            dimension,
            dimension
        )
        BarcodeEncoder().createBitmap(bitMatrix)
    } catch (e: Exception) {
        null
    }
}
