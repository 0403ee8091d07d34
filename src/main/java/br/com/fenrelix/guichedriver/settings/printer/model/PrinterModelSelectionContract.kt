/*
 * Defines the presenter and view sides of the printer-model screen. The presenter receives model
 * selection and save events. The view exposes showing or hiding the save button and showing
 * completion.
 */
package br.com.fenrelix.guichedriver.settings.printer.model

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface PrinterModelSelectionContract {

    interface Presenter {

        fun initialize()

        fun onPrinterModelSelected(printerModel: Printer.Model, selected: Boolean, position: Int)

        fun onSavePrinterSelected()
    }

    interface View : BaseView<Presenter> {

        fun showConfigurationCompleted()

        fun showSaveButton()

        fun hideSaveButton()
    }
}
