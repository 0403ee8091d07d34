/*
 * When the data-container feature toggle is on, reconciles the merchant users passed in with those
 * stored in the data container. Users the container lacks are saved to it. Container merchants
 * missing locally are cached encrypted and appended to the shared session application's user list.
 * Any exception is collapsed into a single integration error, and the result is posted to the main
 * thread.
 */
package stone.application.bootloader.steps

import android.os.Handler
import android.os.Looper
import stone.application.SessionApplication
import stone.application.enums.ErrorsEnum
import stone.cache.ApplicationCache
import stone.facade.bootloader.SDKBootloader
import stone.repository.source.DataContainerMerchantDataSource
import stone.user.UserModel
import stone.utils.FeatureTogglesFromSDK
import stone.utils.Stone

internal class StepDataContainerInit(
    private val applicationCache: ApplicationCache,
    private val merchantDataSource: DataContainerMerchantDataSource,
    private val userModelList: List<UserModel>?
) : SDKBootloader.Step {

    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {

        // With the toggle off, the step succeeds at once on the calling thread.
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            val errors = mutableListOf<ErrorsEnum>()

            try {
                val merchantDataContainerList = merchantDataSource.getAll()

                // Both sides hold data, so they are synced in both directions; membership checks
                // use contains and therefore depend on UserModel equality.
                if (!userModelList.isNullOrEmpty() && !merchantDataContainerList.isEmpty()) {
                    val missingLocalMerchants = userModelList.filter {
                        !merchantDataContainerList.contains(it)
                    }

                    missingLocalMerchants.forEach { userModel ->
                        merchantDataSource.save(userModel)
                    }

                    // Example: local [A, B] and container [B, C] saves A to the container, caches
                    // [C], and sets the session list to [A, B, C].
                    val missingDataContainerMerchants = merchantDataContainerList.filter { !userModelList.contains(it) }

                    if (missingDataContainerMerchants.isNotEmpty()) {
                        applicationCache.saveObjectEncryptedJSON(missingDataContainerMerchants)

                        if (Stone.sessionApplication == null) {
                            Stone.sessionApplication = SessionApplication()
                        }

                        Stone.sessionApplication.userModelList =
                            userModelList.plus(missingDataContainerMerchants)
                    }
                } else if (!userModelList.isNullOrEmpty() && merchantDataContainerList.isEmpty()) {
                    // The container is empty, so every local user is copied into it.
                    userModelList.forEach { userModel ->
                        merchantDataSource.save(userModel)
                    }
                } else if (userModelList.isNullOrEmpty() && !merchantDataContainerList.isEmpty()) {
                    // There are no local users, so the container list is cached and becomes the
                    // session list; if both sides are empty, nothing is written.
                    applicationCache.saveObjectEncryptedJSON(merchantDataContainerList)

                    if (Stone.sessionApplication == null) {
                        Stone.sessionApplication = SessionApplication()
                    }

                    Stone.sessionApplication.userModelList = merchantDataContainerList
                }
            } catch (e: Exception) {
                errors.add(ErrorsEnum.DATA_CONTAINER_INTEGRATION_ERROR)
            }

            // Whatever thread ran the sync, callbacks go through the main looper; the error list
            // holds at most one entry.
            Handler(Looper.getMainLooper()).post {
                if (errors.isEmpty()) {
                    onSuccess()
                } else {
                    onError(Exception("$errors"))
                }
            }
        } else {
            onSuccess()
        }
    }
}
