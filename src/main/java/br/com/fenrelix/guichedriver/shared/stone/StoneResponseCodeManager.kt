/*
 * Translates Stone SDK enum values (Action, ErrorsEnum, TransactionStatusEnum) into the app's own
 * payment codes. validateTransactionAction and validateError return the name string of a constant
 * from CardPaymentStatus, CardPaymentError or StoneErrorCode, so callers get a plain string that
 * may come from any of those enums. validateTransactionStatus instead builds a PaymentResult
 * holding a PaymentState and, for failures, a CardPaymentError name plus the provider's message.
 * The class keeps no state, so its methods can be called in any order. Null or unmapped inputs
 * fall back to an UNKNOWN code, or to PROCESSING for statuses.
 */
package br.com.fenrelix.guichedriver.shared.stone

import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.sellticket.paymentwithcard.CardPaymentError
import br.com.fenrelix.guichedriver.sellticket.paymentwithcard.CardPaymentStatus
import stone.application.enums.Action
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum

/**
 * Has no fields, so each call's result depends only on its arguments.
 */
class StoneResponseCodeManager {
    /**
     * Returns an enum name rather than the enum itself, so callers must compare against .name
     * values. A null action and any action not listed below both reach the final UNKNOWN return.
     */
    fun validateTransactionAction(action: Action?): String {
        if (action != null) {
            when (action) {

                // Both card-waiting prompts collapse to WAITING_CARD, so a caller cannot tell a
                // swipe request from another card request.
                Action.TRANSACTION_WAITING_CARD,
                Action.TRANSACTION_WAITING_SWIPE_CARD -> {
                    return CardPaymentStatus.WAITING_CARD.name
                }

                Action.TRANSACTION_WAITING_PASSWORD -> {
                    return CardPaymentStatus.WAITING_PASSWORD.name
                }

                Action.TRANSACTION_CARD_REMOVED -> {
                    return CardPaymentStatus.CARD_REMOVED.name
                }

                // This branch returns a CardPaymentError name; every other branch in this method
                // returns a CardPaymentStatus name.
                Action.REVERSING_TRANSACTION_WITH_ERROR -> {
                    return CardPaymentError.OPERATION_ERROR.name
                }

                Action.TRANSACTION_SENDING -> {
                    return CardPaymentStatus.SENDING.name
                }

                // A prompt to remove the card is reported as OPERATION_FINISHED, not as a
                // card-removal status.
                Action.TRANSACTION_REMOVE_CARD -> {
                    return CardPaymentStatus.OPERATION_FINISHED.name
                }

                else -> {

                }
            }
        }
        // Reached for null and for every action outside the seven matched above.
        return CardPaymentStatus.UNKNOWN.name
    }

