package br.com.fenrelix.guichedriver.certificate

import android.content.Context
import java.io.File
import java.io.FileWriter
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Manager for templates, templates are saved in unique folder with name
 * composed by company id and state separated by hyphen.
 */
class ElectronicTicketTemplateManager(
        context: Context,
        private val base64Wrapper: Base64Wrapper = Base64Wrapper(),
        private val subscriberScheduler: Scheduler = Schedulers.io()) {

    private val templateFolder: File = File(context.filesDir, "template") // "/data/data/{package}/files/template"

    /**
     * Save template to corresponding folder, templates have names composed by company id and state
     * separated by hyphen.
     *
     * @param companyId company owner of template.
     * @param state state where will be used the template.
     * @param data template [encoded in base64] which will be saved.
     *
     * @return Observable[Boolean] in case of success emits one times with true value, otherwise emits false.
     */
    fun saveTemplate(companyId: Long, state: String, data: String): Observable<Boolean> {
        // Deferred to subscription on subscriberScheduler. Any exception becomes false, so the
        // observable never errors.
        return Observable.fromCallable {
            // For example, company 12 and state "SP" give "12-SP.template". Each company and state
            // pair has one file, which is overwritten on every save.
            val templateFile = File(templateFolder, "$companyId-$state.template") // "/data/data/{package}/files/template/companyId-state.template"
            // A company's templates are saved at the same time on different threads, so the folder
            // may be made by another save between the check and mkdir: it is checked again after.
            if (templateFolder.isDirectory || templateFolder.mkdir() || templateFolder.isDirectory) { // createfolder if not exists
                if (templateFile.exists() || templateFile.createNewFile()) { // create file if not exists
                    // The decoded text is written with the default charset. The writer truncates
                    // the file before decoding, so a bad payload leaves it empty.
                    FileWriter(templateFile).use { it.write(base64Wrapper.decode(data)) } // write data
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
