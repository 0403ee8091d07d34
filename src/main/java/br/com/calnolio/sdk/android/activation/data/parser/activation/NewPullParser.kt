/*
 * Supplies a fresh XmlPullParser from Android's Xml factory on each invocation.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation

import android.util.Xml

import org.xmlpull.v1.XmlPullParser

internal object NewPullParser : () -> XmlPullParser {

    override fun invoke(): XmlPullParser = Xml.newPullParser()
}
