/*
 * Activates and deactivates merchant Stone codes, keeping the session's user list and its
 * encrypted cache in step with a merchant repository. Each public entry point records an operation
 * mode in `method` plus its target codes, then starts the base execution; `doInBackground`
 * dispatches on that mode. Activation tests the connection, then handles each distinct code not
 * yet in the session list. A code whose length is not 9 throws. Otherwise one of two backends,
 * chosen by a feature toggle, fills a new `UserModel`, which is buffered and saved in one batch.
 * Failures go into `errorsList` and `success`, the dialog is closed, and the callback is posted to
 * the UI thread when the context is an Activity.
 */
package stone.providers

import android.app.Activity
import android.content.Context
import android.os.Build

import br.com.calnolio.sdk.android.activation.domain.model.api.ActivationApi
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException

import com.google.gson.Gson

import java.io.IOException
import java.util.concurrent.CountDownLatch

import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.application.tms.Document
import stone.application.tms.TablesDownloader
import stone.application.tms.datetime.DateTimeResponse
import stone.application.tms.subclass.AcceptorConfigurationUpdateData
import stone.application.tms.subclass.DataSet
import stone.application.xml.enums.DataSetCategoryCodeEnum
import stone.cache.ApplicationCache
import stone.database.transaction.InternalTransactionDAO
import stone.environment.factory.TmsFactory
import stone.exception.ConnectionNotFoundException
import stone.exception.InvalidStoneCodeException
import stone.exception.UserNotActivatedException
import stone.logger.LoggerEventEnum
import stone.logger.StoneLogger
import stone.network.NetworkConnector
import stone.providers.model.activation.ActivationPinPadInfo
import stone.providers.model.activation.ActivationRequest
import stone.repository.merchant.MerchantRepository
import stone.user.UserModel
import stone.utils.ConnectionValidator
import stone.utils.FeatureTogglesFromSDK
import stone.utils.HashCalculator
import stone.utils.Stone
import stone.utils.XmlUtils
import stone.utils.extensions.fillActivationMerchant
import stone.utils.extensions.fillMerchantParametersData

/**
 * Each entry point overwrites `method` and the target codes before starting, so the work done is
 * whatever the last call configured.
 */
