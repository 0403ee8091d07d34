package stone.utils

import android.content.Context
import br.com.calnolio.pay.core.PAL
import br.com.calnolio.payment.domain.exception.PalException
import stone.application.enums.ErrorsEnum
import stone.utils.pal.PalTransactionParser

/**
 * Opens the terminal layer (PAL) at boot.
 */
object PalHandler {

    /**
     * True when the PAL is ready; otherwise the reason is added to [errors].
     */
    @JvmStatic
    fun initPal(context: Context, errors: MutableList<ErrorsEnum>): Boolean {
        return try {
            PAL.init(context)
            true
        } catch (e: PalException) {
            LogUtils.logeInternal(TAG, e.message, e)
            errors.add(PalTransactionParser.parsePalResultCodeToErrorsEnum(e.code, e.categoryCode))
            false
        } catch (e: Exception) {
            LogUtils.logeInternal(TAG, e.message, e)
            errors.add(ErrorsEnum.INTERNAL_ERROR)
            false
        }
    }

    private const val TAG = "PalHandler"
}
