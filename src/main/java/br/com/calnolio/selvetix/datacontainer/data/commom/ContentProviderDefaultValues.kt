/*
 * Holds shared default values for content provider results.
 */
package br.com.calnolio.selvetix.datacontainer.data.commom

const val NO_ROWS_AFFECTED = 0
