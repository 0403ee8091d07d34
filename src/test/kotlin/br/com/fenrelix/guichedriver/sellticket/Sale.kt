package br.com.fenrelix.guichedriver.sellticket

import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketCertificateManager
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketTemplateManager
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.sellticket.sellsummary.PassengerSummaryV2
import br.com.fenrelix.guichedriver.sellticket.sellsummary.TicketCreator
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import br.com.fenrelix.guichedriver.shared.utils.TravelPriceUtils
import br.com.fenrelix.guichedriver.synchronization.SyncOperation
import org.joda.time.LocalDate
import org.robolectric.RuntimeEnvironment

/**
 * A travel ready to sell on, as the start-travel screens and the dashboard's open step leave it: the device and
 * the operator logged in against the ticketing API's stand-in, the service chosen from its list, the travel's data synced by SyncOperation and
 * the travel saved with the synced prices copied to it (or, for an older travel, without them), and its starting
 * tracking record. Tickets print on the Leopardo A7 printer's stand-in.
 */
object Sale {

    /** Two services of the stand-in's data: one of a non-fiscal company, one of a fiscal one. */
    enum class Service(val device: String, val password: String, val id: Long, val origin: Long, val destination: Long) {
        /** VIACAO1's SPO-RAO 08:00: São Paulo, Campinas, Limeira, Ribeirão Preto; not fiscal. */
        VIACAO(device = "pos01", password = "senha01", id = 101, origin = 1, destination = 4),
        /** SERRA2's CPQ-PMG 07:15: Campinas (SP) to Poços de Caldas (MG); fiscal (BP-e). */
        SERRA(device = "serra01", password = "serra01", id = 201, origin = 2, destination = 5)
    }

    /** Starts a travel on the service and returns its key; the boarding stop is [selectedStop]. */
    fun travel(service: Service, travelPrices: Boolean = true, selectedStop: Long = service.origin): String {
        Session.loggedIn(service.device, service.password)
        Session.printer(Printer.Model.LEOPARDO_A7)
        val token = AppSettingsDataManager().appSettings.deviceAuthenticationAccessToken!!
        val serviceTravel = Session.await(RetrofitManager.createService(SyncService::class.java)
            .serviceTravelsForOriginAndDestination(service.origin, service.destination, token, "ONBOARD_SALE", "1.44.0"))
            .body()!!.first { it.id == service.id }

        val app = RuntimeEnvironment.getApplication()
        val synced = Session.await(SyncOperation(ElectronicTicketTemplateManager(app), ElectronicTicketCertificateManager(app))
            .synchronize(service.id, LocalDate.now().toString()))
        check(synced.success) { "sync failed: ${synced.errors}" }

        ServiceTravelRepository().save(serviceTravel)
        val now = System.currentTimeMillis()
        val travel = Travel(
            busLineId = serviceTravel.busLineId,
            serviceTravelId = serviceTravel.id,
            originLegStopId = service.origin,
            destinationLegStopId = service.destination,
            selectedLegStopId = selectedStop,
            fiscal = CompanyDataRepository().findById(serviceTravel.companyId!!)!!.fiscal,
            openedTimestamp = now,
            syncTimestamp = now
        ).apply {
            dateTime = serviceTravel.departureLocalDateTimeFor(service.origin)
            departureDateTime = serviceTravel.departureLocalDateTimeForFirstLegStop()
            if (travelPrices) prices = TravelPriceUtils().convertRoutePrice(
                BusLineRepository().findBusLineById(serviceTravel.busLineId!!)!!.prices, primaryKey)
        }
        TravelRepository().save(travel)
        TrackingDataRepository().save(TrackingData(sellerId = Session.MARIA, serviceTravelId = service.id,
            travelDate = LocalDate.now().toString(), deviceTimestamp = now, typeCode = TrackingTypeCode.STARTING.code,
            originLegStopId = service.origin, destinationLegStopId = service.destination))
        return travel.primaryKey
    }

    /** Tickets as a sale paid in cash leaves them on the travel: one a passenger, full fare to the travel's end. */
    fun tickets(travelKey: String, count: Int): List<Ticket> {
        val travel = TravelRepository().findByPrimaryKey(travelKey)!!
        val serviceTravel = ServiceTravelRepository().findById(travel.serviceTravelId!!)!!
        val price = travel.findPriceForOriginDestinationAndTicketType(travel.selectedLegStopId!!, travel.destinationLegStopId!!, 1)!!
        val tickets = (1..count).map { n ->
            TicketCreator().createV2(PassengerSummaryV2("Passageiro $n", "DOC$n", false, price, "Inteira"), 1,
                BusLineRepository().findBusLineById(travel.busLineId!!)!!, serviceTravel,
                LegStopRepository().findLegStopById(travel.selectedLegStopId!!)!!, null, null, travelKey)
        }
        TravelRepository().addTicketsToTravel(travelKey, tickets)
        return tickets
    }
}

/** Waits for the screen this one starts and opens it, as Android would. */
inline fun <reified T : android.app.Activity> android.app.Activity.opened(): T {
    val shadow = org.robolectric.Shadows.shadowOf(this)
    check(br.com.fenrelix.guichedriver.idleUntil { shadow.peekNextStartedActivity() != null }) { "nothing was started" }
    val intent = shadow.nextStartedActivity
    check(intent.component?.className == T::class.java.name) { "started ${intent.component?.className}" }
    return org.robolectric.Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Hands the result of the finished [screen] back to this one, which started it for a result. */
fun android.app.Activity.receive(screen: android.app.Activity) {
    check(br.com.fenrelix.guichedriver.idleUntil(3_000) { screen.isFinishing }) { "${screen.javaClass.simpleName} has not finished" }
    org.robolectric.Shadows.shadowOf(this).receiveResult(screen.intent, org.robolectric.Shadows.shadowOf(screen).resultCode,
        org.robolectric.Shadows.shadowOf(screen).resultIntent)
}

/** Taps the view, letting the one-tap-a-while throttle of the app's buttons pass first. */
fun android.app.Activity.tap(id: Int) {
    br.com.fenrelix.guichedriver.idleUntil(600) { false }
    findViewById<android.view.View>(id).performClick()
}

/** The texts the view shows, one a line (for assertions on what a screen shows). */
fun android.view.View.texts(): String {
    val texts = ArrayList<String>()
    fun collect(view: android.view.View) {
        if (view is android.widget.TextView && view.isShown && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(this)
    return texts.joinToString("\n")
}
