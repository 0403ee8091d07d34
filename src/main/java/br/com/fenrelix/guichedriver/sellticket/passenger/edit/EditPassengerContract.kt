/*
 * Declares the contract for the passenger-edit screen: a View interface, a Presenter interface,
 * and enums shared between them. Ticket type and saving each come in two forms, one built on
 * `RoutePrice` and one on `TravelPrice`.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.edit

import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.arch.BaseView

public interface EditPassengerContract {

    interface View : BaseView<Presenter> {

        fun setCheckboxState(checkBoxState: CheckBoxState)
        fun showOrHideNominalFields(showFields: Boolean)
        fun showFieldsData(document: String?, name: String?)
        fun showTicketType(ticketTypeDescription: String?)
        /**
         * Receives the travel key plus the origin and destination ids needed to open ticket-type
         * selection.
         */
        fun showTicketTypeView(travelPrimaryKey: String, originId: Long, destinationId: Long)
        /**
         * `saveEdition` carries a `RoutePrice`, and `saveEditionOnTravel` below carries a
         * `TravelPrice`. These mirror the two ticket-type callbacks on Presenter.
         */
        fun saveEdition(document: String, name: String, insurance: Boolean, routePrice: RoutePrice)
        fun saveEditionOnTravel(document: String, name: String, insurance: Boolean, travelPrice: TravelPrice)
        fun showError(fieldType: FieldType, errorType: ErrorType)
    }

    interface Presenter {
        fun initialize()
        fun onTicketTypeChanged(routePrice: RoutePrice, insuranceChecked: Boolean)
        fun onTicketTypeChangedWithTravelPrice(travelPrice: TravelPrice, insuranceChecked: Boolean)
        fun onTicketTypeClicked()
        fun onSaveClicked(document: String, name: String, insurance: Boolean)
    }

    /**
     * HIDDEN means the checkbox is not shown; the other two values show it with its checked state.
     */
    enum class CheckBoxState {
        HIDDEN, SHOWN_CHECKED, SHOWN_UNCHECKED
    }

    enum class FieldType {
        DOCUMENT, NAME
    }

    /**
     * `showError` pairs an ErrorType with a FieldType, so each field can be reported as empty or
     * invalid separately.
     */
    enum class ErrorType {
        EMPTY, INVALID
    }
}
