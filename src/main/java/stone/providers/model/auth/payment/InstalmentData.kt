package stone.providers.model.auth.payment

/**
 * Quando withInterest não for informado, assume false.
 */
data class InstalmentData(
    var numberOfParcels:Int,
    var withInterest: Boolean = false
)
