/*
 * Numeric kinds of tracking record, stored as TrackingData.typeCode.
 */
package br.com.fenrelix.guichedriver.model

enum class TrackingTypeCode(val code: Int) {
    STARTING(1),
    POSITION(2),
    CLOSING(3),
    STOP(4)
}
