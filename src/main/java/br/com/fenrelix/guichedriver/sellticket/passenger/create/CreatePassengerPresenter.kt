/*
 * Drives the passenger-creation form: `initialize` records that the screen was shown, and
 * `onNextClicked` either takes the typed document and name with accents stripped or substitutes
 * default strings from resources. It validates both values and then either marks each failing
 * field on the view or records a confirmation event and passes the values to `view.finishView`.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.create

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.validator.DocumentValidator
import br.com.fenrelix.guichedriver.shared.validator.NameValidator

class CreatePassengerPresenter(
    private val view: CreatePassengerContract.View,
    private val activity: CreatePassengerActivity,
    private val documentValidator: DocumentValidator = DocumentValidator(),
    private val nameValidator: NameValidator = NameValidator(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(CreatePassengerPresenter::class.java)
) : CreatePassengerContract.Presenter {

    override fun initialize() {
        // The anonymous object's class reports its enclosing method, so this passes the current
        // function's name; the safe call covers a null result.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(
            Analytics.Group.SELL_TICKET,
            Analytics.Event.PASSENGER_CREATION_SHOWN
        )
    }

    override fun onNextClicked(document: String, name: String, insurance: Boolean, enableNameDocument: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // When nominal fields are disabled, the user's input is ignored and the resource defaults
        // are used instead.
        val documentData = if (enableNameDocument) document.stripAccents() else {
            activity.getString(R.string.default_passenger_document)
        }
        val nameData = if (enableNameDocument) name.stripAccents() else {
            activity.getString(R.string.default_passenger_name)
        }
        // Both values are validated in every case, but the results only matter when
        // `enableNameDocument` is true.
        val documentVerification = documentValidator.validate(documentData)
        val nameVerification = nameValidator.validate(nameData)

        when {
            // Validation failures block finishing only when nominal fields are enabled. Disabled
            // input always falls through to `else`, whatever the validators return.
            enableNameDocument && (!documentVerification || !nameVerification) -> {
                // The two checks are independent, so a bad document and a bad name produce two
                // `showError` calls in one click.
                if (!documentVerification) {
                    view.showError(
                        CreatePassengerContract.FieldType.DOCUMENT,
                        errorType(documentData)
                    )
                }

                if (!nameVerification) {
                    view.showError(
                        CreatePassengerContract.FieldType.NAME,
                        errorType(nameData)
                    )
                }
            }

            else -> {
                analytics.log(
                    Analytics.Group.SELL_TICKET,
                    Analytics.Event.PASSENGER_CREATION_CONFIRMED
                )

                view.finishView(
                    documentData,
                    nameData,
                    insurance
                )
            }
        }
    }

    /**
     * Picks the error kind from the same accent-stripped value that failed validation.
     */
    private fun errorType(fieldData: String): CreatePassengerContract.ErrorType {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // `isBlank` treats whitespace-only input such as "  " as EMPTY; any other failing value
        // becomes INVALID.
        return if (fieldData.isBlank())
            CreatePassengerContract.ErrorType.EMPTY
        else
            CreatePassengerContract.ErrorType.INVALID
    }
}
