package br.com.calnolio.sdk.android.auth.payment.data.parser

import org.xmlpull.v1.XmlSerializer

/**
 * One XML element of the authorisation request, written from data (which may be null). Elements
 * with fixed or generated content are written with the one-argument form.
 */
interface Element<T> {

    fun serialize(xml: XmlSerializer, data: T?)

    fun serialize(xml: XmlSerializer) = serialize(xml, null)
}
