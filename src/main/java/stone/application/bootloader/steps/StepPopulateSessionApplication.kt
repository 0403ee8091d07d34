/*
 * Creates the shared session application if it is absent and, when given a non-empty user list,
 * installs it as the session's users; callbacks run synchronously on the caller's thread.
 */
package stone.application.bootloader.steps

import stone.application.SessionApplication
import stone.facade.bootloader.SDKBootloader
import stone.user.UserModel
import stone.utils.Stone

class StepPopulateSessionApplication(private val userModelList: List<UserModel>?) : SDKBootloader.Step {

    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            if (Stone.sessionApplication == null) {
                Stone.sessionApplication = SessionApplication()
            }

            // A null or empty list leaves any existing session users as they were.
            if (!userModelList.isNullOrEmpty()) {
                Stone.sessionApplication.userModelList = userModelList
            }
        } catch (e: Exception) {
            onError(e)
            return
        }
        onSuccess()
    }
}
