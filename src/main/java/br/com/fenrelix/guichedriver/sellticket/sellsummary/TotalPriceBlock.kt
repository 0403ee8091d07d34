/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

class TotalPriceBlock
