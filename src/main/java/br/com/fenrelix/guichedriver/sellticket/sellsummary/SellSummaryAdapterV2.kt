package br.com.fenrelix.guichedriver.sellticket.sellsummary

/** Passengers of a travel-price sale: the same rows as a route-price sale's. */
typealias SellSummaryAdapterV2 = SellSummaryAdapter
