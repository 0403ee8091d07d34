/*
 * Runs a shared background step that chooses the current user and checks the SDK version against
 * required and recommended levels through VersionHelper. Two constructors fetch CacheHelper and
 * TransactionRepository from the Koin container, and two take them as arguments. doInBackground
 * fills currentUserModel from the session's first user when none was given, and runs the version
 * check only when a user exists. An outdated version adds SDK_VERSION_OUTDATED to errorsList,
 * clears success and returns false. Any other exception marks the request as failed in the cache
 * but still returns true. setClientAppInfo is a separate call and must run before the client app
 * fields are read.
 */
package stone.providers

import android.content.Context
import android.content.pm.PackageManager
import stone.application.SessionApplication
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.converter.LoggerErrorListConverter
import stone.environment.Environment
import stone.exception.VersionOutdatedException
import stone.logger.LoggerEventEnum
import stone.logger.StoneLogger
import stone.repository.remote.version.RemoteVersionRepository
import stone.repository.transaction.TransactionRepository
import stone.user.UserModel
import stone.utils.CacheHelper
import stone.utils.RequestAsyncTaskAbstract
import stone.utils.Stone
import stone.utils.VersionHelper

open class BaseProvider : RequestAsyncTaskAbstract {

    companion object {
        private val logger = StoneLogger.getLogger(BaseProvider::class.java.simpleName)
    }

    /**
     * Reading this or clientAppVersionName before setClientAppInfo has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var clientAppName: String
    protected lateinit var clientAppVersionName: String

    private val remoteVersionRepository: RemoteVersionRepository = RemoteVersionRepository()
    /**
     * A null value means there is no activated user, and doInBackground then skips the version
     * check.
     */
    protected var currentUserModel: UserModel? = null
        private set

    /**
     * Every constructor assigns this, either through setupDependencies or directly, so the !! uses
     * further down rely on that.
     */
    private var cacheHelper: CacheHelper? = null
    protected lateinit var transactionRepository: TransactionRepository

    constructor(context: Context): super(context) {
        setupDependencies()
    }

    constructor(context: Context, userModel: UserModel): super(context) {
        setupDependencies()
        currentUserModel = userModel
    }

    /**
     * This constructor and the next one skip the Koin lookup, so currentUserModel starts as null
     * and is later filled by setUserModel.
     */
    constructor(
        context: Context,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository
    ): super(context) {
        this.cacheHelper = cacheHelper
        this.transactionRepository = transactionRepository
    }

    constructor(
        context: Context,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository,
        errorsList: List<ErrorsEnum>
    ): super(context, errorsList) {
        this.cacheHelper = cacheHelper
        this.transactionRepository = transactionRepository
    }

    fun getEnvironment(): Environment {
        return Stone.getEnvironment()
    }

    /**
     * The outcome is reported through the return value, errorsList, success and the cache.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        logger.info("doInBackground()")
        return try {
            setUserModel()
            if (hasUserActivated()) {
                isSdkVersionUpdated()
            }
            true
        } catch (e: VersionOutdatedException) {
            // The specific error code goes into errorsList so that the logged list and the caller
            // both see it.
            errorsList.add(ErrorsEnum.SDK_VERSION_OUTDATED)
            logger.error(
                "${LoggerEventEnum.ERROR_BASE_PROVIDER.name}: ${
                    LoggerErrorListConverter.from(
                        errorsList
                    )
                }", e
            )
            success = false
            false
        } catch (e: Exception) {
            logger.error(LoggerEventEnum.ERROR_BASE_PROVIDER.name, e)
            // A generic failure is stored under KEY_REQUEST_SUCCEEDED instead of errorsList, and
            // true is still returned.
            cacheHelper!!.save(CacheHelper.KEY_REQUEST_SUCCEEDED, false)
            true
        }
    }

    private fun setUserModel() {
        if (currentUserModel == null) {
            val sessionApplication: SessionApplication = Stone.sessionApplication
            val userModelList: List<UserModel>? = sessionApplication.getUserModelList()

            // For example, with users [A, B] A is chosen. A null or empty list leaves
            // currentUserModel null.
            if (userModelList != null && userModelList.isNotEmpty()) {
                currentUserModel = userModelList[0]
            }
        }
    }

    /**
     * Any existing user is replaced by a new UserModel that carries only this stone code.
     */
    protected fun setUserModel(stoneCode: String) {
        logger.trace("setUserModel(stoneCode = {})", stoneCode)
        currentUserModel = UserModel()
        currentUserModel?.stoneCode = stoneCode
    }

    private fun hasUserActivated(): Boolean {
        return currentUserModel != null
    }

    /**
     * If the version is neither required nor recommended, the method throws. If it is required but
     * not recommended, it only logs a warning. Any case where the recommended level is met passes
     * silently.
     */
    private fun isSdkVersionUpdated() {
        val versionHelper = VersionHelper(
            currentUserModel!!,
            Stone.getSdkVersion(),
            cacheHelper!!,
            remoteVersionRepository
        )

        if (!versionHelper.isRequiredVersion() && !versionHelper.isRecommendedVersion()) {
            throw VersionOutdatedException(versionHelper.getOutdatedErrorMessage())
        } else if (versionHelper.isRequiredVersion() && !versionHelper.isRecommendedVersion()) {
            logger.warn(
                LoggerEventEnum.EVENT_IS_SDK_VERSION_UPDATED.name,
                versionHelper.getOutdatedWarningMessage()
            )
        }

    }

    protected fun setClientAppInfo(context: Context) {
        logger.info("SetClientAppInfo()")
        this.clientAppName = handleAppName(Stone.getAppName())

        try {
            // A null versionName, like a missing package, becomes "Unknown".
            this.clientAppVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            this.clientAppVersionName = "Unknown"
        }
    }

    /**
     * A non-empty SDK app name is used as it is. A null or "" name falls back to the application
     * label from the package manager.
     */
    private fun handleAppName(appName: String?): String {
        return when {
            appName.isNullOrEmpty() -> {
                context.applicationInfo.let { appInfo ->
                    (context.packageManager.getApplicationLabel(appInfo) ?: "Unknown").toString()
                }
            }
            else -> appName
        }
    }

    /**
     * Only the context-only and user constructors call this.
     */
    private fun setupDependencies() {
        cacheHelper = StoneStart.sdkKoinStarter.get().get<CacheHelper>()

        transactionRepository = StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
    }
}