    /**
     * Results come from three enums: cancellations and card removal map to CardPaymentStatus
     * names, payment failures map to CardPaymentError names, and setup, device, EMV, printer and
     * e-mail problems map to StoneErrorCode names. A caller checking one enum alone will miss the
     * others.
     */
    fun validateError(error: ErrorsEnum?): String {
        if (error != null) {
            when (error) {

                ErrorsEnum.INTERNAL_ERROR -> {
                    return StoneErrorCode.INTERNAL_ERROR.name
                }

                // A cancellation during general flow, type selection, PIN entry or card read is
                // reported as a status, not as an error.
                ErrorsEnum.OPERATION_CANCELLED_BY_USER,
                ErrorsEnum.TRANS_SELECT_TYPE_USER_CANCELED_ERROR,
                ErrorsEnum.PED_PASS_USER_CANCELED_ERROR,
                ErrorsEnum.CARD_READ_CANCELED_ERROR -> {
                    return CardPaymentStatus.OPERATION_CANCELED.name
                }

                // These SDK setup and integration errors share one SOFTWARE_DEV_ERROR code.
                ErrorsEnum.APPNAME_NOT_SET,
                ErrorsEnum.USERMODEL_NOT_FOUND,
                ErrorsEnum.SDK_VERSION_OUTDATED,
                ErrorsEnum.NO_ACTIVE_APPLICATION,
                ErrorsEnum.TRANS_NO_TRANS_TYPE_ERROR,
                ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR,
                ErrorsEnum.UNKNOWN_TYPE_OF_USER -> {
                    return StoneErrorCode.SOFTWARE_DEV_ERROR.name
                }

                // A timeout in the general flow, card read, PIN entry or fallback all yields the
                // same TIMEOUT_ERROR.
                ErrorsEnum.TIME_OUT,
                ErrorsEnum.CARD_READ_TIMEOUT_ERROR,
                ErrorsEnum.PED_PASS_TIMEOUT_ERROR,
                ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT -> {
                    return StoneErrorCode.TIMEOUT_ERROR.name
                }

                // PIN-pad errors such as missing PIN input, crypt failures and key errors are
                // grouped with card-reading failures.
                ErrorsEnum.CARD_GENERIC_ERROR,
                ErrorsEnum.CARD_READ_ERROR,
                ErrorsEnum.CANT_READ_CHIP_CARD,
                ErrorsEnum.CARD_READ_MULTI_ERROR,
                ErrorsEnum.CARD_UNSUPPORTED_ERROR,
                ErrorsEnum.TRANS_PASS_MAG_BUT_IS_ICC_ERROR,
                ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION,
                ErrorsEnum.PED_PASS_NO_PIN_INPUT_ERROR,
                ErrorsEnum.PED_PASS_CRYPT_ERROR,
                ErrorsEnum.SWIPE_INCORRECT,
                ErrorsEnum.TOO_MANY_CARDS,
                ErrorsEnum.PASS_TARGE_WITH_CHIP,
                ErrorsEnum.PED_PASS_KEY_ERROR,
                ErrorsEnum.PED_PASS_GENERIC_ERROR -> {
                    return CardPaymentError.CARD_READING_ERROR.name
                }

                // PIN-pad connection and key problems are grouped with device incompatibility
                // under ERROR_WITH_DEVICE.
                ErrorsEnum.DEVICE_NOT_COMPATIBLE,
                ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED,
                ErrorsEnum.IO_ERROR_WITH_PINPAD,
                ErrorsEnum.PINPAD_CLOSED_CONNECTION,
                ErrorsEnum.PINPAD_WITHOUT_KEY,
                ErrorsEnum.PINPAD_WITHOUT_STONE_KEY,
                ErrorsEnum.PED_PASS_INIT_ERROR,
                ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND,
                ErrorsEnum.PINPAD_ALREADY_CONNECTED -> {
                    return StoneErrorCode.ERROR_WITH_DEVICE.name
                }

                ErrorsEnum.CONNECTION_NOT_FOUND,
                ErrorsEnum.CONNECTIVITY_ERROR -> {
                    return CardPaymentError.CONNECTION_ERROR.name
                }

                ErrorsEnum.EMV_GENERIC_ERROR,
                ErrorsEnum.EMV_TLV_ERROR,
                ErrorsEnum.EMV_INITIALIZATION_ERROR,
                ErrorsEnum.EMV_FAILED_CARD_CONN_ERROR,
                ErrorsEnum.EMV_AID_ERROR,
                ErrorsEnum.EMV_NO_APP_ERROR,
                ErrorsEnum.EMV_CAPK_ERROR,
                ErrorsEnum.EMV_NO_CAPK_ERROR -> {
                    return StoneErrorCode.EMV_ERROR.name
                }

                ErrorsEnum.NO_PRINT_SUPPORT,
                ErrorsEnum.PRINTER_GENERIC_ERROR,
                ErrorsEnum.PRINTER_BUSY_ERROR,
                ErrorsEnum.PRINTER_INIT_ERROR,
                ErrorsEnum.PRINTER_LOW_ENERGY_ERROR,
                ErrorsEnum.PRINTER_UNSUPPORTED_FORMAT_ERROR,
                ErrorsEnum.PRINTER_INVALID_DATA_ERROR,
                ErrorsEnum.PRINTER_OVERHEATING_ERROR -> {
                    return StoneErrorCode.PRINTER_GENERIC_ERROR.name
                }

                // Out-of-paper gets its own code, separate from the generic printer group above.
                ErrorsEnum.PRINTER_OUT_OF_PAPER_ERROR -> {
                    return StoneErrorCode.PRINTER_OUT_OF_PAPER.name
                }

                ErrorsEnum.INVALID_TRANSACTION_STATUS,
                ErrorsEnum.INVALID_TRANSACTION,
                ErrorsEnum.TRANS_WRONG_TRANS_TYPE_ERROR -> {
                    return CardPaymentError.INVALID_TRANSACTION_ERROR.name
                }

                // TRANSACTION_NOT_FOUND and the generic transaction error share
                // CARD_UNKNOWN_ERROR.
                ErrorsEnum.TRANSACTION_NOT_FOUND,
                ErrorsEnum.TRANS_GENERIC_ERROR -> {
                    return CardPaymentError.CARD_UNKNOWN_ERROR.name
                }

                ErrorsEnum.COULD_NOT_ACTIVATE_ALL_STONE_CODES,
                ErrorsEnum.INVALID_STONECODE,
                ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN -> {
                    return StoneErrorCode.INVALID_STONE_CODE.name
                }

                // Yields the same CARD_REMOVED name that validateTransactionAction returns for
                // TRANSACTION_CARD_REMOVED.
                ErrorsEnum.CARD_REMOVED_BY_USER -> {
                    return CardPaymentStatus.CARD_REMOVED.name
                }

                ErrorsEnum.ACCEPTOR_REJECTION -> {
                    return CardPaymentError.AUTHORIZATION_ERROR.name
                }

                ErrorsEnum.EMAIL_EMPTY,
                ErrorsEnum.EMAIL_MESSAGE_ERROR,
                ErrorsEnum.EMAIL_RECIPIENT_EMPTY,
                ErrorsEnum.INVALID_EMAIL_CLIENT -> {
                    return StoneErrorCode.EMAIL_ERROR.name
                }

                else -> {

                }
            }
        }
        // Reached for null and for any ErrorsEnum value not matched above.
        return StoneErrorCode.UNKNOWN_ERROR.name
    }

