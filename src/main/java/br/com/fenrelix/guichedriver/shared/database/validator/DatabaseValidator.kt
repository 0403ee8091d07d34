/*
 * Checks the Realm database for tickets or ticket price records left behind without any travel.
 * When it finds them, it logs the inconsistency and deletes them.
 */
package br.com.fenrelix.guichedriver.shared.database.validator

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TicketPriceInformation
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import io.realm.Realm

class DatabaseValidator(private val realm: Realm = Realm.getDefaultInstance()) {

    fun validateDatabase() {
        checkNotValidTicketAndTicketInformation()
    }

    /**
     * Only the zero-travel case is handled. For example, 0 travels, 4 tickets and 0 price records
     * triggers the cleanup, while 1 travel leaves everything untouched whatever the other counts
     * are.
     */
    private fun checkNotValidTicketAndTicketInformation() {
        val travels = realm.where(Travel::class.java).count()
        val tickets = realm.where(Ticket::class.java).count()
        val information = realm.where(TicketPriceInformation::class.java).count()
        when {
            travels == 0L && (tickets > 0 || information > 0) -> {
                logCrash("Inconsistent database! Zero travels, $tickets tickets and $information price informations")
                logCrash("Corrected")
                // Both deletions run inside one transaction so they are committed together.
                realm.beginTransaction()
                realm.where(Ticket::class.java).findAll().deleteAllFromRealm()
                realm.where(TicketPriceInformation::class.java).findAll().deleteAllFromRealm()
                realm.commitTransaction()
            }
        }
    }
}
