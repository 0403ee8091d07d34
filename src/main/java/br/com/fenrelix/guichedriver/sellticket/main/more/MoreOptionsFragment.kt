/*
 * Hosts the more-options list. Once its view exists, it builds a MoreOptionsPresenter from the
 * travel key in the hosting activity's intent and initializes it. The presenter calls back
 * showOptions to fill the RecyclerView. A row click goes back through the presenter, which may
 * call showStopsDetail to open StopsDetailActivity with the same key.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.main.more.stop.display.StopsDetailActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class MoreOptionsFragment : Fragment(), MoreOptionsContract.View {

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before then throws.
     */
    override lateinit var presenter: MoreOptionsContract.Presenter
    private lateinit var rootView: View
    private val log = LogBack(clazz = MoreOptionsFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_more_options, container, false)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The hosting activity must carry a TRAVEL_PRIMARY_KEY string extra, or the non-null
        // assertion throws when the view is created.
        presenter = MoreOptionsPresenter(
                view = this,
                travelPrimaryKey = activity!!.intent.getStringExtra("TRAVEL_PRIMARY_KEY")!!
        )
        presenter.initialize()
    }

    override fun showOptions(optionsList: List<Option>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // view is non-null only after onCreateView, so showOptions must be called while the
        // fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.options_recycler_view).apply {
            adapter = MoreOptionsAdapter(
                    activity = requireActivity(),
                    options = optionsList,
                    onSelectListener = { option -> presenter.selectedOption(option) }
            )
            // Decorations accumulate on the RecyclerView, one for each showOptions call.
            addItemDecoration(DefaultDividerItemDecoration(context))
        }
        log.recyclerViewLog(view!!.findViewById(R.id.options_recycler_view))
    }

    override fun showStopsDetail(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The key is passed on under the same extra name that this fragment reads it from.
        startActivity(Intent(context, StopsDetailActivity::class.java)
                .putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey))
    }
}
