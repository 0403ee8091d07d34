/*
 * Holds one row of the stop list: the reason as a string resource id, the formatted time and the
 * registering user's name.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop.display

data class StopDetail(val reason: Int, val date: String, val registerBy: String?)
