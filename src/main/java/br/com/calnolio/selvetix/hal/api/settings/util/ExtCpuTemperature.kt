package br.com.calnolio.selvetix.hal.api.settings.util

import java.io.RandomAccessFile

import org.slf4j.LoggerFactory

private const val MAX_TEMPERATURE = 51.0
private const val NON_IDLE_CPU_TIME = 1.0
private const val CPU_AND_SPACE_PREFIX_SIZE = 5
private const val IDLE_CPU_INDEX = 3
private val logger = LoggerFactory.getLogger("CPU-TEMPERATURE")

/**
 * getSensorTemperature
 *
 * Returns a string with the thermal directory containing the given sensor's
 * temperature readings. If the directory can't be found by any means, returns null.
 *
 * @param sensor The sensor name registered on thermal directory
 */
fun getSensorTemperature(sensor: String): String? {
    var sensorID: String? = null
    try {
        val sensorsProcess = Runtime.getRuntime().exec("ls sys/class/thermal/")
        sensorsProcess.waitFor()
        val zones = sensorsProcess.inputStream.bufferedReader().use { r -> r.readLines() }
        sensorsProcess.destroy()
        zones.forEach {
            val typeProcess = Runtime.getRuntime().exec("cat sys/class/thermal/$it/type")
            typeProcess.waitFor()
            val type = typeProcess.inputStream.bufferedReader().use { r -> r.readLine() }
            typeProcess.destroy()
            // Only the first line of each type file is compared, with exact equality. The first
            // matching zone wins and later ones are not checked.
            if (type == sensor) {
                sensorID = "sys/class/thermal/$it"
                return sensorID
            }
        }
    } catch (ex: Exception) {
        logger.error("Error locating the Sensor - ${ex.message}")
        ex.printStackTrace()
    }
    return sensorID
}

/**
 * getCPUTemperature
 *
 * Returns a [Double] representing the raw value read from the sensor's temp file.
 * If the file is empty, it will return the default maximum value as the constant
 * [MAX_TEMPERATURE]. If the path is null or reading fails, returns -1.0.
 *
 * @param filepath complete path for sensorID
 */
fun getCPUTemperature(filepath: String?): Double {
    var calculatedTemp = -1.0
    try {
        if (filepath != null) {
            val cpuProcess = Runtime.getRuntime().exec("cat $filepath/temp")
            cpuProcess.waitFor()
            val line = cpuProcess.inputStream.bufferedReader().use { it.readLine() }
            cpuProcess.destroy()
            // No output gives MAX_TEMPERATURE, while non-numeric output throws and leaves -1.0.
            // The value is returned as read, without rescaling.
            calculatedTemp = line?.toDouble()
                    ?: MAX_TEMPERATURE
        }
    } catch (ex: Exception) {
        logger.error("Error calculating CPU temperature  - ${ex.message}")
        ex.printStackTrace()
    }
    return calculatedTemp
}

/**
 * cpuUsageCalculator
 *
 * Returns a [Double] representing the CPU usage. If it can't be calculated, it will return -1.0.
 * This information is stored in the file at /proc/stat and needs to be manually parsed.
 * It consists of numbers separated by spaces. To obtain the cpu time used by the idle
 * process, we need to obtain the 4th element. This method will calculate all of
 * that and return a double representing the actual cpu usage.
 */
fun cpuUsageCalculator(): Double {
    var calculatedCPUUsage: Double
    try {
        val reader = RandomAccessFile("/proc/stat", "r")
        // The first /proc/stat line is "cpu" and two spaces, then cumulative times since boot:
        // user, nice, system, idle and so on. Dropping 5 characters leaves only the numbers, so
        // index 3 is idle.
        val loadElements = reader.use { it.readLine() }.drop(CPU_AND_SPACE_PREFIX_SIZE).split("\\s+".toRegex())
        val idleCPURate: String = loadElements[IDLE_CPU_INDEX]
        val totalCPURate = loadElements.map { elem -> elem.toLong() }.sum().toDouble()
        // Fields 100 0 50 850 sum to 1000, giving (1 - 850 / 1000) * 100 = 15.0. This is an
        // average since boot, not a current sample.
        calculatedCPUUsage = (NON_IDLE_CPU_TIME - (idleCPURate.toDouble() / totalCPURate)) * 100.0
    } catch (ex: Exception) {
        logger.error("Error calculating CPU usage - ${ex.message}")
        ex.printStackTrace()
        calculatedCPUUsage = -1.0
    }

    return calculatedCPUUsage
}
