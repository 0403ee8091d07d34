package br.com.fenrelix.guichedriver

import br.com.fenrelix.guichedriver.authentication.device.DeviceAuthenticator
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.UsersManager
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import rx.Observable

/**
 * What the onboarding screens leave behind, done through the app's own classes against the ticketing API's
 * stand-in: a device logged in, a Bluetooth printer set up, the operators downloaded and one logged in.
 */
object Session {

    const val MARIA = 7L
    const val JOAO = 8L

    /** Runs the observable on the app's threads until it answers. */
    fun <T> await(observable: Observable<T>, timeoutMillis: Long = 10_000): T {
        var result: Result<T>? = null
        observable.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        check(idleUntil(timeoutMillis) { result != null }) { "no answer" }
        return result!!.getOrThrow()
    }

    fun device(user: String = "pos01", password: String = "senha01") {
        check(await(DeviceAuthenticator().authenticate(user, password)).success) { "device login refused: $user" }
    }

    fun printer(model: Printer.Model = Printer.Model.GENERIC) {
        val manager = AppSettingsDataManager()
        manager.appSettings = manager.appSettings.apply {
            printerDevice = PrinterDevice("00:11:22:33:44:55", "Impressora-BT", Printer.DeviceType.BLUETOOTH.name)
            printerModel = model.name
        }
    }

    /** Downloads the operators as the operator list does and logs one in as the password screen does. */
    fun operator(id: Long = MARIA): List<User> {
        val users = await(UsersManager().getUsers()).users
        val manager = AppSettingsDataManager()
        manager.appSettings = manager.appSettings.apply { currentLoggedUserId = id }
        return users
    }

    /** All of it: the state in which the dashboard opens. */
    fun loggedIn(user: String = "pos01", password: String = "senha01") {
        device(user, password)
        printer()
        operator()
    }
}

/** Lays the list out tall enough for all its rows, as a screen that shows them would. */
fun androidx.recyclerview.widget.RecyclerView.layOut() {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
}

/** Taps the list's item at this position, as a finger would. */
fun androidx.recyclerview.widget.RecyclerView.tapItem(position: Int) {
    scrollToPosition(position)
    layOut()
    (findViewHolderForAdapterPosition(position) ?: error("no item $position")).itemView.performClick()
}

/** An unmanaged list of records, as the models hold them. */
fun <E> realmListOf(vararg items: E): io.realm.RealmList<E> = io.realm.RealmList<E>().apply { items.forEach { add(it) } }
