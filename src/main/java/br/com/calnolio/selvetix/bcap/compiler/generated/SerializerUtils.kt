/*
 * Extension functions that flatten payment data models into fixed-width text records, one
 * concatenated string per model. Each field is converted with toString, or toString(16) for some
 * limits, then cut with take and padded to the same width, so it fills exactly its slot. Fields
 * appear in the order they are written here. padStart fields mostly fill with '0' on the left, and
 * padEnd fields fill on the right with spaces or '0'. The functions share no state and can be
 * called in any order, and JvmName exposes them to Java as static methods of SerializerUtils.
 */
@file:JvmName("SerializerUtils")

package br.com.calnolio.selvetix.bcap.compiler.generated

import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.transaction.SmartCardTransaction
import br.com.calnolio.payment.domain.transaction.Transaction

/**
 * The fixed part is 10 characters: status 1, emitter type 1, response code 2, a 3-digit length,
 * then issuerScripts and another 3-digit length. issuerScripts has no take, and padEnd(0) never
 * pads, so it is copied whole and the record length is 10 plus its length. Example: byte55Len 7
 * becomes "007".
 */
fun PaymentOnlineResult.serialize() =   "${(this.hostCommunicationStatus.toString().take(1)).padEnd(1,' ')}" +
                                        "${(this.emitterType.toString().take(1)).padStart(1,'0')}" +
                                        "${(this.authorizationResponseCode.toString().take(2)).padEnd(2,' ')}" +
                                        "${(this.byte55Len.toString().take(3)).padStart(3,'0')}" +
                                        "${(this.issuerScripts.toString()).padEnd(0,' ')}" +
                                        "${(this.rufLen.toString().take(3)).padStart(3,'0')}"

/**
 * Always 92 characters. Amount and cashback are left-padded to 12 digits, so amount 1500 becomes
 * "000000001500". take keeps the leading characters, so a 13-digit value loses its last digit
 * rather than its first. Floor limit and threshold are written in base 16, so 5000 becomes "1388"
 * and then "00001388". pinInfo is left-aligned in 35 characters with trailing spaces.
 */
fun SmartCardTransaction.serialize() =  "${(this.amount.toString().take(12)).padStart(12,'0')}" +
                                        "${(this.cashback.toString().take(12)).padStart(12,'0')}" +
                                        "${(this.blacklist.toString().take(1)).padStart(1,'0')}" +
                                        "${(this.connection.toString().take(1)).padStart(1,'0')}" +
                                        "${(this.tefPIN.toString().take(1)).padStart(1,'0')}" +
                                        "${(this.pinInfo.toString().take(35)).padEnd(35,' ')}" +
                                        "${(this.riskManagement.toString().take(1)).padStart(1,'0')}" +
                                        "${((this.floorlimitValue.toString(16)).take(8)).padStart(8,'0')}" +
                                        "${(this.targetPercentage.toString().take(2)).padStart(2,'0')}" +
                                        "${((this.thresholdValue.toString(16)).take(8)).padStart(8,'0')}" +
                                        "${(this.maxPercentage.toString().take(2)).padStart(2,'0')}" +
                                        "${(this.acquirerDataLen.toString().take(3)).padStart(3,'0')}" +
                                        "${(this.tagsLen.toString().take(3)).padStart(3,'0')}" +
                                        "${(this.tagsOptLen.toString().take(3)).padStart(3,'0')}"

/**
 * Produces 41 fixed characters plus filter, which is copied whole, so the output length depends on
 * filter's text. filterSize is written separately as 2 digits and is not derived from filter.
 * acquirerId and transactionType are padded on the right with '0', so acquirerId "1" yields "10",
 * unlike amount, which pads on the left. date and time fill 6 characters with trailing spaces.
 */
fun Transaction.serialize() =   "${(this.acquirerId.toString().take(2)).padEnd(2,'0')}" +
                                "${(this.transactionType.toString().take(2)).padEnd(2,'0')}" +
                                "${(this.amount.toString().take(12)).padStart(12,'0')}" +
                                "${(this.date.toString().take(6)).padEnd(6,' ')}" +
                                "${(this.time.toString().take(6)).padEnd(6,' ')}" +
                                "${(this.timestamp.toString().take(10)).padEnd(10,'0')}" +
                                "${(this.filterSize.toString().take(2)).padStart(2,'0')}" +
                                "${(this.filter.toString()).padEnd(0,' ')}" +
                                "${(this.contactlessEnabled.toString().take(1)).padStart(1,'0')}"

/**
 * Always 611 characters, most of them the 496-character modulus. modulus, exponent, rid and
 * checkSum are padded on the right with '0', so a short modulus keeps its leading characters in
 * place: "ABCD" becomes "ABCD" followed by 492 zeros. ruf2 gets leading zeros instead. modulusLen
 * and exponentLen are written as separate digit fields and are not computed from those strings.
 */
