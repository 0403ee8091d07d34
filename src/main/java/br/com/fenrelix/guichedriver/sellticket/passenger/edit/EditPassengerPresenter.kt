/*
 * Drives a passenger-edit screen in one of two modes fixed at construction: the RoutePrice mode
 * when currentRoutePrice is set, otherwise the TravelPrice mode. initialize copies the current
 * price into the matching selected price and pushes nominal-field visibility, the field data, the
 * ticket-type description and the insurance checkbox state to the view. onTicketTypeClicked opens
 * a picker, and its result comes back through onTicketTypeChanged or
 * onTicketTypeChangedWithTravelPrice, which replace the selected price. onSaveClicked strips
 * accents, validates, and then either reports field errors or hands the edit to the view.
 * initialize must run before onSaveClicked, because the lateinit selected prices are set only
 * there or by a ticket-type change.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.edit

import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.validator.DocumentValidator
import br.com.fenrelix.guichedriver.shared.validator.NameValidator

class EditPassengerPresenter(
    private val view: EditPassengerContract.View,
    private val travelPrimaryKey: String,
    private val currentDocument: String?,
    private val currentName: String?,
    private val currentInsurance: Boolean,
    private val currentRoutePrice: RoutePrice?,
    private val currentTravelPrice: TravelPrice?,
    private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
    private val documentValidator: DocumentValidator = DocumentValidator(),
    private val nameValidator: NameValidator = NameValidator(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(EditPassengerPresenter::class.java)
) : EditPassengerContract.Presenter {

    /**
     * Assigned only in RoutePrice mode, and selectedTravelPrice only in TravelPrice mode, so
     * reading the one for the other mode throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedRoutePrice: RoutePrice
    private lateinit var selectedTravelPrice: TravelPrice

    override fun initialize() {
        // The anonymous object's enclosing method gives the name of the current function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.PASSENGER_EDITION_SHOWN)
        
        // If both prices are given, the route price wins and the travel price is ignored. If
        // neither is given, nothing is shown and later saves do nothing.
        if (currentRoutePrice != null) {
            selectedRoutePrice = currentRoutePrice
            view.showOrHideNominalFields(selectedRoutePrice.isNominalSale == true)
            view.showFieldsData(currentDocument, currentName)
            // Throws if the price has no ticketTypeId or the repository returns null for it.
            view.showTicketType(ticketTypeRepository.findById(currentRoutePrice.ticketTypeId!!)!!.description)
            updateCheckboxState(currentRoutePrice, currentInsurance)
        } else if (currentTravelPrice != null) {
            selectedTravelPrice = currentTravelPrice
            view.showOrHideNominalFields(selectedTravelPrice.isNominalSale == true)
            view.showFieldsData(currentDocument, currentName)
            view.showTicketType(ticketTypeRepository.findById(selectedTravelPrice.ticketTypeId!!)!!.description)
            updateCheckboxStateWithTravelPrice(currentTravelPrice, currentInsurance)
        }
    }

    override fun onSaveClicked(document: String, name: String, insurance: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The saved values are the same stripped strings that were validated.
        val documentSanitized = document.stripAccents()
        val nameSanitized = name.stripAccents()
        
        val isValidDocument = documentValidator.validate(documentSanitized)
        val isValidName = nameValidator.validate(nameSanitized)
        
        if (currentRoutePrice != null) {
            // Validation failures block saving only for nominal sales. A non-nominal sale saves
            // whatever was typed. When both fields fail, both errors are shown.
            if (selectedRoutePrice.isNominalSale == true && (!isValidDocument || !isValidName)) {
                if (!isValidDocument) {
                    view.showError(EditPassengerContract.FieldType.DOCUMENT, errorType(documentSanitized))
                }
                if (!isValidName) {
                    view.showError(EditPassengerContract.FieldType.NAME, errorType(nameSanitized))
                }
            } else {
                view.saveEdition(documentSanitized, nameSanitized, insurance, selectedRoutePrice)
            }
        } else if (currentTravelPrice != null) {
            if (selectedTravelPrice.isNominalSale == true && (!isValidDocument || !isValidName)) {
                if (!isValidDocument) {
                    view.showError(EditPassengerContract.FieldType.DOCUMENT, errorType(documentSanitized))
                }
                if (!isValidName) {
                    view.showError(EditPassengerContract.FieldType.NAME, errorType(nameSanitized))
                }
            } else {
                view.saveEditionOnTravel(documentSanitized, nameSanitized, insurance, selectedTravelPrice)
            }
        }
    }

    /**
     * Blank means empty or whitespace only. For example, "  " gives EMPTY, while a non-blank
     * string that failed validation gives INVALID.
     */
    private fun errorType(fieldData: String): EditPassengerContract.ErrorType {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return if (fieldData.isBlank()) EditPassengerContract.ErrorType.EMPTY else EditPassengerContract.ErrorType.INVALID
    }

    override fun onTicketTypeClicked() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.PASSENGER_EDITION_REQUESTED_CHANGE_TICKET_TYPE)
        
        if (currentRoutePrice != null) {
            // The picker is scoped by the leg stops of the price passed in at construction, not of
            // the currently selected one. A null stop id throws.
            view.showTicketTypeView(travelPrimaryKey, currentRoutePrice.legStopOriginId!!, currentRoutePrice.legStopDestinationId!!)
        } else if (currentTravelPrice != null) {
            view.showTicketTypeView(travelPrimaryKey, currentTravelPrice.legStopOriginId!!, currentTravelPrice.legStopDestinationId!!)
        }
    }

    /**
     * The caller supplies the checkbox value, so a selection made before the type change can be
     * kept if the new price still offers insurance.
     */
    override fun onTicketTypeChanged(routePrice: RoutePrice, insuranceChecked: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.selectedRoutePrice = routePrice
        view.showOrHideNominalFields(selectedRoutePrice.isNominalSale == true)
        view.showTicketType(ticketTypeRepository.findById(selectedRoutePrice.ticketTypeId!!)!!.description)
        updateCheckboxState(routePrice, insuranceChecked)
    }

    /**
     * Same flow as onTicketTypeChanged, but for TravelPrice mode. It writes no call log.
     */
    override fun onTicketTypeChangedWithTravelPrice(travelPrice: TravelPrice, insuranceChecked: Boolean) {
        this.selectedTravelPrice = travelPrice
        view.showOrHideNominalFields(selectedTravelPrice.isNominalSale == true)
        view.showTicketType(ticketTypeRepository.findById(selectedTravelPrice.ticketTypeId!!)!!.description)
        updateCheckboxStateWithTravelPrice(travelPrice, insuranceChecked)
    }

    private fun updateCheckboxState(routePrice: RoutePrice, insuranceChecked: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A null or exactly zero insurance value hides the checkbox. For example, insurance 12.5
        // with insuranceChecked false gives SHOWN_UNCHECKED, and 12.5 with true gives
        // SHOWN_CHECKED.
        val state = when {
            (routePrice.insurance ?: 0.0) == 0.0 -> EditPassengerContract.CheckBoxState.HIDDEN
            insuranceChecked -> EditPassengerContract.CheckBoxState.SHOWN_CHECKED
            else -> EditPassengerContract.CheckBoxState.SHOWN_UNCHECKED
        }
        view.setCheckboxState(state)
    }
    
    private fun updateCheckboxStateWithTravelPrice(travelPrice: TravelPrice, insuranceChecked: Boolean) {
        // Applies the same hide/checked/unchecked rule as updateCheckboxState to a TravelPrice's
        // insurance value.
        val state = when {
            (travelPrice.insurance ?: 0.0) == 0.0 -> EditPassengerContract.CheckBoxState.HIDDEN
            insuranceChecked -> EditPassengerContract.CheckBoxState.SHOWN_CHECKED
            else -> EditPassengerContract.CheckBoxState.SHOWN_UNCHECKED
        }
        view.setCheckboxState(state)
    }
}
