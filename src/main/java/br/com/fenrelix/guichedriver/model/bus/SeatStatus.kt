package br.com.fenrelix.guichedriver.model.bus

/**
 * A BusSeat built without a status defaults to FREE.
 */
enum class SeatStatus {
    /** Livre para ser vendido.  */
    FREE,
    /** Ocupada por um passageiro.  */
    OCCUPIED,
    /** Representa um espaço sem acento: corredor, ou assento engatilhado.  */
    SPACE,
    /** É um lugar marrcado.  */
    MARKED
}
