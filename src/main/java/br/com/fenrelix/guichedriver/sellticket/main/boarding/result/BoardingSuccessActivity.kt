/*
 * Displays a full-screen boarding confirmation that closes itself two seconds after becoming
 * visible. onResume starts an RxJava timer, and both its completion and its error finish the
 * activity. The subscription is kept in a CompositeSubscription, which onDestroy unsubscribes so a
 * pending timer stops.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.subscriptions.CompositeSubscription

class BoardingSuccessActivity : AppCompatActivity() {

    private var log = LogBack(BoardingSuccessActivity::class.java)

    companion object {
        private const val TIMER_MS: Long = 2000
    }

    private val compositeSubscription = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_boarding_success)
        // The anonymous object resolves the name of the current method for logging
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val mainView: LinearLayout = findViewById(R.id.main_view)
        // OR keeps any flags already set while it adds the flags that hide the status and
        // navigation bars.
        mainView.systemUiVisibility = mainView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onResume() {
        super.onResume()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A new timer is added on every resume and none is cancelled on pause, so the earliest
        // pending one ends the screen.
        compositeSubscription.add(
                Observable.timer(TIMER_MS, TimeUnit.MILLISECONDS).subscribe({
                    finish()
                }, {
                    log.exception(it)
                    finish()
                })
        )
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.unsubscribe()

        super.onDestroy()
    }
}
