/*
 * Holds a Realm-stored settings record keyed by id, which defaults to 1. The printer model is
 * stored as an enum name string, written by setModel and read back by getModel.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

// Open so that Realm can generate its proxy subclass.
@RealmClass
open class AppSettings(
    @PrimaryKey
    var id: Long = 1L,
    var deviceAuthenticationAccessToken: String? = null,
    var deviceAuthenticationRefreshToken: String? = null,
    var printerDevice: PrinterDevice? = null,
    var printerModel: String? = null,
    var currentLoggedUserId: Long? = null,
    var lastSelectedOriginId: Long? = null,
    var lastSelectedDestinationId: Long? = null,
    var urlBase: String? = null,
    var locationEnabled: Boolean = false,
    var usersLastUpdatedMd5: String? = null,
    var hardwareActivationCode: String? = null,
) : RealmModel {
    fun getModel(): Printer.Model? {
        try {
            // valueOf maps the stored name back to its constant. A null name gives null, and a
            // name with no matching constant throws, which the catch turns into null.
            return this.printerModel?.let { modelName -> Printer.Model.valueOf(modelName) }
        } catch (e: Exception) {
            return null;
        }
    }

    fun setModel(model: Printer.Model?) {
        // A null model clears the stored name.
        this.printerModel = model?.name
    }
}
