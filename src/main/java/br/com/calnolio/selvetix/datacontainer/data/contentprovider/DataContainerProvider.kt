/*
 * Content provider that serves this app's database to other apps. Every call takes the URI's first
 * path segment, asks DatabaseProviderFactory for the matching database provider and forwards the
 * call to it. Inserts have the calling package written into the "application_id" value, and
 * queries pass that package as an extra argument; update and delete do not receive it. onCreate
 * must run before any other call, because it sets up the factory.
 */
package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.factory.DatabaseProviderFactory

class DataContainerProvider : ContentProvider() {

    /**
     * Set in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var databaseProviderFactory: DatabaseProviderFactory

    //CALLED BY ANDROID WHEN APP INITIALIZES
    override fun onCreate(): Boolean {
        val database = DataContainerDataBase.getInstance(context!!)
        // This app's own package name, unlike callingPackage, which names the client.
        val applicationId = context!!.packageName
        databaseProviderFactory = DatabaseProviderFactory(context!!, database, applicationId)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        requireNotNull(values)
        requireNotNull(uri.path)
        // put overwrites any application_id that the client supplied itself.
        values.appendClientApplicationId(getClientApplication())
        val path = uri.pathSegments[0]
        return databaseProviderFactory.createDatabaseProvider(path).insert(uri, values)
    }

    override fun query(uri: Uri,
                       projection: Array<out String>?,
                       selection: String?,
                       selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor? {
        requireNotNull(uri.path)
        val path = uri.pathSegments[0]
        val databaseProvider = databaseProviderFactory.createDatabaseProvider(path)
        val clientApplication = getClientApplication()
        return databaseProvider.query(uri, projection, selection, selectionArgs, sortOrder, clientApplication)
    }

    override fun update(uri: Uri,
                        values: ContentValues?,
                        selection: String?,
                        selectionArgs: Array<out String>?): Int {
        requireNotNull(uri.path)
        val path = uri.pathSegments[0]
        return databaseProviderFactory.createDatabaseProvider(path).update(uri, values, selection, selectionArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        requireNotNull(uri.path)
        val path = uri.pathSegments[0]
        return databaseProviderFactory.createDatabaseProvider(path).delete(uri, selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? {
        // No MIME type is reported for any URI.
        return null
    }

    /* PRIVATE FUNCTION UTILS */

    private fun getClientApplication(): String {
        // Throws IllegalArgumentException when the calling package is unknown.
        requireNotNull(callingPackage)
        return callingPackage!!
    }

    private fun ContentValues.appendClientApplicationId(applicationId: String) {
        put("application_id", applicationId)
    }

}
