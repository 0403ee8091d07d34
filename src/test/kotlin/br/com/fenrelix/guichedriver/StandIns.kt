package br.com.fenrelix.guichedriver

import android.app.Activity
import standin.api.TicketingApiServer
import java.io.File

/**
 * The host's part of a run: starts the stand-in servers of stubs/ on 127.0.0.1, points the app's settings at
 * them and plays the devices a script names (terminal model, card, paired Bluetooth printer, scanned code).
 */
object StandIns {

    var api: TicketingApiServer? = null
        private set

    /** Starts the stand-ins once a JVM; tests share them. */
    @Synchronized
    fun start() {
        if (api != null) return
        // Services the app binds (the tracking service) are created and bound for real, as Android does.
        System.setProperty("robolectric.bindRealServices", "true")
        File(System.getProperty("guichedriver.print.dir", "target/prints")).apply { deleteRecursively(); mkdirs() }
        val url = java.net.URL(System.getProperty("guichedriver.api.url", "http://127.0.0.1:18080/"))
        val server = TicketingApiServer.fromFile()
        server.start(url.port)
        api = server
        startPaymentHosts()
        startMail()
    }

    /** The mail API that the SDK's e-mail receipts go to (stubs/standin/mail). */
    var mail: standin.mail.MailApiServer? = null
        private set

    /** Starts the mail API's stand-in, keeping its mails beside the print directory, and points the SDK at it. */
    private fun startMail() {
        System.setProperty("guichedriver.mail.dir",
            File(File(System.getProperty("guichedriver.print.dir", "target/prints")).absoluteFile.parentFile, "mail").path)
        val server = standin.mail.MailApiServer()
        System.setProperty("guichedriver.sdk.mail.url", server.start())
        mail = server
    }

    /** The payment SDK's activation/TMS server and authoriser (stubs/standin/payment). */
    var paymentHosts: standin.payment.PaymentHostsServer? = null
        private set

    /**
     * Starts the payment hosts' stand-in (HTTPS with a certificate made for the run), makes the run trust its
     * certificate, as the terminal trusts its hosts', and points the SDK's transport and legacy URLs at it.
     */
    private fun startPaymentHosts() {
        val server = standin.payment.PaymentHostsServer.fromFile(
            File(System.getProperty("guichedriver.payment.data", "stubs/standin/payment/payment-hosts-data.json")))
        val base = server.start()
        System.setProperty("javax.net.ssl.trustStore", server.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standin.payment.PaymentHostsServer.TRUST_STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("guichedriver.sdk.transport.url", base)
        server.legacyUrls().forEach { (name, value) -> System.setProperty(name, value) }
        paymentHosts = server
    }

    /**
     * The terminal's environment setting in the payment SDK's data container (system_config ENVIRONMENT), which
     * the terminal's configuration tool writes and the SDK's auth and activation modules read.
     */
    fun paymentEnvironment(name: String) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val values = android.content.ContentValues().apply {
            put("system_config_key", "ENVIRONMENT")
            put("system_config_value", name)
        }
        app.contentResolver.insert(android.net.Uri.parse("content://${app.packageName}/system_config/"), values)
        println("payment environment: $name")
    }

    fun stop() {
        api?.stop()
        api = null
        paymentHosts?.stop()
        paymentHosts = null
        mail?.stop()
        mail = null
    }

    fun device(manufacturer: String, model: String) {
        System.setProperty("guichedriver.device", "$manufacturer $model")
        installHostApps(manufacturer, model)
        bootPaymentSdk()
    }

    /**
     * The app booted before a script's `device` step, on Robolectric's own device. Its payment SDK's start-up
     * opens the terminal's hardware (PAL: card reader, printer) only on a payment terminal, so the start-up runs
     * again, as the app's start on this terminal would have run it.
     */
    private fun bootPaymentSdk() {
        if (br.com.calnolio.pay.core.PAL.isInitialized()) return
        stone.application.StoneStart.init(org.robolectric.RuntimeEnvironment.getApplication())
        idleUntil(3_000) { br.com.calnolio.pay.core.PAL.isInitialized() }
    }

