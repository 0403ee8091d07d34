package stone.application

import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import stone.utils.Stone

/**
 * Robolectric runs every test of a JVM in one process, where Android would give each app start its own: this
 * forgets the payment SDK's process-wide state (its container, session, data-container database) so that the
 * next StoneStart.init starts as on a new process.
 */
object SdkProcess {

    fun reset() {
        StoneStart.sdkKoinStarter.stop()
        StoneStart.SDKInitialized = false
        Stone.sessionApplication = SessionApplication()
        val field = DataContainerDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as DataContainerDataBase?)?.close()
        field.set(null, null)
        // The running app's data container was created with the database just closed: it starts again, as in a
        // new process.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.contentResolver.acquireContentProviderClient(app.packageName)?.run {
            localContentProvider?.onCreate()
            close()
        }
    }
}
