/*
 * Shows the list of operators to authenticate and hands every decision to a presenter through the
 * contract's View interface. onCreate sets the layout and toolbar, then builds the presenter and
 * calls initialize, which drives the screen by calling back into the show methods here. Results
 * from the printer setup and password screens come back through onActivityResult and are passed on
 * to the presenter or close this screen. Back presses, toolbar clicks, menu actions and search
 * typing are all forwarded to the presenter instead of being handled locally.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.settings.printer.hardware.HardwarePrinterDeviceActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class OperatorAuthenticationActivity : AppCompatActivity(), OperatorAuthenticationContract.View {

    companion object {
        /**
         * Request codes let onActivityResult tell whether the printer setup screen or the password
         * screen returned.
         */
        private const val DEVICE_SETTINGS_CODE = 1000
        private const val PASSWORD_SCREEN_CODE = 1001
    }

    /**
     * Assigned only in onCreateOptionsMenu, so configureSearchView must run after that assignment;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView
    /**
     * Assigned in onCreate; onDestroy, onBackPressed and every listener call it, so none of them
     * may run before onCreate finishes.
     */
    override lateinit var presenter: OperatorAuthenticationContract.Presenter
    private val log = LogBack(OperatorAuthenticationActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operator_authentication)
        // The anonymous object's enclosingMethod gives the name of the function it was created in,
        // which is what gets logged; the safe call passes null if it cannot be resolved.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        // The presenter is built after the layout is set, so any show method that initialize calls
        // can find its views.
        presenter = OperatorAuthenticationPresenter(this, NetworkConnectionVerifier(this)).apply {
            initialize()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told before super.onDestroy so it can stop its work while the activity
        // still exists.
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun showUsers(users: List<User>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE

        findViewById<RecyclerView>(R.id.operators_recycler_view).apply {

            // Each call creates a fresh adapter, so a new user list, for example after a search,
            // replaces the old rows entirely.
            adapter = OperatorAuthenticationAdapter(users) { position, user ->
                presenter.selectedUser(position, user)
            }
            // showUsers can run many times; without this check each call would add another divider
            // and the lines would stack.
            if (itemDecorationCount == 0) addItemDecoration(DefaultDividerItemDecoration(context))
        }
        log.recyclerViewLog(findViewById(R.id.operators_recycler_view))
    }

    override fun showErrorLoadingUsers(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.operator_authentication_error_loading, message))
            .setPositiveButton(R.string.try_again, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    presenter.fetchUsers()
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun showOperatorPasswordScreen(userId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Started for a result so that a successful login (RESULT_OK) closes this screen as well.
        startActivityForResult(Intent(this, OperatorPasswordActivity::class.java).putExtra("USER_ID", userId), PASSWORD_SCREEN_CODE)
    }

    override fun showPrinterConfiguration() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The FIRST_TIME flag is passed to the printer screen; its result goes to the
        // DEVICE_SETTINGS_CODE branch.
        startActivityForResult(Intent(this, HardwarePrinterDeviceActivity::class.java).putExtra("FIRST_TIME", true), DEVICE_SETTINGS_CODE)
    }

    override fun showPrinterNotConfiguredError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The dialog cannot be cancelled, so the user must pick one: Continue restarts the
        // presenter's flow with initialize, and Exit closes the screen.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.default_exit_title)
            .setMessage(R.string.operator_printer_not_configured)
            .setPositiveButton(R.string.continue_word, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    presenter.initialize()
                    di.dismiss()
                }
            })
            .setNegativeButton(R.string.exit, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    finish()
                }
            }).show()
    }

    override fun showCloseScreenMessage() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Same two choices as the printer dialog but with no title; because it cannot be
        // cancelled, closing only happens through Exit.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.default_exit_title)
            .setPositiveButton(R.string.continue_word, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    presenter.initialize()
                    di.dismiss()
                }
            })
            .setNegativeButton(R.string.exit, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    finish()
                }
            }).show()
    }

    override fun showErrorUpdatingUsers(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val text = getString(R.string.operator_authentication_update_failed, message)
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(text)
            .setPositiveButton(R.string.understood, null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when (requestCode) {
            DEVICE_SETTINGS_CODE -> {
                when (resultCode) {
                    // Only RESULT_OK reloads users; any other code, such as RESULT_CANCELED when
                    // the user backs out, is reported as a printer that is not configured.
                    RESULT_OK -> presenter.fetchUsers()
                    else -> presenter.onPrinterNotConfigured()
                }
            }
            PASSWORD_SCREEN_CODE -> {

                when (resultCode) {
                    // Any result other than RESULT_OK from the password screen keeps the operator
                    // list open so another user can be chosen.
                    RESULT_OK -> finish()
                }
            }
        }
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Only the content and the progress bar are toggled; the not-found view keeps whatever
        // visibility it had.
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when (item.itemId) {
            // The toolbar home button goes through onBackPressed, and so through the presenter,
            // rather than closing the screen directly.
            android.R.id.home -> onBackPressed()
            R.id.action_update -> presenter.updateUsers()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // super.onBackPressed is never called, so the back key closes the screen only when the
        // presenter leads to finish, such as through the Exit button.
        presenter.onCloseScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        menuInflater.inflate(R.menu.menu_operator_authentication, menu)

        // The !! operators throw if the menu is null or the inflated menu lacks the search item.
        val searchItem = menu!!.findItem(R.id.menu_action_search)!!
        // Search is hidden until the presenter reports that operators are loaded;
        // reloadOptionsMenu runs this method again to refresh it.
        presenter.let { searchItem.isVisible = it.operatorsLoaded() }
        searchView = searchItem.actionView!! as SearchView
        configureSearchView()

        return true
    }

    private fun configureSearchView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Without this the expanded search field stays at its default width instead of filling the
        // toolbar.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(text: String?): Boolean {
                // Each change, including clearing, is sent to the presenter; a null query becomes
                // an empty string.
                presenter.changedSearchQuery(text ?: "")
                return true
            }

            override fun onQueryTextSubmit(text: String?): Boolean {
                // Returning true on submit consumes the event, since filtering already follows
                // each keystroke.
                return true
            }

        })
        searchView.queryHint = getString(R.string.operator_authentication_search_hint)
        searchView.setOnSearchClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.searchTapped()
            }
        })
    }

    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        // The lambda parameter is the not-found container; it is made visible only after its
        // title, message and image are filled in.
        findViewById<ConstraintLayout>(R.id.content_not_found_view).let { textClearSearch: ConstraintLayout ->
            findViewById<TextView>(R.id.not_found_title).text = getString(R.string.empty_result_title)
            findViewById<TextView>(R.id.not_found_message).text = getString(R.string.empty_result_message)
            findViewById<ImageView>(R.id.not_found_image).let {
                it.setImageDrawable(getDrawableCompat(R.drawable.ic_face))
            }
            textClearSearch.visibility = View.VISIBLE
        }
    }

    override fun reloadOptionsMenu() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // This makes Android call onCreateOptionsMenu again, which recomputes search visibility
        // and assigns and configures a new searchView.
        invalidateOptionsMenu()
    }

}
