/*
 * Shows why a scanned ticket cannot board, picked from five ScreenType values passed in the
 * SCREEN_TYPE intent extra. onCreate sets up the toolbar, builds a BoardingNotPossiblePresenter
 * with the decoded type and calls initialize, which calls showNotPossibleType back to fill the
 * icon, title and description. The close button goes through the presenter to closeView, while the
 * toolbar's close icon acts as a plain back press. The NOT_FOUND screen also reads the BAR_CODE
 * extra to show the scanned code.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class BoardingNotPossibleActivity : AppCompatActivity(), BoardingNotPossibleContract.View {

    override lateinit var presenter: BoardingNotPossibleContract.Presenter

    private var log = LogBack(BoardingNotPossibleActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_not_possible)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // The SCREEN_TYPE extra must hold an exact ScreenType name: if the extra is missing, the
        // !! throws, and if the name is unknown, valueOf throws IllegalArgumentException.
        presenter = BoardingNotPossiblePresenter(
                this,
                BoardingNotPossibleContract.ScreenType.valueOf(intent.getStringExtra(SCREEN_TYPE)!!)
        )
        // This must run after setContentView and after the presenter is assigned, since it calls
        // showNotPossibleType, which writes into the inflated views.
        presenter.initialize()

        findViewById<MaterialButton>(R.id.close_button).setOnClickListener {
            presenter.requestedClose()
        }
    }

    /**
     * Makes the toolbar the action bar and gives it the close drawable tinted with the dark
     * primary color.
     */
    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.apply {
            navigationIcon = this@BoardingNotPossibleActivity.drawableWithFilteredColor(
                    R.drawable.ic_close,
                    R.color.bsColorPrimaryDark
            )
            setNavigationOnClickListener {
                // Unlike the close button, this skips the presenter and only goes back.
                onBackPressed()
            }
        }
    }

    /**
     * Each branch sets the icon, title and description for its type. Only NOT_FOUND fills and
     * shows the code view, only CHANGED resizes the icon, and only PRINT_PENDING tints its icon.
     */
    override fun showNotPossibleType(screenType: BoardingNotPossibleContract.ScreenType) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        when (screenType) {
            BoardingNotPossibleContract.ScreenType.CANCELLED -> {
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_ticket_cancel)
                findViewById<TextView>(R.id.title_text_view).text =
                        getString(R.string.boarding_not_possible_title_cancelled)
                findViewById<TextView>(R.id.description_text_view).text =
                        getString(R.string.boarding_not_possible_message_cancelled)
            }
            BoardingNotPossibleContract.ScreenType.NOT_FOUND -> {
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_ticket_not_found)
                findViewById<TextView>(R.id.title_text_view).text =
                        getString(R.string.boarding_not_possible_title_not_found)
                findViewById<TextView>(R.id.description_text_view).text =
                        getString(R.string.boarding_not_possible_message_not_found)
                // The code is formatted into the code string resource. If BAR_CODE is absent, an
                // empty string is used, so the label still shows.
                findViewById<TextView>(R.id.code_text_view).text =
                        getString(R.string.code, intent.getStringExtra(BAR_CODE) ?: "")
                findViewById<TextView>(R.id.code_text_view).visibility = View.VISIBLE
            }
            BoardingNotPossibleContract.ScreenType.CHANGED -> {
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_ticket_changed)
                // The changed-ticket icon is forced to 80dp square with a 24dp top margin.
                findViewById<ImageView>(R.id.icon).setSize(80F)
                findViewById<TextView>(R.id.title_text_view).text =
                        getString(R.string.boarding_not_possible_title_changed)
                findViewById<TextView>(R.id.description_text_view).text =
                        getString(R.string.boarding_not_possible_message_changed)
            }
            BoardingNotPossibleContract.ScreenType.PRINT_PENDING -> {
                findViewById<ImageView>(R.id.icon).setImageDrawable(
                        this@BoardingNotPossibleActivity.drawableWithFilteredColor(
                                R.drawable.ic_ticket_pending,
                                R.color.bsColorPrimary
                        )
                )
                findViewById<TextView>(R.id.title_text_view).text =
                        getString(R.string.boarding_not_possible_title_print_pending)
                findViewById<TextView>(R.id.description_text_view).text =
                        getString(R.string.boarding_not_possible_message_print_pending)
            }
            BoardingNotPossibleContract.ScreenType.BATCH_INVALID -> {
                // BATCH_INVALID uses the same icon as CANCELLED but its own texts.
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_ticket_cancel)
                findViewById<TextView>(R.id.title_text_view).text =
                        getString(R.string.boarding_not_possible_title_batch_invalid)
                findViewById<TextView>(R.id.description_text_view).text =
                        getString(R.string.boarding_not_possible_message_batch_invalid)
            }
            else -> { // no-op
            }
        }
    }

    override fun closeView() {
        finish()
    }

    /**
     * Converts dp to pixels with the display density and replaces the view's layout params
     * outright, so any margins or gravity from the layout are lost. At density 2.0, 80dp becomes
     * 160px square with a 48px top margin.
     */
    private fun ImageView.setSize(size: Float) {
        // This local shadows the parameter: the input is in dp, and the result is in whole pixels,
        // truncated by toInt.
        val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                resources.displayMetrics
        ).toInt()
        layoutParams = LinearLayout.LayoutParams(size, size).also {
            it.gravity = Gravity.CENTER
            val marginTopUnitInDp = 24F
            it.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    marginTopUnitInDp,
                    resources.displayMetrics
            ).toInt()
        }
    }

    /**
     * Intent extra keys: SCREEN_TYPE carries a ScreenType name, and BAR_CODE carries the scanned
     * code shown for NOT_FOUND.
     */
    companion object {
        const val SCREEN_TYPE = "SCREEN_TYPE"
        const val BAR_CODE = "BAR_CODE"
    }
}
