/*
 * Builds TestPrintData from the stored printer settings and the current time formatted as
 * dd/MM/yyyy HH:mm; the injectable nowFactory can pin the timestamp.
 */
package br.com.fenrelix.guichedriver.printing.printdata

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import org.joda.time.LocalDateTime

class TestPrintDataFactory(private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                           private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm"),
                           private val nowFactory: () -> LocalDateTime = { LocalDateTime.now() }) {

    fun createTestPrintData(): TestPrintData {
        val appSettings = appSettingsDataManager.getAppSettings()
        // Throws NullPointerException if no printer model is stored or its name matches no known
        // Model.
        val model = Printer.Model.findByName(appSettings.printerModel!!)!!
        // No printer device stored also throws here.
        val printerDevice = appSettings.printerDevice!!

        return TestPrintData(printerDevice.name,
                model.model,
                model.type.name,
                localDateTimeConverter.convertToString(nowFactory()).orEmpty())
    }
}
