/*
 * Picks the PaymentManager that will run a payment, based on the hardware detected at call time
 * and the PaymentKind that the requested PaymentType maps to. create resolves the kind first, then
 * hands it to one private evaluate method per hardware, which splits cash, card and remaining
 * kinds. createCardPaymentManager skips the kind lookup and chooses by hardware alone. Every
 * manager receives the Activity held by the factory.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import br.com.fenrelix.guichedriver.shared.payment.PaymentTypeFinder

/**
 * Both finders default to new instances; callers can pass their own to control the detected
 * hardware and the kind mapping.
 */
internal class PaymentManagerFactory(
    private val activity: Activity,
    private val paymentTypeFinder: PaymentTypeFinder = PaymentTypeFinder(),
    private val hardwareFinder: HardwareFinder = HardwareFinder()
) {

    fun create(paymentType: PaymentType): PaymentManager {
        val paymentTypeAction = paymentTypeFinder.getPaymentTypeAction(
            paymentType = paymentType
        )
        // Hardware is looked up on each call rather than stored, so the factory keeps no state
        // beyond its constructor arguments.
        val hardware = hardwareFinder.find()
        // The when has no else branch, so a new HardwareType value fails to compile until it is
        // routed here.
        return when (hardware) {
            HardwareType.ANDROID_DEVICE -> evaluateAndroidDevicePaymentTypeAction(paymentTypeAction = paymentTypeAction)
            HardwareType.PAX_A920 -> evaluatePaxA920PaymentTypeAction(paymentTypeAction)
            HardwareType.CIELO_LIO_V2 -> evaluateCieloLioV2PaymentTypeAction(paymentTypeAction)
            HardwareType.STONE_APOS_A8 -> evaluateStoneAPOSA8PaymentTypeAction(paymentTypeAction)
            // GPOS_700 reuses the plain Android rules: cash stays in-app and every other kind goes
            // to ExternalPaymentManager.
            HardwareType.GPOS_700 -> evaluateAndroidDevicePaymentTypeAction(paymentTypeAction)
        }
    }

    /**
     * paymentKind reaches the manager only on STONE_APOS_A8; every other hardware gets an
     * ExternalPaymentManager built without it.
     */
    fun createCardPaymentManager(paymentKind: PaymentKind): PaymentManager {
        val hardware = hardwareFinder.find()

        return when(hardware){
            // This builds StoneAPOSPaymentManager, while create builds CardPaymentManager for the
            // same hardware.
            HardwareType.STONE_APOS_A8 -> StoneAPOSPaymentManager(activity = activity, paymentKind = paymentKind)
            HardwareType.ANDROID_DEVICE -> ExternalPaymentManager(activity = activity)
            HardwareType.PAX_A920 -> ExternalPaymentManager(activity = activity)
            HardwareType.GPOS_700 -> ExternalPaymentManager(activity = activity)
            HardwareType.CIELO_LIO_V2 -> ExternalPaymentManager(activity = activity)
        }
    }

    /**
     * Only CASH is handled in-app; for example, DEBIT on a plain Android device yields an
     * ExternalPaymentManager.
     */
    private fun evaluateAndroidDevicePaymentTypeAction(paymentTypeAction: PaymentKind): PaymentManager {
        return when (paymentTypeAction) {
            PaymentKind.CASH -> CashPaymentManager(activity = activity)
            PaymentKind.DEBIT,
            PaymentKind.CREDIT,
            PaymentKind.REQUISITION,
            PaymentKind.OTHER -> ExternalPaymentManager(activity = activity)
        }
    }

    private fun evaluateCieloLioV2PaymentTypeAction(paymentTypeAction: PaymentKind): PaymentManager {
        return when (paymentTypeAction) {
            PaymentKind.CASH -> CashPaymentManager(activity = activity)
            // DEBIT and CREDIT share one branch, and the kind is forwarded as paymentKind to tell
            // them apart.
            PaymentKind.DEBIT,
            PaymentKind.CREDIT -> CieloPaymentManager(
                activity = activity,
                paymentKind = paymentTypeAction
            )
            // REQUISITION and OTHER fall back to ExternalPaymentManager on every hardware.
            PaymentKind.REQUISITION,
            PaymentKind.OTHER -> ExternalPaymentManager(activity = activity)
        }
    }

    private fun evaluatePaxA920PaymentTypeAction(paymentTypeAction: PaymentKind): PaymentManager {
        return when (paymentTypeAction) {
            PaymentKind.CASH -> CashPaymentManager(activity = activity)
            // Card kinds are charged through the terminal's payments app.
            PaymentKind.DEBIT,
            PaymentKind.CREDIT -> PaxA290PaymentManager(
                context = activity,
                paymentKind = paymentTypeAction
            )
            PaymentKind.REQUISITION,
            PaymentKind.OTHER -> ExternalPaymentManager(activity = activity)
        }
    }

    private fun evaluateStoneAPOSA8PaymentTypeAction(paymentTypeAction: PaymentKind): PaymentManager {
        return when (paymentTypeAction) {
            PaymentKind.CASH -> CashPaymentManager(activity = activity)
            PaymentKind.DEBIT,
            PaymentKind.CREDIT -> CardPaymentManager(
                activity = activity,
                paymentKind = paymentTypeAction
            )
            PaymentKind.REQUISITION,
            PaymentKind.OTHER -> ExternalPaymentManager(activity = activity)
        }
    }
}
