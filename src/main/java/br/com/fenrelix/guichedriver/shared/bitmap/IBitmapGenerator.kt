/*
 * Contract for building a printable bitmap step by step: each write or draw returns an Observable
 * of BitmapActionResult, and getBitmap returns the image produced. The default arguments declared
 * here (NORMAL style, "-" symbol, no extra line) also apply to calls on implementations, since
 * overrides inherit them.
 */
package br.com.fenrelix.guichedriver.shared.bitmap

import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.printing.TextStyle
import rx.Observable

interface IBitmapGenerator {
    fun init(): Observable<BitmapActionResult>
    fun writeLineFilledWithSymbol(
        textStyle: TextStyle = TextStyle.NORMAL,
        symbol: String = "-"
    ) : Observable<BitmapActionResult>
    fun writeLineAlignedLeftAndRight(
        leftText: String,
        rightText: String,
        textStyle: TextStyle = TextStyle.NORMAL,
        appendExtraLine: Boolean = false
    ): Observable<BitmapActionResult>
    fun drawOnBitmap(imgBitmap: Bitmap?) : Observable<BitmapActionResult>
    fun writeLineAlignedCenter(
        text: String,
        textStyle: TextStyle = TextStyle.NORMAL
    ) : Observable<BitmapActionResult>
    fun writeOnBitmap(
        text: String,
        textStyle: TextStyle = TextStyle.NORMAL
    ): Observable<BitmapActionResult>
    fun getBitmap():Bitmap?
    fun addExtraSpace(size:Int) : Observable<BitmapActionResult>

}
