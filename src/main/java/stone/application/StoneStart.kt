/*
 * Starts the SDK: it brings up the dependency container, configures security keys, runs the
 * bootloader, then reads cached merchant users and returns them. The bootloader reports back
 * through handleSDKBootAsComplete or handleSDKBootWithError. These set SDKInitialized and fire the
 * callbacks registered by setSDKStartupListener, clearing each one after use.
 * configureDependencyInjection must run before any sdkKoinStarter.get() lookup, which is why it is
 * the first step of init.
 */
package stone.application

import android.content.Context
import android.util.Log
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.commons.config.domain.model.SecurityKeys
import stone.application.bootloader.Bootloader
import stone.cache.ApplicationCache
import stone.converter.LoggerUserModelConverter
import stone.di.SdkKoinStarter
import stone.di.StoneKoinContext
import stone.logger.LoggerEventEnum
import stone.logger.StoneLogger
import stone.user.UserModel
import stone.utils.Stone
import stone.utils.extensions.performsAvoidingExceptions
import stone.utils.keys.KeyUtil
import stone.utils.keys.StoneKeyType

/**
 * The class used to init the Mobile SDK.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
object StoneStart {

    var SDKInitialized = false

    /**
     * Called after a successful boot and initialization of Mobile SDK.
     */
    private var onBootSuccessCallback: (() -> Unit)? = null

    /**
     * Called after any error during boot and initialization of Mobile SDK.
     */
    private var onBootErrorCallback: (() -> Unit)? = null

    /**
     * Created on first use; inside init that happens only after the container and SdkConfiguration
     * have been set up.
     */
    private val logger: StoneLogger by lazy { createLogger() }

    /**
     * Internal and mutable, so code in the same module can replace the container that init starts
     * and queries.
     */
    internal var sdkKoinStarter: StoneKoinContext = SdkKoinStarter()

    /**
     * <p>
     * Initialize the Sdk
     * </p>
     *
     * @param context Android Context
     */
    @JvmOverloads
    @JvmStatic
    fun init(
        context: Context,
        stoneKeys: Map<StoneKeyType, String> = KeyUtil.getDefaultKeys()
    ): List<UserModel>? {
        Log.v("StoneStart", "init()")
        configureDependencyInjection(context)
        SdkConfiguration.init(
            context,
            SecurityKeys(
                clientId = stoneKeys[StoneKeyType.HMAC_KEY] ?: KeyUtil.getClientKey(),
                salt = stoneKeys[StoneKeyType.HMAC_SALT] ?: KeyUtil.getSalt(),
                singleApplicationKey = "",
                owlEmailKey = stoneKeys[StoneKeyType.OWL_EMAIL_KEY] ?: KeyUtil.getOwlEmailKey()
            )
        )
        logger.info(LoggerEventEnum.EVENT_INITIALIZE_MOBILE_SDK.name)
        logger.debug("STONE SDK: v{}", Stone.getSdkVersion())
        // handleSDKBootWithError is passed both as the bootloader's error callback and as the
        // handler given to performsAvoidingExceptions.
        performsAvoidingExceptions(logger, {
            val bootLoader = sdkKoinStarter.get().get<Bootloader>()
            bootLoader.execute(::handleSDKBootAsComplete, ::handleSDKBootWithError)
        }, ::handleSDKBootWithError)

        val userModelList: List<UserModel>? =
            sdkKoinStarter.get().get<ApplicationCache>().decryptFileJSON("merchant_info.txt")
        // The conversion and log run even when the list is null or empty.
        sendInitializedSuccessfullyEvent(userModelList)

        // An empty list is normalized to null, so callers see one "no users" value.
        val returned = if (userModelNullOrEmpty(userModelList)) null else userModelList
        logger.trace("init() = {}", returned)
        return returned
    }

    /**
     * <p>
     * Register a OnInitializeListener.
     * </p>
     *
     * If the SDK has already been successfully initialized, onSuccess() is called at once.
     * Otherwise, the listener is notified when the boot completes or fails.
     */
    fun setSDKStartupListener(listener: OnInitializeListener) {
        // After a failed boot SDKInitialized is false, so a listener registered then waits for a
        // later boot outcome.
        if (SDKInitialized) {
            listener.onSuccess()
        } else {
            // Replaces the callbacks of any earlier listener; only the most recently registered
            // listener is notified.
            onBootSuccessCallback = { listener.onSuccess() }
            onBootErrorCallback = { listener.onError() }
        }
    }

    internal fun handleSDKBootAsComplete() {
        SDKInitialized = true
        // Invoked and then cleared, so a registered callback fires at most once.
        onBootSuccessCallback?.invoke()
        onBootSuccessCallback = null
    }

    internal fun handleSDKBootWithError(throwable: Throwable) {
        SDKInitialized = false
        // The error callback runs before the throwable is logged; a null message is passed to the
        // logger unchanged.
        onBootErrorCallback?.invoke()
        onBootErrorCallback = null
        logger.error(throwable.message, throwable)
    }

    /*PRIVATE*/

    private fun userModelNullOrEmpty(listUserModel: List<UserModel>?): Boolean {
        return listUserModel == null || listUserModel.isEmpty()
    }

    private fun sendInitializedSuccessfullyEvent(userModelList: List<UserModel>?) {
        val params = LoggerUserModelConverter.from(userModelList)
        logger.info(params.toString())
    }

    /*DI*/

    private fun configureDependencyInjection(context: Context) {
        sdkKoinStarter.also {
            // Passes the application context, so the container receives the long-lived context
            // even when init is called from an Activity.
            it.start(context.applicationContext)
        }
    }

    /*INTERFACES*/

    interface OnInitializeListener {
        /**
         * Called when the boot completes, or at once if it already has.
         */
        fun onSuccess()
        /**
         * Called when the boot fails after this listener was registered.
         */
        fun onError()
    }
}
