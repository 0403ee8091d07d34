/*
 * Lists stop reasons, each pairing a numeric code with a string resource for its label.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.R

enum class StopTypeCode(val code: Int, val text: Int) {
    SCHEDULED(0, R.string.stop_type_scheduled),
    PASSENGER_REQUEST(1, R.string.stop_type_passenger_request),
    INSPECTION_REQUEST(4, R.string.stop_type_inspection_request),
    ROAD_ACCIDENT(5, R.string.stop_type_road_accident),
    VEHICLE_ACCIDENT(6, R.string.stop_type_vehicle_accident),
    PASSENGER_ACCIDENT(7, R.string.stop_type_passenger_accident),
    VEHICLE_DEFECT(8, R.string.stop_type_vehicle_defect),
    VEHICLE_EXCHANGE(9, R.string.stop_type_vehicle_exchange),
    /**
     * Codes are not contiguous and not in declaration order: this is 100 while OTHER is 10, so the
     * ordinal cannot stand in for code.
     */
    DRIVER_EXCHANGE(100, R.string.stop_type_driver_exchange),
    OTHER(10, R.string.stop_type_other)
}
