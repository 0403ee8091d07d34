/*
 * Holds the string keys DataExtractor reads by: full slash-separated paths from the document root
 * for payment fields, short direct tag names for rejection and balance, and the status codes
 * matched against the response status. Each group sits in the companion of a nested interface, so
 * constants are referenced as TagsPaths.AMOUNT and so on.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

internal interface ParserConstants {


companion object {
        /**
         * Placeholder value that DataExtractor turns into a null authorization code.
         */
        internal const val NO_ANY = "N/A"
    } 
/**
 * Every path starts at Document/AccptrAuthstnRspn/AuthstnRspn, so a change to that root means
 * editing each entry.
 */
interface TagsPaths {

        companion object {
            const val AMOUNT =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxDtls/TtlAmt"
            const val ATK =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/RcptTxId"
            const val AUTHENTICATION_CODE =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/AuthstnCd"
            const val ICC_RELATED_DATA =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxDtls/ICCRltdData"
            const val DELAYED_CAPTURE =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/CmpltnReqrd"
            const val TRANSCATION_DATE_TIME =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxId/TxDtTm"
            const val TRANSCATION_REF =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxId/TxRef"
            const val AUTH_TRANSACTION_STATUS =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/RspnToAuthstn/Rspn"
            const val MESSAGE_CONTENT =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/Actn/MsgToPres/MsgCntt"
            const val RESPONSE_REASON =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/RspnToAuthstn/RspnRsn"
        }
    }

    /**
     * Names found without a root path. BALANCE_AMOUNT_TAG holds a parent and child pair.
     */
    interface DirectTags {
        companion object {
            const val REJECTION_TAG = "AccptrRjctn"
            const val REJECTION_REASON = "RjctRsn"
            const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
            const val BALANCE_AMOUNT_TAG = "Bal/Amt"
        }
    }

    /**
     * Matched by exact string equality against the response status, so case and spacing must
     * match.
     */
    interface AuthStatusTypes {
        companion object {
            const val DECLINED = "DECL"
            const val APPROVED = "APPR"
            const val PARTIAL_APPROVED = "PART"
            const val TECHNICAL_ERROR = "TECH"
            const val EMPTY_RSPN_TAG = ""
        }
    }
}
