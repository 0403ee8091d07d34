/*
 * Pairs the more-options view with its presenter. The presenter supplies the options to list and,
 * on a choice, asks the view to open stop details for a travel key.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface MoreOptionsContract {
    interface View : BaseView<MoreOptionsContract.Presenter> {
        fun showOptions(optionsList: List<Option>)
        fun showStopsDetail(travelPrimaryKey: String)
    }

    interface Presenter {

        fun initialize()

        fun selectedOption(option: Option)

    }
}
