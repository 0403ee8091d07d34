/*
 * Pairs a settings view, typed to its presenter through BaseView, with a presenter interface: view
 * methods show the menu, screens and printer actions, copy text or request location permission,
 * while presenter methods take user taps and permission results.
 */
package br.com.fenrelix.guichedriver.settings

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface SettingsContract {

    interface View : BaseView<Presenter> {
        fun showSettingsMenu(appVersion: String, versionCode: String, deviceId: String)
        fun showUseTerms()
        fun showPrivacyPolicy()
        fun showTestPrint()
        fun showConfigurePrinter()
        fun copyToClipboard(text: String)
        fun requestLocationPermissionToEnableLocation()
    }

    interface Presenter {
        fun initialize()
        fun evaluateItem(sectionItem: SettingsActivity.SectionSettingsItem)
        fun receivedGrantedLocationPermission()
        fun tappedInLocationSwitch()
        fun tappedInDeviceId()
    }
}
