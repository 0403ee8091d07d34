/*
 * Saves one error record and lists records between nullable start and end dates, up to limit.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation

import java.util.Date

interface ErrorInformationApi {
    fun saveErrorInformation(errors: ErrorInformation): Long
    fun getErrorInformation(startDate: Date?, endDate: Date?, limit: Int): List<ErrorInformation>
}