class ActiveApplicationProvider(context: Context) :
    BaseProvider(context) {

    private val applicationCache = ApplicationCache(context)
    private val tablesDownloader = TablesDownloader(context)
    /**
     * Selects the branch `handleActivation` runs; defaults to activating a list of codes.
     */
    private var method: Int = METHOD_ACTIVATE
    /**
     * Models built during one activation run; `saveActivationData` merges them into
     * `userModelList` and then empties this buffer.
     */
    private val userModelListToSave = ArrayList<UserModel>()
    private val tmsEnvironment = TmsFactory().getEnvironment(getEnvironment())
    /**
     * The session's shared user list, so adding or removing here changes session state directly
     * before it is persisted.
     */
    private val userModelList = Stone.sessionApplication.userModelList
    private val merchantRepository: MerchantRepository =
        StoneStart.sdkKoinStarter.get().get<MerchantRepository>()
    /**
     * Set by `activate` or the deprecated constructor; `execute` dereferences it with `!!`, so
     * that constructor path needs a list before `execute` is called.
     */
    private var stoneCodesToActivate: List<String>? = null
    /**
     * Target of single-code deactivation only.
     */
    private var stoneCode: String? = null

    @Deprecated("")
    constructor(context: Context, stoneCodeList: List<String>) : this(context) {
        stoneCodesToActivate = stoneCodeList
    }

    @Deprecated("Use activate() or deactivate() instead")
    override fun execute() {
        activate(stoneCodeList = stoneCodesToActivate!!)
    }

    /**
     * Activates a list of Stone codes
     */
    fun activate(stoneCodeList: List<String>) {
        logger.trace("activate(stoneCodeList = {})", stoneCodeList)
        // Blank entries are dropped first, so ["123456789", " "] becomes one code; if nothing is
        // left, the call fails at once without background work.
        val stones = ArrayList(stoneCodeList.filter { it.isNotBlank() })
        if (stones.isEmpty()) {
            success = false
            errorsList.add(ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN)
            tryCloseDialog()
            callStoneCallBack()
        } else {

            // Only the first remaining code is passed to `setUserModel`, even when several are
            // activated.
            setUserModel(stones[0])
            stoneCodesToActivate = stones
            method = METHOD_ACTIVATE

            super.execute()
        }
    }

    /**
     * Activates a Stone code
     */
    fun activate(stoneCode: String) {

        // A blank code still reaches the list overload, which filters it out and takes the
        // empty-list failure path.
        setUserModel(stoneCode)
        activate(stoneCodeList = listOf(stoneCode))
    }

    /**
     * Deactivates the current activated application and every Stone code
     */
    fun deactivate() {
        logger.trace("deactivate()")
        // Full deactivation needs no code, since it wipes every activated code.
        method = METHOD_DEACTIVATE

        super.execute()
    }

    /**
     * deactivate(String stoneCode)
     *
     * @param stoneCode Stone code that will be deactivated
     */
    fun deactivate(stoneCode: String) {
        logger.trace(
            "deactivate(stoneCode = {})",
            stoneCode
        )

        this.stoneCode = stoneCode
        method = METHOD_DEACTIVATE_ONLY_ONE

        super.execute()
    }

    /**
     * When the base check returns false, the current `success` value is returned with no dispatch.
     * Otherwise the outcome is reported through `success` and `errorsList`, and the return value
     * is null.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        logger.trace("doInBackground()")
        if (!(super.doInBackground(*params) as Boolean)) {
            return success
        }
        if (method == METHOD_ACTIVATE_STONE_POS) {
            handleStonePOSNotExistentOrMisconfigured()
        } else {
            handleActivation()
        }
        logger.trace("doInBackground() = {}", null)
        return null
    }

    /**
     * Always ends as a failure, with `NOT_STONE_POS_OR_POS_MISCONFIGURED` recorded and the dialog
     * closed.
     */
    private fun handleStonePOSNotExistentOrMisconfigured() {

        errorsList.add(ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED)
        logger.error(ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED.toString())
        success = false
        tryCloseDialog()
    }

    private fun handleActivation() {
        when (method) {
            METHOD_ACTIVATE, METHOD_ACTIVATE_STONE_POS -> activateStoneCodes()
            METHOD_DEACTIVATE -> deactivateStoneCodes()
            METHOD_DEACTIVATE_ONLY_ONE -> deactivateStoneCode()
        }
    }

    private fun activateStoneCodes() {
        executeStandaloneActivation()
    }

    private fun executeStandaloneActivation() {

        try {
            val connectionValidator = ConnectionValidator(context = getContext())
            // A missing connection raises `ConnectionNotFoundException` before any code is tried,
            // giving `CONNECTION_NOT_FOUND` instead of the generic error.
            connectionValidator.testConnection()
            // The HashSet removes duplicates, so ["A", "A"] is activated once; iteration follows
            // hash order, not input order.
            for (stoneCode in HashSet<String>(stoneCodesToActivate!!)) {
                // Already-activated codes are skipped silently. A code of the wrong length throws
                // and ends the whole loop before `saveActivationData`, so no code from this run is
                // persisted.
                if (!isAlreadyActivated(stoneCode = stoneCode) && isValidStoneCode(stoneCode = stoneCode)) {
                    logger.logInfo(
                        event = LoggerEventEnum.EVENT_ATTEMPT_ACTIVATE,
                        stoneCode = stoneCode
                    )
                    callActivate(stoneCode = stoneCode)
                }
            }
            // Runs only after every code succeeded or was skipped, so `success` is true even when
            // all codes were already active.
            saveActivationData()
            success = true
        } catch (connectionNotFoundException: ConnectionNotFoundException) {
            errorsList.add(ErrorsEnum.CONNECTION_NOT_FOUND)
            logger.error(connectionNotFoundException.message, connectionNotFoundException)
            logger.logError(
                event = LoggerEventEnum.ERROR_ACTIVATE,
                errorInfoEvent = LoggerEventEnum.ERROR_ACTIVATE_INFO,
                error = connectionNotFoundException,
                errorsEnumList = errorsList as List<ErrorsEnum>?,
                stoneCode = stoneCodesToActivate
            )
        } catch (error: Exception) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR)
            logger.error(error.message, error)
            logger.logError(
                event = LoggerEventEnum.ERROR_ACTIVATE,
                errorInfoEvent = LoggerEventEnum.ERROR_ACTIVATE_INFO,
                error = error,
                errorsEnumList = errorsList,
                stoneCode = stoneCodesToActivate
            )
        }
        // Reached on success and on both failure branches, so the dialog is always closed.
        tryCloseDialog()
    }

    private fun saveActivationData() {
        userModelList.addAll(userModelListToSave)
        // The whole merged list is written, not just the new batch.
        applicationCache.saveObjectEncryptedJSON(userModelList)
        if (FeatureTogglesFromSDK.isDisabled(TOGGLE_INTEGRATION_WITH_ACTIVATION_MODULE)) {
            // With the toggle disabled, each model from this batch gets a merchant record. A batch
            // that adds nothing writes the last stored model's record again.
            userModelListToSave.ifEmpty { listOfNotNull(userModelList.lastOrNull()) }
                .forEach { merchantRepository.create(from = it) }
        }
        // Emptied so the next run's batch starts fresh.
        userModelListToSave.clear()
    }

    private fun deactivateStoneCodes() {
        try {

            logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_DEACTIVATE, currentUserModel)
            // Cached merchant info, stored transactions and the user list are all cleared; the
            // empty list is saved so the cache matches the session.
            applicationCache.deleteFile("merchant_info.txt")
            InternalTransactionDAO(context).drop()
            userModelList.clear()
            applicationCache.saveObjectEncryptedJSON(obj = userModelList)
            // Merchant records are deleted only when a current user model exists.
            if (currentUserModel != null) {
                merchantRepository.deleteAll()
            }
            success = true
            logger.logInfo(LoggerEventEnum.EVENT_DEACTIVATE_SUCCESS, currentUserModel)
        } catch (error: Exception) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR)
            logger.error(error.message, error)
            logger.logError(
                event = LoggerEventEnum.ERROR_DEACTIVATE,
                errorInfoEvent = LoggerEventEnum.ERROR_DEACTIVATE_INFO,
                error = error,
                errorsEnumList = errorsList,
                userModel = currentUserModel
            )
        }
        tryCloseDialog()
    }

    /**
     * A code missing from the list throws inside the try, so `errorsList` ends up holding both
     * `INVALID_STONECODE` and `GENERIC_ERROR`.
     */
    private fun deactivateStoneCode() {
        try {
            val userModel =
                userModelList.firstOrNull { stoneCode == it.stoneCode }

            if (userModel != null) {
                logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_DEACTIVATE, currentUserModel)

                val transactionDAO = InternalTransactionDAO(context)
                // Transactions are removed by the model's `saleAffiliationKey` before the model
                // leaves the list, the cache is rewritten and the repository record is deleted.
                transactionDAO.deleteBySak(userModel.saleAffiliationKey)

            } else {
                errorsList.add(ErrorsEnum.INVALID_STONECODE)

                throw InvalidStoneCodeException("Stonecode doesn't exist in the list of activated stonecodes!")
            }

            userModelList.remove(userModel)
            applicationCache.saveObjectEncryptedJSON(userModelList)

            merchantRepository.delete(userModel.stoneCode)
            success = true
            logger.logInfo(LoggerEventEnum.EVENT_DEACTIVATE_SUCCESS, currentUserModel)
        } catch (error: Exception) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR)
            logger.error(error.message, error)
            logger.logError(
                event = LoggerEventEnum.ERROR_DEACTIVATE,
                errorInfoEvent = LoggerEventEnum.ERROR_DEACTIVATE_INFO,
                error = error,
                errorsEnumList = errorsList,
                userModel = currentUserModel
            )
        }
        tryCloseDialog()
    }

    @Throws(Exception::class)
    private fun callActivate(stoneCode: String) {
        // Both backends fill the same fresh `UserModel`. If either throws, the second `apply`
        // never runs and nothing is added to the batch.
        UserModel().apply {
            val useUpdateReturnedMerchantActivationModule = FeatureTogglesFromSDK
                .isEnabled(TOGGLE_INTEGRATION_WITH_ACTIVATION_MODULE)

            when (useUpdateReturnedMerchantActivationModule) {
                true -> activateTMSAsStandleaseModule(stoneCode, useUpdateReturnedMerchantActivationModule)

                false -> activateTMS(stoneCode)
            }
        }.apply {
            userPhone.merchantAndroidVersion = Build.VERSION.RELEASE
            userPhone.merchantPhoneFactory = Build.MANUFACTURER
            userPhone.merchantPhoneModel = Build.MODEL
            // Device fields and the code are set after the backend call, so they override anything
            // it filled in.
            merchantPassword = "1234"
            this.stoneCode = stoneCode

            userModelListToSave.add(this)
            logger.logInfo(LoggerEventEnum.EVENT_ACTIVATE_SUCCESS, stoneCode)
        }
    }

    @Throws(java.lang.Exception::class)
    private fun UserModel.activateTMSAsStandleaseModule(
        stoneCode: String,
        useUpdateReturnedMerchantActivationModule: Boolean
    ): UserModel {
        // Turns the asynchronous `ActivationApi` callbacks into a blocking call. Each callback
        // counts the latch down once, `await` holds the background thread until one fires, and any
        // stored error is rethrown on this thread.
        ActivationPinPadInfo(context).run {
            val activationRequest = ActivationRequest(stoneCode, this)
            val activationApi: ActivationApi = ActivationApi.Companion.get()
            val latch = CountDownLatch(1)
            // Written inside the callbacks and read only after `await` returns, which orders the
            // write before the read.
            var activationError: Throwable? = null

            activationApi.activate(activationRequest,
                { response ->

                    logger.error("activation result: $response")
                    when (response) {
                        is Result.Success -> {
                            fillActivationMerchant(response.merchant)
                        }

                        is Result.Error -> {
                            errorsList.add(ErrorsEnum.COULD_NOT_ACTIVATE_WITH_ACCEPTOR_CONFIGURATION_UPDATE_DATA_NULL)
                            // A server-side error becomes `UserNotActivatedException` carrying
                            // `additionalInfo`, and it is thrown after the latch is released.
                            activationError = UserNotActivatedException(response.additionalInfo)
                        }

                    }
                    latch.countDown()
                },
                { error ->
                    // HTTP wrapper exceptions are unwrapped to their underlying cause
                    activationError = if (error is ConnectException || error is ReadException) {
                        error.cause!!
                    } else {
                        error
                    }
                    latch.countDown()
                }
            )

            latch.await()
            activationError?.let { throw it }

            // Returns the receiver model, already filled by `fillActivationMerchant` on success.
            return this@activateTMSAsStandleaseModule
        }
    }

    @Throws(java.lang.Exception::class)
    private fun UserModel.activateTMS(stoneCode: String): UserModel {
        // Builds the request document, serializes it to XML, signs it with an HMAC over method,
        // URL, body, server time and code, then posts it. It reads
        // `AcceptorConfigurationUpdateData` from the reply and copies its merchant parameters into
        // this model.
        tablesDownloader.activeApplication(stoneCode).apply {
            val reportUrl = tmsEnvironment.reportUrl
            val xmlSerialized = XmlUtils.serializeObject(
                classes = arrayOf(Document::class.java),
                objectToSerialize = this
            )

            // Destructuring takes the first component of `DateTimeResponse`, whose `dateTime`
            // feeds the signature.
            val (data) = getServerDateTime(stoneCode, HashMap<String, String>())

            // Set before the post because the HMAC covers exactly the serialized body that is sent
            // next.
            NetworkConnector.addHeader(
                "Authorization",
                HashCalculator.calculateHmac(
                    "POST",
                    reportUrl,
                    xmlSerialized,
                    data.dateTime,
                    stoneCode
                )
            )

            // A null reply is treated as an unknown or wrong Stone code.
            val xmlReceived = NetworkConnector.post(reportUrl, xmlSerialized)
                ?: let {
                    errorsList.add(ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN)
                    throw InvalidStoneCodeException("Your StoneCode is incorrect or isn't in our base")
                }

            val documentReceived = XmlUtils.deserializeXml(
                arrayOf(Document::class.java),
                xmlReceived
            ) as Document

            val acceptorConfigurationUpdateData: AcceptorConfigurationUpdateData =
                documentReceived.acceptorConfigurationUpdateData ?: let {
                    errorsList.add(ErrorsEnum.COULD_NOT_ACTIVATE_WITH_ACCEPTOR_CONFIGURATION_UPDATE_DATA_NULL)
                    throw UserNotActivatedException(
                        "Acceptor configuration update data from TMS is null"
                    )
                }

            for (dataSet: DataSet in acceptorConfigurationUpdateData
                .acceptorConfiguration
                .dataSet) {
                // Only MerchantParameters data sets are applied, each in order onto the same
                // model; other categories are ignored.
                if (dataSet.identification.Type == DataSetCategoryCodeEnum.MerchantParameters) {
                    val merchantParameters = dataSet.content.merchantParameters
                    this@activateTMS.fillMerchantParametersData(merchantParameters)
                }
            }
        }
        return this
    }

    @Throws(IOException::class)
    private fun getServerDateTime(
        currentStoneCode: String,
        queryParams: HashMap<String, String>
    ): DateTimeResponse {
        // Fills the caller's map in place with fixed device values and the code as
        // `AffiliationCode`.
        queryParams["Model"] = "Mobile"
        queryParams["SerialNumber"] = "Mobile"
        queryParams["AffiliationCode"] = currentStoneCode
        queryParams["Timezone"] = "Brasilia"
        val dateTimeResponse =
            NetworkConnector.get(tmsEnvironment.dateTimeUrl, queryParams)

        logger.trace("ActiveApplicationProvider - dateTimeResponse:  $dateTimeResponse")
        // The raw response body is parsed with Gson into `DateTimeResponse`.
        return Gson().fromJson(dateTimeResponse, DateTimeResponse::class.java)
    }

    private fun isValidStoneCode(stoneCode: String): Boolean {
        // Any length other than 9 fails: both "12345678" (8) and "1234567890" (10) throw, and
        // `INVALID_STONECODE` is recorded first.
        if (stoneCode.length != 9) {
            errorsList.add(ErrorsEnum.INVALID_STONECODE)
            throw InvalidStoneCodeException("Your Stone Code exceeded 9 characters.")
        }
        return true
    }

    private fun isAlreadyActivated(stoneCode: String): Boolean {
        // Matches by exact code equality against the session list and stops at the first hit.
        return userModelList.asSequence().any { stoneCode == it.stoneCode }
    }

    override fun callStoneCallBack() {
        // When the context is an Activity, the callback is posted to its UI thread; otherwise it
        // runs on the calling thread.
        if (context is Activity) {
            (context as Activity).runOnUiThread {
                super.callStoneCallBack()
            }
        } else {
            super.callStoneCallBack()
        }
    }

    companion object {
        private val logger = StoneLogger.getLogger("ActiveApplicationProvider")

        /**
         * Mode values stored in `method`, read by `doInBackground` and `handleActivation`.
         */
        private const val METHOD_ACTIVATE = 1
        private const val METHOD_DEACTIVATE = 2
        private const val METHOD_DEACTIVATE_ONLY_ONE = 3
        private const val METHOD_ACTIVATE_STONE_POS = 4

        /**
         * Read by `callActivate` and by `saveActivationData`. When enabled, activation goes
         * through `ActivationApi` and no merchant records are created at save time; when disabled,
         * the TMS path runs and records are created.
         */
        private const val TOGGLE_INTEGRATION_WITH_ACTIVATION_MODULE = "sdk-integration-with-activation-module"
    }
}
