/*
 * Runs the main sell screen for one travel. The travel is loaded by its primary key when the
 * presenter is built. initialize logs the screen view, shows the test-environment banner when it
 * applies and sets the print-report button from the logged user. Picking the boarding reader tab
 * sends the view to the camera permission screen. Tracking is switched on only when the app
 * settings allow location.
 */
package br.com.fenrelix.guichedriver.sellticket.main

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

/**
 * The default for travel uses !!, so a key with no stored travel throws while the presenter is
 * being built, before initialize runs.
 */
class MainSellPresenter(
  private val view: MainSellContract.View,
  private val travelPrimaryKey: String,
  private val travelRepository: TravelRepository = TravelRepository(),
  private val legStopRepository: LegStopRepository = LegStopRepository(),
  private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
  private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
  private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
  private val userRepository: UserRepository = UserRepository(),
  private val analytics: Analytics = Analytics.default,
  private val log: LogBack = LogBack(MainSellPresenter::class.java),
  private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
) : MainSellContract.Presenter {

  override fun initialize() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    analytics.log(
      Analytics.Group.TRAVEL,
      Analytics.Event.MAIN_SELL_SCREEN_SHOWN,
      mapOf(Analytics.Property.HAS_ORIGIN to (travel.selectedLegStopId != null).toString())
    )
    verifyIfIsTestEnvironment()

    // When no user id is stored, -1 is looked up instead. If no user is found, the elvis branch
    // hides the print-report button.
    val user = userRepository.findById(appSettingsDataManager.appSettings.currentLoggedUserId ?: -1)
    user?.let {
      view.setShowPrintReportButton(it.printReportWithOpenTravelEnable)
    } ?: view.setShowPrintReportButton(false)
  }

  private fun verifyIfIsTestEnvironment() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

    // Each !! throws if the travel has no origin or service travel, or if any record is missing. A
    // failure here stops initialize before the user check runs.
    val legStop = legStopRepository.findLegStopById(travel.originLegStopId!!)!!
    val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
    val companyDataRealm = companyDataRepository.findById(serviceTravel.companyId!!)!!
    // Uses the first subsidiary whose uf matches the origin leg stop's uf. If none matches, no
    // banner is shown.
    val subsidiary = companyDataRealm.subsidiaries.firstOrNull {
      it.uf == legStop.uf!!
    }

    subsidiary?.takeIf { it.isTestEnvironment() }?.let {
      view.showHomologInformation()
    }
  }

  override fun selectedTab(tabType: MainSellContract.TabType) {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

    analytics.log(
      group = Analytics.Group.TRAVEL,
      event = Analytics.Event.MAIN_SELL_SCREEN_CHANGED_TAB,
      properties = mapOf(Analytics.Property.TYPE to tabType.name)
    )

    // Other tabs are only logged. If the service travel or its company id is missing, navigation
    // is skipped without any message.
    if (tabType == MainSellContract.TabType.BOARDING_READER) {
      serviceTravelRepository.findById(travel.serviceTravelId!!)?.let {
        if (it.companyId != null) {
          view.showCameraPermissionScreen(travelPrimaryKey, it.companyId!!)
        }
      }
    }
  }

  override fun onTrackingServiceStarted() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    // This is called after the tracking service starts, but the view enables tracking only when
    // location is on in the settings.
    if (appSettingsDataManager.appSettings.locationEnabled) view.enableTracking()
  }
}
