package stone.application.interfaces

import stone.application.enums.Action

/**
 * A [StoneCallbackInterface] that also receives the progress steps of a transaction.
 */
interface StoneActionCallback : StoneCallbackInterface {
    fun onStatusChanged(action: Action)
}
