/*
 * One page of route prices, with its page number and total page count.
 */
package br.com.fenrelix.guichedriver.model

data class PageRoutePrice(
  var currentPage: Int? = null,
  var totalPages: Int? = null,
  var prices: List<RoutePrice>? = null
)
