/*
 * Groups the card fields, entry mode, authentication data and transaction detail for one payment
 * request.
 */
package stone.providers.model.auth.payment

/**
 * Stripe data and chip data both default to null.
 */
data class PaymentRequestData(
    var pan: String,
    var expiryDate: String,
    var sequenceNumber: String,
    var cardHolderName: String = "",
    var cardDataEntryMode: EntryModeEnum,
    var magStripeData: MagStripeData? = null,
    var iccData: IccData? = null,
    var authenticationData: AuthenticationData,
    var transactionDetail: TransactionDetail
)
