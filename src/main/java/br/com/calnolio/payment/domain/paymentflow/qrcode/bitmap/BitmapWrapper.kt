package br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap

import android.graphics.Bitmap

/**
 * A QR code the terminal asks to show for a QR payment.
 */
class BitmapWrapper(val bitmap: Bitmap)
