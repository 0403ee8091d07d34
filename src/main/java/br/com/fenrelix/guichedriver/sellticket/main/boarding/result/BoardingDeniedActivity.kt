/*
 * Shows a full-screen boarding-denied result with a red status bar and one close button. onCreate
 * inflates the layout, recolors the status bar, builds a BoardingDeniedPresenter bound to this
 * view and wires the button to it. A tap reaches the presenter, which calls back closeView to
 * finish the activity.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class BoardingDeniedActivity : AppCompatActivity(), BoardingDeniedContract.View {

    override lateinit var presenter: BoardingDeniedContract.Presenter

    private var log = LogBack(BoardingDeniedActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_denied)

        // The anonymous object's enclosing method names the running function, so this logs
        // "onCreate"; a null name is passed through as is.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setRedStatusBarColor()

        presenter = BoardingDeniedPresenter(this)

        findViewById<MaterialButton>(R.id.close_button).setOnClickListener {
            presenter.tappedInClose()
        }
    }

    private fun setRedStatusBarColor() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The translucent flag is cleared and bar-background drawing is enabled because
        // statusBarColor only takes effect with both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.bsRed)
    }

    override fun closeView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        finish()
    }
}
