/*
 * Names six message functions in three request-and-answer pairs: authorisation, cancellation and
 * completion. Each is written as its four-letter code, and CaptureController sets
 * CompletionAdvice.
 */
package stone.application.xml.enums

/**
 * Function of a message (MsgFctn).
 */
enum class MessageFunctionCodeEnum(override val xmlCode: String) : XmlCodedEnum {
    AuthorisationRequest("AUTQ"),
    AuthorisationResponse("AUTP"),
    CancellationRequest("CCAQ"),
    CancellationResponse("CCAP"),
    CompletionAdvice("CMPV"),
    CompletionAdviceResponse("CMPK")
}