    /**
     * providerErrorMessage is passed on only in the failure branches. For example,
     * DECLINED_BY_CARD with message "x" gives PaymentResult(CARD_PAYMENT_ERROR,
     * "AUTHORIZATION_ERROR", "x"), while APPROVED drops the message.
     */
    fun validateTransactionStatus(
        transactionStatus: TransactionStatusEnum,
        providerErrorMessage: String?
    ): PaymentResult {
        val paymentResult: PaymentResult = when (transactionStatus) {

            TransactionStatusEnum.APPROVED -> {
                PaymentResult(PaymentState.PAYMENT)
            }

            TransactionStatusEnum.CANCELLED -> {
                PaymentResult(PaymentState.CANCEL)
            }

            // A transaction that ended WITH_ERROR is reported as a connection failure.
            TransactionStatusEnum.WITH_ERROR -> {
                PaymentResult(
                    PaymentState.CARD_PAYMENT_ERROR,
                    CardPaymentError.CONNECTION_ERROR.name,
                    providerErrorMessage
                )
            }

            // Rejection and both decline kinds map to AUTHORIZATION_ERROR, which is also
            // validateError's code for ACCEPTOR_REJECTION.
            TransactionStatusEnum.REJECTED,
            TransactionStatusEnum.DECLINED,
            TransactionStatusEnum.DECLINED_BY_CARD -> {
                PaymentResult(
                    PaymentState.CARD_PAYMENT_ERROR,
                    CardPaymentError.AUTHORIZATION_ERROR.name,
                    providerErrorMessage
                )
            }

            TransactionStatusEnum.TECHNICAL_ERROR -> {
                PaymentResult(
                    PaymentState.CARD_PAYMENT_ERROR,
                    CardPaymentError.CARD_UNKNOWN_ERROR.name,
                    providerErrorMessage
                )
            }

            else -> {
                // Any status not listed above is treated as still in progress rather than failed,
                // so the caller receives no error code or message.
                PaymentResult(PaymentState.PROCESSING)
            }
        }
        return paymentResult
    }
}
