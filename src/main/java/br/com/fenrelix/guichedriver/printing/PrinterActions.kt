/*
 * The write primitives a printer backend exposes. Each call emits one PrintActionResult, which the
 * PrinterUtils reducers can combine.
 */
package br.com.fenrelix.guichedriver.printing

import android.graphics.Bitmap
import rx.Observable

interface PrinterActions {

    fun writeString(text: String, textStyle: TextStyle = TextStyle.NORMAL): Observable<PrintActionResult>

    fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult>

    fun writeQRCode(code: String): Observable<PrintActionResult>

}
