/*
 * Decides on each start whether to upload the app's text log. A stored flag either triggers
 * sending a zipped, Base64-encoded copy of the log or a check on whether sending is due. Every
 * emitted result's flag is written back to the repository. The log is zipped into the app's files
 * directory, then read back and encoded as one Base64 line for the request.
 */
package br.com.fenrelix.guichedriver.shared.log

import android.content.Context
import android.util.Base64

import br.com.fenrelix.guichedriver.model.LogBackData
import br.com.fenrelix.guichedriver.shared.database.LogBackRepository

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import rx.Observable

/**
 * The repository is passed as a factory, so each read and each update obtains an instance by
 * calling it.
 */
class LogBackManager(context: Context,
                     private val logBackOperation: LogBackOperation = LogBackOperation(),
                     private val logBackRepository: () -> LogBackRepository = { LogBackRepository() }) {

    private val dir: File = context.filesDir

    companion object {
        const val NAME_FILE_TXT = "logguiche.txt"
        const val NAME_FILE_ZIP = "log_guiche.zip"

        const val NOT_FILE_EXIST = "txt file does not exist"
        const val NOT_FILE_ZIP_EXIST = "zip file does not exist"
        const val ERROR_GENERATE_ZIP = "Unable to generate zip file"
    }

    // The stored flag picks the branch: true sends the log, while false or no stored status runs
    // checkToSendFile.
    fun startService(): Observable<Result> {

        val logBackRegisterStatus: LogBackData? = logBackRepository().findStatus()

        return if (logBackRegisterStatus?.sendFile != null) {
            when(logBackRegisterStatus.sendFile) {
                // sendLog() runs while the Observable is being built, so zipping and encoding
                // happen when startService is called, not on subscription.
                true -> logBackOperation.sendFile(sendLog())
                        .doOnNext { result -> logBackRepository().update(result.sendFile) }

                else -> logBackOperation.checkToSendFile()
                        .doOnNext { result -> logBackRepository().update(result.sendFile) }
            }
        } else {
            // With no stored status, false is saved first so later starts find a value.
            logBackRepository().update(false)

            logBackOperation.checkToSendFile()
                .doOnNext { result -> logBackRepository().update(result.sendFile) }
        }
    }

    // Zips only a file named exactly NAME_FILE_TXT, overwriting any earlier zip. It returns false
    // when that file is absent, the directory can't be listed or an IOException occurs.
    private fun createFileZip(): Boolean {

        val listFiles = dir.listFiles()
        var isFileZipCreated = false

        listFiles?.forEach {
            if (it.name == NAME_FILE_TXT) {
                try {

                    ZipOutputStream(FileOutputStream("$dir/$NAME_FILE_ZIP")).use { fileOutputStream ->
                    val zipEntry = ZipEntry(it.name)

                    fileOutputStream.putNextEntry(zipEntry)

                    val bytes: ByteArray = it.readBytes()

                    fileOutputStream.write(bytes, 0, bytes.size)
                    fileOutputStream.closeEntry()
                    fileOutputStream.close()
                    isFileZipCreated = true
                    }
                } catch (e: IOException) {
                    isFileZipCreated = false
                }
            }
        }

        return isFileZipCreated
    }

    // Returns the zip's bytes as Base64 without line breaks, or the NOT_FILE_ZIP_EXIST text when
    // no zip exists in the directory.
    private fun createBase64Zip(): String {

        val listFiles = dir.listFiles()

        listFiles?.forEach {
            if (it.name == NAME_FILE_ZIP) {
                val bytes = it.readBytes()
                return Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        }

        return NOT_FILE_ZIP_EXIST
    }

    // The zipBase64 field carries either the encoded zip or a plain message, e.g. NOT_FILE_EXIST
    // when the text log was missing.
    fun sendLog(): LogBackModelRequest {

        return if (createFileZip()) LogBackModelRequest(createBase64Zip())
        else LogBackModelRequest(NOT_FILE_EXIST)
    }
}
