/*
 * Pairs the stop-list screen with its presenter: the presenter decides what to load and where to
 * navigate, and the view only renders what it is told to show.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop.display

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface StopsDetailContract {

   interface View : BaseView<Presenter> {
      fun showListStop(listStop: List<StopDetail>)
      fun showNewStop(travelPrimaryKey: String)
      fun showNotRegister()
   }

   interface Presenter {
      fun initialize()
      fun onListStop()
      fun onNewStop()
   }
}
