package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.arch.FragmentWithTitle
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.tabs.TabLayout

class BoardedPassengersActivity : AppCompatActivity(), BoardedPassengersContract.View {
    override lateinit var presenter: BoardedPassengersContract.Presenter

    private val viewPagerFragmentAdapter: BoardedPassengersFragmentAdapter =
            BoardedPassengersFragmentAdapter(supportFragmentManager)

    /**
     * Variáveis normais
     */
    private var listPassengersFragment : BoardedPassengersFragment? = null
    private val log = LogBack(BoardedPassengersActivity::class.java)

    /**
     * METHODS
     */
    /**
     * Ao criar o activity, será definido o layout, definido a toolbar, criado o presenter e também configurado a Tab do Activity.
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarded_passengers)

        // The anonymous object's enclosing method gives this function's name for the log. The ?.
        // yields null if it cannot be resolved.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Throws if the extra is missing. The same key feeds both the presenter and
        // LegStopGraphOperation.
        val primaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        // LEG_STOP_ID falls back to -1 when absent. BOARD_STATUS must be present, because casting
        // a missing extra to the non-null type throws.
        this.presenter = BoardedPassengersPresenter(
                view = this,
                activity = this,
                travelPrimaryKey = primaryKey,
                legStopId = intent.getLongExtra(LEG_STOP_ID, -1),
                boardStatus = intent.getSerializableExtra(BOARD_STATUS) as BoardedPassengersContract.BoardStatus,
                legStopGraphOperation = LegStopGraphOperation(primaryKey))

        // Must run before initialize(). The presenter may call showPassengers, which takes
        // fragments from the adapter, and setupLayout is what adds them.
        setupLayout()

        presenter.initialize()
    }

    /**
     * Exibe a lista de passageiros no fragment da tab informada.
     *
     * @param listPassengers Lista de passageiros.
     * @param position Posição da tab que será atualizada.
     */
    override fun showPassengers(
            listPassengers: MutableList<BoardedPassenger>,
            position: Int,
            boardStatus: BoardedPassengersContract.BoardStatus) {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_list_passengers).visibility = View.VISIBLE

        // position indexes the adapter's fragments in the order setFragments adds them: 0 is
        // Filled, 1 is Standing.
        listPassengersFragment = viewPagerFragmentAdapter
                .getItem(position)
                .also { it.showPassengersList(listPassengers, boardStatus) }
    }

    /**
     * Altera o título do Activity para Boarding Details - Boarding.
     *
     */
    override fun showBoarding() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        supportActionBar?.title = getString(R.string.boarding_details_boarding)
    }

    /**
     * Altera o título do Activity para Boarding Details - Alighting.
     *
     */
    override fun showAlighting() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        supportActionBar?.title = getString(R.string.boarding_details_alighting)
    }

    /**
     * Altera o título do Activity para Boarding Details - Boarded.
     *
     */
    override fun showBoarded() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        supportActionBar?.title = getString(R.string.boarding_details_boarded)
    }

    /**
     * Exibe a tela de nenhum registro.
     *
     */
    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.VISIBLE
    }

    /**
     * Esconde a tela de nenhum registro.
     */
    override fun hideEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE
    }

    /**
     * Exibe a lista selecionada de acordo com a Tab selecionada.
     *
     */
    override fun verifySelectedTab() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only tab 1 maps to TICKET. Tab 0, and the -1 reported when no tab is selected, both map
        // to PASSENGER.
        presenter.showPassengerList(
                if (findViewById<TabLayout>(R.id.selection_tabLayout).selectedTabPosition != 1) {
                    BoardedPassengersContract.BoardedListSelected.PASSENGER
                } else {
                    BoardedPassengersContract.BoardedListSelected.TICKET
                }
        )
    }

    /**
     * Deixa o Pager e o Tab preparado para utilizar.
     *
     */
    private fun setupLayout() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ViewPager>(R.id.selection_view_pager).apply {
            adapter = viewPagerFragmentAdapter
            // Every pager callback re-runs verifySelectedTab, including each scroll frame, so
            // showPassengerList is requested repeatedly while a swipe is in progress.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    verifySelectedTab()
                }
                override fun onPageScrolled(position: Int, positionOffset: Float,
                                            positionOffsetPixels: Int) {
                    verifySelectedTab()
                }
                override fun onPageSelected(position: Int) {
                    verifySelectedTab()
                }
            })
        }

        // Tabs are bound to the pager before any fragment exists. The notifyDataSetChanged call in
        // setFragments then makes the pager and the tab titles pick up the added pages.
        setTabs()
        setFragments()
    }

    /**
     * Configura as Tabs de acordo com a Pagerview.
     *
     */
    private fun setTabs() {
        findViewById<TabLayout>(R.id.selection_tabLayout).apply {
            setupWithViewPager(findViewById<ViewPager>(R.id.selection_view_pager))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    verifySelectedTab()
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Adiciona os Fragments para o Pager, sendo eles, Filled e Standing, para poder ser exibir os
     * passageiros de acordo com o status.
     *
     */
    private fun setFragments() {
        (findViewById<ViewPager>(R.id.selection_view_pager).adapter as BoardedPassengersFragmentAdapter).apply {
            // This order fixes the tab positions that showPassengers and verifySelectedTab rely
            // on.
            addFragment(FragmentWithTitle(BoardedPassengersFragment(), getString(R.string.filled)))
            addFragment(FragmentWithTitle(BoardedPassengersFragment(), getString(R.string.standing)))
        }
        viewPagerFragmentAdapter.notifyDataSetChanged()
    }

    /**
     * COMPANION OBJECT
     */
    companion object {
        /**
         * Variáveis públicas
         */
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val LEG_STOP_ID = "LEG_STOP_ID"
        const val BOARD_STATUS = "BOARD_STATUS"
    }
}
