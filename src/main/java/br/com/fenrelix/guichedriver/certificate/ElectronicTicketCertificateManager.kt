package br.com.fenrelix.guichedriver.certificate

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Manager of certificates, every certificate is named after the company id and is saved in a unique
 * folder.
 */
class ElectronicTicketCertificateManager(
        context: Context,
        private val base64Wrapper: Base64Wrapper = Base64Wrapper(),
        private val subscriberScheduler: Scheduler = Schedulers.io()) {

    private val certificateFolder: File = File(context.filesDir, "certificate") // "/data/data/{package}/files/certificate"

    /**
     * Saves certificate to corresponding folder.
     *
     * @param companyId used as certificate file name.
     * @param data[encoded in base64] contains certificate which should be saved in folder.
     *
     * @return Observable[Boolean] in case of success emits one times with true value, otherwise emits false.
     */
    fun saveCertificate(companyId: Long, data: String): Observable<Boolean> {
        // The file work starts only on subscription, on subscriberScheduler. Any exception,
        // including bad base64 or IO failure, becomes false, so this never emits an error.
        return Observable.fromCallable {
            val certificateFile = File(certificateFolder, "$companyId.pfx") // "/data/data/{package}/files/certificate/companyId.pfx"
            // mkdir creates a single level, which is enough because filesDir is the parent.
            if (certificateFolder.isDirectory || certificateFolder.mkdir()) { // createfolder if not exists
                if (certificateFile.exists() || certificateFile.createNewFile()) { // create file if not exists
                    // Opening the stream truncates an existing certificate for the same company.
                    // Decoding happens before that, so a decode failure leaves the existing file as it was.
                    val bytes = base64Wrapper.decodeToByteArray(data)
                    FileOutputStream(certificateFile).use { it.write(bytes) } // write data
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }.subscribeOn(subscriberScheduler).onErrorReturn { false }
    }

}
