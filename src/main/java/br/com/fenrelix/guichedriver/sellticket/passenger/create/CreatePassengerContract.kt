/*
 * Defines how the passenger form and its presenter talk: the presenter receives initialize and the
 * next action with raw input, and the view either marks a field with an empty or invalid error or
 * finishes with the values.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.create

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface CreatePassengerContract {

    interface View : BaseView<Presenter> {

        fun showError(fieldType: FieldType, errorType: ErrorType)

        fun finishView(document: String, name: String, insurance: Boolean)
    }

    interface Presenter {

        fun initialize()

        fun onNextClicked(
                document: String,
                name: String,
                insurance: Boolean,
                enableNameDocument: Boolean
        )
    }

    enum class FieldType {
        DOCUMENT, NAME
    }

    enum class ErrorType {
        EMPTY, INVALID
    }
}
