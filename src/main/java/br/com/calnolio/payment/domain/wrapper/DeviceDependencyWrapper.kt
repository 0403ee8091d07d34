/*
 * Base for device dependency providers: keeps a reassignable context and builds terminal settings
 * once, from the context given at construction.
 */
package br.com.calnolio.payment.domain.wrapper

import android.content.Context

import br.com.calnolio.payment.domain.interfaces.device.DeviceDependencyProvider
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager

abstract class DeviceDependencyWrapper(protected var context: Context) : DeviceDependencyProvider {
    protected val terminalSettings = TerminalSettingsManager(context)

}
