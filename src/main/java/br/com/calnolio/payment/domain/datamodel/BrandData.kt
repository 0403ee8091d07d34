package br.com.calnolio.payment.domain.datamodel

/**
 * A card brand found for an AID or PAN: its name, the applications it offers and the extra EMV
 * tags the brand asks to be sent online.
 */
data class BrandData(
    val brandName: String,
    val candidateAppInfoList: List<CandidateAppInfo>,
    val extraIccRelatedTags: List<String> = emptyList()
)