    /**
     * The host programs a terminal model comes with, installed as Android has them (package, version, services
     * and screens with their intent filters; a bind to a service gets the stand-in's binder): on the Cielo LIO the
     * launcher app (stubs/cielo/launcher; version code from guichedriver.lio.launcher.version, default
     * LauncherVersionCode.paymentCodes), on the PAX A920 the payments app (stubs/br/com/garrizo/paystore/payments)
     * and the NeptuneLite service that serves the DAL.
     */
    fun installHostApps(manufacturer: String, model: String) {
        when (br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder(manufacturer, model).find()) {
            br.com.fenrelix.guichedriver.shared.hardware.HardwareType.CIELO_LIO_V2 -> {
                install(
                    "cielo.launcher",
                    System.getProperty("guichedriver.lio.launcher.version")?.toInt() ?: cielo.orders.domain.LauncherVersionCode.paymentCodes,
                    services = mapOf(
                        cielo.launcher.OrderService::class.java to cielo.orders.aidl.RemoteOrderService.ACTION,
                        cielo.launcher.PrinterService::class.java to cielo.sdk.printer.PrinterManager.ACTION_PRINT
                    ),
                    activities = mapOf(cielo.launcher.CheckoutActivity::class.java to listOf("cielo.launcher.CHECKOUT", "cielo.launcher.CANCEL"))
                )
                // The launcher holds the permission its result broadcasts are heard by (its screens run in this process).
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .grantPermissions(cielo.sdk.order.v1.OrderManagerImplv1.PERMISSION_RESULT)
            }
            br.com.fenrelix.guichedriver.shared.hardware.HardwareType.PAX_A920 -> {
                install(
                    "br.com.garrizo.paystore.payments", 1,
                    services = mapOf(br.com.garrizo.paystore.payments.PaymentsService::class.java to "garrizo.payments.api.controller")
                )
                // The terminal's NeptuneLite service, whose DAL is com.pax.neptunelite.api.NeptuneLiteUser's stand-in.
                install("com.pax.neptunelite.service", 1, services = emptyMap())
            }
            else -> Unit
        }
    }

