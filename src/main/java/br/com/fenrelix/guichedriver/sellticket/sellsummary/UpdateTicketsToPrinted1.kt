/*
 * Declares an empty public class whose constructor only this module can call.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

class UpdateTicketsToPrinted1 internal constructor()
