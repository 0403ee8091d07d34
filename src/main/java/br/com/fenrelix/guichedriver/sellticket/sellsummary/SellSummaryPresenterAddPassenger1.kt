/*
 * Empty class; only code in the same module can construct it.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

class SellSummaryPresenterAddPassenger1 internal constructor()
