/*
 * Hosts the passenger RecyclerView. Tapping a row opens PassengerDetailsActivity with the
 * passenger under the "PASSENGER_DATA" extra. The adapter is created once, lazily, and outlives
 * any one view, so a list given through showPassengersList is kept whether or not the view exists
 * yet.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

import kotlinx.android.synthetic.main.content_boarded_passengers.view.*

class BoardedPassengersFragment : Fragment() {

    private val log = LogBack(this::class.java)

    // Lazy creation gives showPassengersList and onCreateView the same adapter instance, whichever
    // of them runs first.
    private val recyclerAdapter by lazy {
        BoardedPassengersAdapter { passenger ->
            startActivity(Intent(context, PassengerDetailsActivity::class.java).putExtra("PASSENGER_DATA", passenger))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.content_boarded_passengers, container, false)
        // The anonymous object's enclosing method is onCreateView, so that name is what gets
        // logged.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.passengers_recycler_view.apply {
            adapter = recyclerAdapter
            // Each onCreateView inflates a new RecyclerView, so adding a divider here does not
            // stack decorations.
            addItemDecoration(DefaultDividerItemDecoration(context))
        }
        log.recyclerViewLog(view.passengers_recycler_view)

        return view
    }

    // The activity hands the list over in its onCreate, before the pager has created this
    // fragment's view: the adapter keeps it, and onCreateView attaches that adapter.
    fun showPassengersList(listPassengers: MutableList<BoardedPassenger>, boardStatus: BoardedPassengersContract.BoardStatus) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        recyclerAdapter.updateList(listPassengers, boardStatus)
        // view is null before onCreateView and after the view is destroyed. In that case only the
        // logging is skipped, and the data still reaches the adapter.
        view?.let { log.recyclerViewLog(it.passengers_recycler_view) }

    }

}
