package br.com.calnolio.sdk.android.activation.domain.model.api

import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result as ActivationResult
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Merchant as ActivationMerchant
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.TaxIdentificationType as ActivationTaxIdentificationType
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.response.Result as ConfirmationResult
import br.com.calnolio.sdk.android.activation.data.repository.activation.ActivationRepository
import br.com.calnolio.sdk.android.activation.data.repository.confirmation.ConfirmationRepository
import br.com.calnolio.sdk.android.activation.data.repository.datetime.ServerDateTimeRepository
import br.com.calnolio.sdk.android.activation.data.repository.merchant.MerchantRepository
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.response.CardBrand
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The activation round trip: the server's date-time (which the signatures cover), the signed
 * status report that returns the merchant, the signed confirmation, and then the merchant is saved
 * in the data container. Any failure stops the chain and is reported once.
 */
internal class ActivationApiImpl(
    private val serverDateTimeRepository: ServerDateTimeRepository,
    private val activationRepository: ActivationRepository,
    private val confirmationRepository: ConfirmationRepository,
    private val merchantRepository: MerchantRepository
) : ActivationApi {

    override fun activate(
        activation: Activation,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        logger.trace("activate(activation = {})", activation)
        // The date-time request is keyed by the stoneCode. Its onError is the caller's own, so a
        // transport failure here ends the run before any activation request.
        serverDateTimeRepository.getDateTime(
            stoneCode = activation.stoneCode,
            onComplete = { dateTimeResponse ->
                val serverDateTime = dateTimeResponse.data?.dateTime
                if (!dateTimeResponse.success || serverDateTime.isNullOrBlank()) {
                    // A reply with success false, or with a null or blank dateTime, stops here,
                    // because both signed requests need the date-time. The messageList goes into
                    // the exception text.
                    onError(IllegalStateException("Server date-time not available: ${dateTimeResponse.messageList}"))
                } else {
                    // This same serverDateTime string is carried into both signed requests.
                    sendActivation(serverDateTime, activation, onComplete, onError)
                }
            },
            onError = onError
        )
    }

    private fun sendActivation(
        serverDateTime: String,
        activation: Activation,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A rejection from the server counts as a normal outcome. It reaches onComplete as
        // Result.Error with its reason and additionalInfo, and no confirmation is sent. Only
        // Success moves on to confirm, after its merchant has been converted.
        activationRepository.activate(
            serverDateTime = serverDateTime,
            activation = activation,
            onComplete = { result ->
                when (result) {
                    is ActivationResult.Error -> onComplete(Result.Error(result.reason, result.additionalInfo))
                    is ActivationResult.Success -> confirm(serverDateTime, activation, result.merchant.toDomain(), onComplete, onError)
                }
            },
            onError = onError
        )
    }

    private fun confirm(
        serverDateTime: String,
        activation: Activation,
        merchant: Merchant,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        confirmationRepository.confirm(
            serverDateTime = serverDateTime,
            merchantId = merchant.merchantId,
            activation = activation,
            onComplete = { confirmation ->
                // The transport swallows exceptions thrown by callbacks, so a failure while saving
                // is routed to onError here.
                val result: Result? = try {
                    // The merchant is saved only after the server accepted the confirmation. A
                    // rejected confirmation returns Error and stores nothing.
                    when (confirmation) {
                        is ConfirmationResult.Error -> Result.Error(confirmation.reason, confirmation.additionalInfo)
                        is ConfirmationResult.Success -> {
                            merchantRepository.save(merchant)
                            Result.Success(merchant)
                        }
                    }
                } catch (error: Throwable) {
                    logger.error("confirm: merchant not saved", error)
                    // After onError the result is null, so onComplete is skipped and the caller
                    // hears about this run only once.
                    onError(error)
                    null
                }
                if (result != null) onComplete(result)
            },
            onError = onError
        )
    }

    /**
     * A field-by-field copy. A null addressInfo or contact stays null, and availableBrands keeps
     * its order, so an empty list maps to an empty list.
     */
    private fun ActivationMerchant.toDomain(): Merchant = Merchant(
        merchantId = merchantId,
        terminalId = terminalId,
        name = name,
        mcc = mcc,
        taxIdentification = Merchant.TaxIdentification(
            type = when (taxIdentification.type) {
                // This when has no else, so a new value in the parser's TaxIdentificationType will
                // not compile until it gets a branch here.
                ActivationTaxIdentificationType.CPF -> TaxIdentificationType.CPF
                ActivationTaxIdentificationType.CNPJ -> TaxIdentificationType.CNPJ
            },
            number = taxIdentification.number
        ),
        addressInfo = addressInfo?.let {
            Merchant.Address(it.street, it.number, it.complement, it.neighborhood, it.zipCode, it.city, it.state)
        },
        contact = contact?.let { Merchant.Contact(it.email) },
        availableBrands = availableBrands.map { CardBrand(it.id, it.description, it.type) }
    )

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ActivationApiImpl")
    }
}
