/*
 * Clears the local Realm database once a support server grants permission. requestPermission
 * refuses at once while any Travel row exists. Otherwise it asks the support service and turns the
 * HTTP answer into a Result whose typeClear chooses the kind of wipe. The caller then runs
 * clearDatabase, which keeps the whitelisted model classes, or clearAllDatabase, which empties
 * every class in the Realm configuration. All three methods share one Realm instance and report
 * through Result instead of throwing.
 */
package br.com.fenrelix.guichedriver.cleardatabase

import br.com.fenrelix.guichedriver.model.AppSettings
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SupportService
import io.realm.Realm
import rx.Observable

class ClearDatabaseOperation(
        private val realm: Realm = Realm.getDefaultInstance(),
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val supportService: SupportService = RetrofitManager.createService(SupportService::class.java),
        private val log: LogBack = LogBack(ClearDatabaseOperation::class.java)) {

    fun requestPermission(): Observable<Result> {
        // The anonymous object's enclosing method gives the name of this function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Even one stored Travel blocks clearing: the service is not called and the result carries
        // HAS_OPENED_TRAVELS.
        if (realm.where(Travel::class.java).count() > 0) {
            return Observable.just(Result(success = false, errorType = ErrorType.HAS_OPENED_TRAVELS))
        }

        // The Travel count and the token read run as soon as this method is called, before
        // anything subscribes. They therefore stay on the caller's thread, and a null token throws
        // here rather than reaching onErrorReturn.
        return supportService.clearDatabaseSafely(appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!, "ONBOARD_SALE", "1.44.0")
                .map {
                    // Only a 200 answer whose typeClear equals one of the two keys succeeds. A 200
                    // with any other or missing typeClear, or a status such as 500, becomes
                    // NETWORK_ERROR, while 403 maps to NOT_PERMITTED.
                    if (it.isSuccessful && it.code() == 200 && it.body()?.typeClear == KEY_CLEAR_TRAVEL) {
                        Result(success = true, typeClear = KEY_CLEAR_TRAVEL)
                    } else if (it.isSuccessful && it.code() == 200 && it.body()?.typeClear ?: "" == KEY_CLEAR_ALL) {
                        Result(success = true, typeClear = KEY_CLEAR_ALL)
                    } else if (it.code() == 403) {
                        Result(success = false, errorType = ErrorType.NOT_PERMITTED)
                    } else {
                        Result(false, null, ErrorType.NETWORK_ERROR)
                    }
                }
                .onErrorReturn { Result(success = false, errorType = ErrorType.NETWORK_ERROR, exception = it) }
    }

    fun clearDatabase(): Result {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return try {
            // Each model class is emptied in its own transaction, so an exception partway through
            // leaves the classes already processed deleted and the result still reports
            // DATABASE_EXCEPTION.
            realm.configuration.realmObjectClasses.filter { it.simpleName !in WHITE_LIST }.forEach {
                realm.beginTransaction()
                realm.where(it).findAll().deleteAllFromRealm()
                realm.commitTransaction()
            }

            Result(true)
        } catch (exception: Exception) {
            Result(success = false, errorType = ErrorType.DATABASE_EXCEPTION, exception = exception)
        }
    }

    fun clearAllDatabase(): Result {

        return try {
            // Unlike clearDatabase, no class is skipped, so AppSettings, PrinterDevice and User
            // rows are deleted too.
            realm.configuration.realmObjectClasses.forEach {
                realm.beginTransaction()
                realm.where(it).findAll().deleteAllFromRealm()
                realm.commitTransaction()
            }

            Result(true)
        } catch (exception: Exception) {
            Result(success = false, errorType = ErrorType.DATABASE_EXCEPTION, exception = exception)
        }
    }

    enum class ErrorType {
        NOT_PERMITTED, NETWORK_ERROR, DATABASE_EXCEPTION, HAS_OPENED_TRAVELS, UNKNOWN
    }

    /**
     * WHITE_LIST is compared by simple class name, so any model class that shares one of these
     * simple names is also kept.
     */
    companion object {

        // Model classes kept by clearDatabase()
        private val WHITE_LIST = setOf(AppSettings::class.java.simpleName,
                PrinterDevice::class.java.simpleName, User::class.java.simpleName)

        const val KEY_CLEAR_TRAVEL = "clearTravel"
        const val KEY_CLEAR_ALL = "clearAll"
    }

    /**
     * A successful result from requestPermission carries typeClear. A failed result carries
     * errorType. It is also the server's answer body, which never holds the exception: that field
     * is transient, so the JSON converter leaves it (and Throwable's internals) alone.
     */
    data class Result(val success: Boolean,
                      val typeClear: String? = null,
                      val errorType: ErrorType? = null,
                      @Transient val exception: Throwable? = null)
}