fun Capk.serialize() =          "${(this.registerSize.toString().take(3)).padStart(3,'0')}" +
                                "${(this.capkTableId.toString().take(1)).padStart(1,'0')}" +
                                "${(this.acquirerId.toString().take(2)).padEnd(2,'0')}" +
                                "${(this.recordIndex.toString().take(2)).padStart(2,'0')}" +
                                "${(this.rid.toString().take(10)).padEnd(10,'0')}" +
                                "${(this.index.toString().take(2)).padEnd(2,'0')}" +
                                "${(this.ruf.toString().take(2)).padEnd(2,' ')}" +
                                "${(this.exponentLen.toString().take(1)).padStart(1,'0')}" +
                                "${(this.exponent.toString().take(6)).padEnd(6,'0')}" +
                                "${(this.modulusLen.toString().take(3)).padStart(3,'0')}" +
                                "${(this.modulus.toString().take(496)).padEnd(496,'0')}" +
                                "${(this.checkSumStatus.toString().take(1)).padStart(1,'0')}" +
                                "${(this.checkSum.toString().take(40)).padEnd(40,'0')}" +
                                "${(this.ruf2.toString().take(42)).padStart(42,'0')}"

/**
 * Fill characters used only by Aid.serialize, since they are private to this file; the other
 * serializers write the same literals directly.
 */
private const val asciiCharZero = '0'
private const val asciiCharSpace = ' '

/**
 * Always 340 characters across 44 fields. Five fields are written in base 16 and left-padded to 8:
 * the floor limit, the three contactless limits and the mobile transaction limit. For example,
 * floorLimitInt 255 gives "000000ff", lowercase as toString(16) yields. aid is cut to 32
 * characters and right-padded with '0', while appName, merchantId and terminalId are right-padded
 * with spaces. Country, currency code and mcc are left-padded with '0'. authorizationResponseCode
 * alone lacks parentheses around its take and pad chain, which does not change the result.
 */
fun Aid.serialize() =  "${(this.recordSize.toString().take(3)).padStart(3, asciiCharZero)}" +
                              "${(this.tabId.toString().take(1)).padStart(1, asciiCharZero)}" +
                              "${(this.acquirerId.toString().take(2)).padEnd(2, asciiCharZero)}" +
                              "${(this.recordIndex.toString().take(2)).padStart(2, asciiCharZero)}" +
                              "${(this.aidLen.toString().take(2)).padStart(2, asciiCharZero)}" +
                              "${(this.aid.toString().take(32)).padEnd(32, asciiCharZero)}" +
                              "${(this.applicationType.toString().take(2)).padEnd(2, asciiCharZero)}" +
                              "${(this.appName.toString().take(16)).padEnd(16, asciiCharSpace)}" +
                              "${(this.defaultApplication.toString().take(2)).padStart(2, asciiCharZero)}" +
                              "${(this.version.toString().take(4)).padEnd(4, asciiCharZero)}" +
                              "${(this.version2.toString().take(4)).padEnd(4, asciiCharSpace)}" +
                              "${(this.version3.toString().take(4)).padEnd(4, asciiCharSpace)}" +
                              "${(this.terminalCountry.toString().take(3)).padStart(3, asciiCharZero)}" +
                              "${(this.terminalCurrencyCode.toString().take(3)).padStart(3, asciiCharZero)}" +
                              "${(this.terminalCurrencyExponent.toString().take(1)).padEnd(1, asciiCharZero)}" +
                              "${(this.merchantId.toString().take(15)).padEnd(15, asciiCharSpace)}" +
                              "${(this.mcc.toString().take(4)).padStart(4, asciiCharZero)}" +
                              "${(this.terminalId.toString().take(8)).padEnd(8, asciiCharSpace)}" +
                              "${(this.terminalCapabilities.toString().take(6)).padEnd(6, asciiCharZero)}" +
                              "${(this.additionalTerminalCapabilities.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.terminalType.toString().take(2)).padEnd(2, asciiCharZero)}" +
                              "${(this.tacDefault.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.tacDenial.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.tacOnline.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.floorLimitInt.toString(16).take(8)).padStart(8, asciiCharZero)}" +
                              "${(this.tcc.toString().take(1)).padEnd(1, asciiCharSpace)}" +
                              "${(this.cltsZeroAm.toString().take(1)).padEnd(1, asciiCharSpace)}" +
                              "${(this.cltsMode.toString().take(1)).padStart(1, asciiCharZero)}" +
                              "${(this.cltsTransactionLimitInt.toString(16).take(8)).padStart(8, asciiCharZero)}" +
                              "${(this.cltsFloorLimitInt.toString(16).take(8)).padStart(8, asciiCharZero)}" +
                              "${(this.cltsCvmLimitInt.toString(16).take(8)).padStart(8, asciiCharZero)}" +
                              "${(this.cltsMagApplicationVersion.toString().take(4)).padEnd(4, asciiCharZero)}" +
                              "${(this.ctlsSelectionMode.toString().take(1)).padStart(1, asciiCharZero)}" +
                              "${(this.tDol.toString().take(40)).padEnd(40, asciiCharZero)}" +
                              "${(this.dDol.toString().take(40)).padEnd(40, asciiCharZero)}" +
                              "${this.authorizationResponseCode.toString().take(8).padEnd(8, asciiCharSpace)}" +
                              "${(this.ctlsTacDefault.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.ctlsTacDenial.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.ctlsTacOnline.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.ctlsTerminalCapabilites.toString().take(6)).padEnd(6, asciiCharZero)}" +
                              "${(this.mobileCVM.toString().take(1)).padStart(1, asciiCharZero)}" +
                              "${(this.ctlsAdditionalTerminalCapabilites.toString().take(10)).padEnd(10, asciiCharZero)}" +
                              "${(this.ctlsMobileTransactionLimit.toString(16).take(8)).padStart(8, asciiCharZero)}" +
                              "${(this.ctlsIssuerScript.toString().take(1)).padStart(1, asciiCharZero)}"
