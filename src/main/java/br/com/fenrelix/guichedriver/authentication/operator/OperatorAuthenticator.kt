/*
 * Checks an operator's password against the bcrypt hash stored for the user with the given id,
 * away from the main thread. Each call gets a new repository from the factory. The lookup and the
 * hash comparison run lazily on the subscriber scheduler, and the Boolean arrives on the observer
 * scheduler. If no user is found, null is passed as the hash and the encoder decides the outcome.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OperatorAuthenticator(
    private val userRepositoryFactory: () -> UserRepository = { UserRepository() },
    private val bCryptPasswordEncoder: BCryptPasswordEncoder = BCryptPasswordEncoder(),
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val log: LogBack = LogBack(OperatorAuthenticator::class.java)
) {

    fun checkCredentials(id: Long, password: String): Observable<Boolean> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return Observable.fromCallable {
            val user = userRepositoryFactory().findById(id)
            bCryptPasswordEncoder.matches(password, user?.password)
        }.subscribeOn(subscriberScheduler).observeOn(observerScheduler)
    }
}
