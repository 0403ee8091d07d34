/*
 * Reduces the outcomes of several ticket generations to one, giving SUCCESS only when every
 * argument equals SUCCESS and FAIL otherwise.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.certificate.ElectronicTicketGenerator

import rx.functions.FuncN

internal object CombinedTicketGenerationResult : FuncN<ElectronicTicketGenerator.Result> {

    override fun call(vararg args: Any): ElectronicTicketGenerator.Result {
        // With no arguments all() is true, so the result is SUCCESS.
        return if (args.all { it == ElectronicTicketGenerator.Result.SUCCESS }) ElectronicTicketGenerator.Result.SUCCESS else ElectronicTicketGenerator.Result.FAIL
    }
}
