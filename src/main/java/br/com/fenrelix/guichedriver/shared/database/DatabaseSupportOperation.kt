/*
 * Packs the Realm database file into a zip archive in the app's external files directory, named
 * after the device id and the current time. zipDatabase does the work inside
 * Observable.fromCallable, so nothing is written until a subscriber runs it. It gets the archive
 * name from the filename getter and copies the bytes through writeFileToStream. The clock, device
 * id, date format and Realm configuration are constructor parameters with defaults, so tests can
 * pass fixed values.
 */
package br.com.fenrelix.guichedriver.shared.database

import android.content.Context
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.LocalDateTime
import rx.Observable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class DatabaseSupportOperation(
        private val context: Context,
        private val deviceIdInformation: DeviceIdInformation = DeviceIdInformation.default,
        private val realmConfiguration: RealmConfiguration = Realm.getDefaultConfiguration()!!,
        private val nowFactory: () -> LocalDateTime = { LocalDateTime.now() },
        private val dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd-HH:mm")
) {

    companion object {
        const val BUFFER_SIZE = 1024
        const val APP_DATA_DIRECTORY = "app_data"
    }

    fun zipDatabase(): Observable<File> =
        Observable.fromCallable {
            val targetFile = File(context.getExternalFilesDir(APP_DATA_DIRECTORY), filename)
            val outputStream = ZipOutputStream(FileOutputStream(targetFile))
            // use closes the zip stream even when copying throws, which writes the archive's end;
            // the exception then reaches the subscriber as onError.
            outputStream.use { os ->
                os.putNextEntry(ZipEntry("database.realm"))
                // The path is built from the configuration's directory and file name.
                writeFileToStream(File(realmConfiguration.realmDirectory, realmConfiguration.realmFileName), os)
                os.closeEntry()
            }
            targetFile
        }


    // Computed again on each access, e.g. "<deviceId> <formatted time>.zip"; listOfNotNull drops a
    // null part, so a null device id leaves only the time before ".zip".
    private val filename: String get() =
        listOfNotNull(deviceIdInformation.deviceId, dateTimeConverter.convertToString(nowFactory()))
                .joinToString(" ") + ".zip"

    private fun writeFileToStream(input: File, outputStream: OutputStream) {
        FileInputStream(input).use { inputStream ->

            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead: Int

            // A 2500-byte file is copied as 1024, 1024 and 452 bytes; read then returns -1 at the
            // end, which stops the loop.
            do {
                bytesRead = inputStream.read(buffer)
                if (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            } while (bytesRead > 0)
        }
    }
}
