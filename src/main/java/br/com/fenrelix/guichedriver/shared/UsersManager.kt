/*
 * Supplies the user list, reading the local repository when it holds any users and otherwise
 * downloading them from the user service with the device access token. Each successful download
 * replaces the stored users before the list is emitted. verifyUsersUpdate asks the service for an
 * md5 of the user list and downloads only when it differs from the md5 kept in app settings.
 * Results carry a status, the users sorted by name and, in some cases, the raw response.
 */
package br.com.fenrelix.guichedriver.shared

import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.UserService
import retrofit2.Response
import rx.Observable

class UsersManager(
    private val userService: UserService = RetrofitManager.createService(UserService::class.java),
    private val userRepository: UserRepository = UserRepository(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager()
) {

    companion object {
        private const val AUTHENTICATION_CLIENT_ID = CLIENT_ID
    }

    data class GetUsersResult(
        val status: Status,
        val users: List<User>,
        val response: Response<*>? = null
    )

    enum class Status {
        SUCCESS,
        FAIL
    }

    /**
     * Stored users are returned without a request, so only an empty repository triggers a download
     * and a non-empty cache is not refreshed here.
     */
    fun getUsers(): Observable<GetUsersResult> {
        val users = userRepository.findAll(User::class.java)
        return if (users.isEmpty()) {
            // The access token's !! is evaluated while the call is built, so a null token throws
            // here rather than inside the returned Observable.
            userService.users(
                appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!,
                AUTHENTICATION_CLIENT_ID,
                VERSION_NAME
            )
                .doOnNext { response ->
                    if (response.isSuccessful) {
                        userRepository.updateUsers(response.body()!!)
                    }
                }
                .map { response ->
                    if (response.isSuccessful) {
                        // Names are compared in lower case and a null name sorts as empty, so
                        // names null, "bob" and "Ann" come out as null, "Ann", "bob".
                        GetUsersResult(Status.SUCCESS, response.body()!!.sortedBy { it.name?.toLowerCase() ?: "" }, null)
                    } else {
                        GetUsersResult(Status.FAIL, emptyList(), response)
                    }
                }
        } else {
            Observable.just(GetUsersResult(Status.SUCCESS, users.sortedBy { it.name?.toLowerCase() ?: "" }, null))
        }
    }

    /**
     * Always calls the service, and on failure falls back to the stored users while still
     * reporting FAIL with the response.
     */
    fun updateUsers(): Observable<GetUsersResult> {
        return userService.users(
            appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!,
            AUTHENTICATION_CLIENT_ID,
            VERSION_NAME
        )
            .doOnNext { response ->
                if (response.isSuccessful) {
                    userRepository.updateUsers(response.body()!!)
                }
            }
            .map { response ->
                if (response.isSuccessful) {
                    GetUsersResult(Status.SUCCESS, response.body()!!.sortedBy { it.name?.toLowerCase() ?: "" }, response)
                } else {
                    GetUsersResult(Status.FAIL, userRepository.findAll(User::class.java).sortedBy { it.name?.toLowerCase() ?: "" }, response)
                }
            }
    }

    fun verifyUsersUpdate(): Observable<GetUsersResult> {
        return userService.usersLastUpdate(
            appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!,
            AUTHENTICATION_CLIENT_ID,
            VERSION_NAME
        )
            .flatMap { response ->
                val body = response.body()
                // A failed call or an empty body gives FAIL with no users, and no download is
                // attempted.
                if (!response.isSuccessful || body == null) {
                    Observable.just(GetUsersResult(Status.FAIL, emptyList(), response))
                } else {
                    val md5 = body.md5
                    if (md5 != null && md5 != appSettingsDataManager.appSettings.usersLastUpdatedMd5) {
                        // Saved only once the users are downloaded, so a failed download is
                        // tried again on the next check.
                        updateUsers().doOnNext { result ->
                            if (result.status == Status.SUCCESS) appSettingsDataManager.updateUsersLastUpdateMd5(md5)
                        }
                    } else {
                        // A missing or unchanged md5 means nothing to download, so SUCCESS is
                        // emitted with an empty list rather than the stored users.
                        Observable.just(GetUsersResult(Status.SUCCESS, emptyList(), response))
                    }
                }
            }
            .onErrorReturn { GetUsersResult(Status.FAIL, emptyList(), null) }
    }
}
