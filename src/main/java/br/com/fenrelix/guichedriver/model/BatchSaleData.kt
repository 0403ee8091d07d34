/*
 * Groups nullable id, inactiveId and data values, each defaulting to null.
 */
package br.com.fenrelix.guichedriver.model

data class BatchSaleData(var id: Long? = null, var inactiveId: Long? = null, var data: String? = null) {

}
