/*
 * Binds to a row view that holds the location switch and forwards taps on its clickable overlay to
 * switchTapAction, together with the switch's current state. Until bind is called, isChecked
 * returns false and setChecked does nothing.
 */
package br.com.fenrelix.guichedriver.settings

import android.view.View
import android.widget.Switch
import br.com.fenrelix.guichedriver.R

open class SettingsSwitchController constructor(private val switchTapAction: (settingsSwitchController: SettingsSwitchController?, isChecked: Boolean) -> Unit) {

    private var switchHolderView: View? = null

    fun isChecked(): Boolean {
        switchHolderView?.let {
            return it.findViewById<Switch>(R.id.location_switch)?.isChecked ?: false
        }
        return false
    }

    fun setChecked(value: Boolean) {
        switchHolderView?.let {
            it.findViewById<Switch>(R.id.location_switch)?.isChecked = value
        }
    }

    open fun bind(switchHolderView: View) {
        this.switchHolderView = switchHolderView
        switchHolderView.findViewById<View>(R.id.location_clickable_view).setOnClickListener {
            // The switch is not flipped here; the action receives its state as it was when tapped.
            switchTapAction(this, isChecked())
        }
    }
}