    private fun install(
        packageName: String,
        versionCode: Int,
        services: Map<Class<out android.app.Service>, String>,
        activities: Map<Class<out Activity>, List<String>> = emptyMap()
    ) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val packages = org.robolectric.Shadows.shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        packages.installPackage(android.content.pm.PackageInfo().apply {
            this.packageName = packageName
            this.versionCode = versionCode
            longVersionCode = versionCode.toLong()
            versionName = "$versionCode"
            applicationInfo = android.content.pm.ApplicationInfo().apply { this.packageName = packageName }
        })
        for ((cls, action) in services) {
            val component = android.content.ComponentName(packageName, cls.name)
            packages.addServiceIfNotPresent(component)
            packages.addIntentFilterForService(component, android.content.IntentFilter(action))
            val intent = android.content.Intent(action).setPackage(packageName)
            val binder = org.robolectric.Robolectric.buildService(cls, intent).create().get().onBind(intent)
            org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
        }
        for ((cls, actions) in activities) {
            val component = android.content.ComponentName(packageName, cls.name)
            packages.addActivityIfNotPresent(component)
            packages.addIntentFilterForActivity(component, android.content.IntentFilter().apply {
                actions.forEach { addAction(it) }
                addCategory(android.content.Intent.CATEGORY_DEFAULT)
            })
        }
        println("installed: $packageName (version $versionCode)")
    }

    /**
     * Puts a Bluetooth pinpad (stubs/standin/pinpad) in range at this address and pairs it, holding the EMV tables
     * this SDK build loads (as a pinpad set up for it does) and a key at the acquirer index 08. Needs the shadows
     * of [HostBluetooth] in the run's @Config.
     */
    fun pinpad(address: String, name: String = "D210-STANDIN"): MutableList<standin.pinpad.PinpadStandIn> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val tables = System.getProperty("guichedriver.pinpad.tables") ?: stone.utils.Stone.getTablesVersion(app)
        val sessions = java.util.concurrent.CopyOnWriteArrayList<standin.pinpad.PinpadStandIn>()
        HostBluetooth.inRange(address) { fromApp, toApp ->
            sessions.add(standin.pinpad.PinpadStandIn(fromApp, toApp, tables).apply { start() })
        }
        pair(name, address)
        return sessions
    }

    fun card(description: String) {
        System.setProperty("guichedriver.card", description)
    }

    fun pair(name: String, address: String) {
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true)
        val device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance(address)
        org.robolectric.Shadows.shadowOf(device).setName(name)
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(
            (adapter.bondedDevices ?: emptySet()) + device)
        println("paired: $name $address")
    }

    /**
     * Puts a Bluetooth printer in range at this address and pairs it. The Leopardo and generic drivers reach it
     * through their SDKs' stand-ins; a serial (RFCOMM) connection to it, as the Daruma driver opens, reaches
     * stubs/standin/BluetoothSerialPrinter, which prints on daruma-printer.txt. Needs the shadows of [HostBluetooth].
     */
    fun printer(name: String, address: String) {
        val printer = standin.BluetoothSerialPrinter("daruma")
        HostBluetooth.inRange(address) { fromApp, toApp -> printer.connected(fromApp, toApp) }
        pair(name, address)
    }

    private var requestsShown = 0
    private var uploadsShown = 0

    /** Prints the calls the ticketing API's stand-in received since the last time, and what it holds. */
    fun apiLog() {
        val server = api ?: return println("api: not started")
        val calls = server.requests.toList()
        calls.drop(requestsShown).forEach { println("   api <- $it") }
        requestsShown = calls.size
        server.logUploads.drop(uploadsShown).forEach { println("   api log upload: ${server.logUploadSummary(it)}") }
        uploadsShown = server.logUploads.size
        println("   api holds: ${server.sales.size} sales, ${server.tracking.size} tracking records " +
            "(${server.tracking.groupingBy { it["typeCode"]?.asInt }.eachCount()} by type), " +
            "${server.boarded.size} boarded passengers, ${server.logUploads.size} log uploads")
    }

    /**
     * The system's job scheduler: runs each job the app scheduled, as the system does once the job's constraints
     * hold, and waits until the job says it finished. A one-off job is then dropped; a periodic one stays.
     */
    fun runJobs(timeoutMillis: Long = 60_000) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val scheduler = app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        val jobs = scheduler.allPendingJobs.sortedBy { it.id }
        if (jobs.isEmpty()) println("jobs: none scheduled")
        for (job in jobs) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(job.service.className) as Class<android.app.job.JobService>
            val service = org.robolectric.Robolectric.buildService(cls).create().get()
            val params = android.app.job.JobParameters::class.java.getConstructor(
                android.os.IBinder::class.java, String::class.java, Int::class.javaPrimitiveType,
                android.os.PersistableBundle::class.java, android.os.Bundle::class.java, android.content.ClipData::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Array<android.net.Uri>::class.java, Array<String>::class.java,
                android.net.Network::class.java
            ).newInstance(null, null, job.id, job.extras, android.os.Bundle(), null, 0, false, false, false, null, null, null)
            val shadow = org.robolectric.Shadows.shadowOf(service)
            val async = service.onStartJob(params)
            val finished = !async || idleUntil(timeoutMillis) { shadow.getIsJobFinished() }
            val reschedule = shadow.getIsRescheduleNeeded()
            if (!job.isPeriodic && finished && !reschedule) scheduler.cancel(job.id)
            println("job ${job.id} (${cls.simpleName}${if (job.isPeriodic) ", periodic" else ""}): " +
                if (!finished) "still running" else if (reschedule) "finished, asks to run again" else "finished")
        }
    }

    /** The host's GPS: location on, and a fix at the given place for the GPS and network providers. */
    fun location(latitude: Double, longitude: Double) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        val shadow = org.robolectric.Shadows.shadowOf(manager)
        shadow.setLocationEnabled(true)
        for (provider in listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER)) {
            shadow.setProviderEnabled(provider, true)
            shadow.simulateLocation(android.location.Location(provider).apply {
                this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
                accuracy = 5f; speed = 0f
            })
        }
        println("location: $latitude $longitude")
    }

    /** The camera is the host's: hands the scanner view's callback a decoded code, as the decoder would. */
    fun scan(activity: Activity, code: String, format: String = "CODE_128") {
        val scanner = activity.findViewById<com.journeyapps.barcodescanner.DecoratedBarcodeView>(
            activity.resources.getIdentifier("barcode_scanner", "id", activity.packageName))
        val field = com.journeyapps.barcodescanner.BarcodeView::class.java.getDeclaredField("callback")
        field.isAccessible = true
        val callback = field.get(scanner.barcodeView) as com.journeyapps.barcodescanner.BarcodeCallback?
            ?: error("the scanner is not decoding")
        val result = com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.valueOf(format))
        // The reader beeps after each read: Robolectric's media player plays the sound once it knows its length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0) }
        try {
            callback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(result, null))
        } catch (e: java.lang.reflect.InaccessibleObjectException) {
            // Robolectric opens the sound's file descriptor by reflection, which Java 17 refuses without
            // --add-opens java.base/java.io=ALL-UNNAMED: the read was handled, only the beep is not played.
            println("(beep not played: ${e.message})")
        }
        println("scanned: $code ($format)")
    }
}
