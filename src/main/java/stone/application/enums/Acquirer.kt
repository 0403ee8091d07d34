package stone.application.enums

/**
 * Acquirers whose keys a pinpad may hold, with the acquirer index (as text) the pinpad commands
 * take (GCR, GOC, GPN, GDU).
 */
enum class Acquirer(val acqidx: String) {
    STONE("08"),
    ELAVON("05")
}
