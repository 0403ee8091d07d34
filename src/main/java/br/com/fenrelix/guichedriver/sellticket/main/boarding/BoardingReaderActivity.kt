/*
 * Reads boarding codes, either Codabar or QR scanned by the camera or a code typed into a text
 * field, and passes each one to a presenter that decides which result screen follows. onCreate
 * sets up the toolbar, scanner, torch listener, text listeners and beeper, then builds the
 * presenter from the travel key and company id in the launching intent. The presenter answers
 * through the View methods, which either toggle the quick-entry widgets or open a result activity
 * with RESULT_CODE. onActivityResult reports the return from those screens, and onResume and
 * onPause keep the camera and presenter in step with the lifecycle.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation

import androidx.appcompat.app.AppCompatActivity

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingNotPossibleActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingNotPossibleContract
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingPassengerDataActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.rotateInfiniteAnimation
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

import kotlinx.android.synthetic.main.activity_boarding_reader.*

class BoardingReaderActivity : AppCompatActivity(), BoardingReaderContract.View {
    companion object {
        /**
         * Intent extra keys the launcher must set; a missing travel key makes onCreate throw on
         * the !! call, while a missing company id reads as 0L.
         */
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val COMPANY_DATA_PRIMARY_KEY = "COMPANY_DATA_PRIMARY_KEY"
        /**
         * Request code shared by every result screen opened here, so onActivityResult cannot tell
         * which screen returned.
         */
        private const val RESULT_CODE = 999
    }

    override lateinit var presenter: BoardingReaderContract.Presenter

    private val log = LogBack(BoardingReaderActivity::class.java)
    // Checked once on first use; any exception from the package manager is treated as no flash,
    // which hides the whole menu.
    private val hasFlash : Boolean by lazy {
        try {
            applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        }catch (ignored : Exception) {
            false
        }
    }
    // Torch state as last set by this activity; onCreateOptionsMenu uses it to pick the flash
    // icon.
    private var flashEnabled = false
    private lateinit var beepManager: BeepManager
    // Switches the torch and then records the new state; the torch listener set in onCreate
    // rebuilds the menu so the icon matches.
    private fun setFlashEnabled(value : Boolean) {
        if(value) {
            barcode_scanner.setTorchOn()
        }else{
            barcode_scanner.setTorchOff()
        }
        flashEnabled = value
    }


    // Kept so hideLoadingQuickEntry can cancel the rotation started by showLoadingQuickEntry.
    private var animation: Animation? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_reader)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        // Any torch change invalidates the menu, which calls onCreateOptionsMenu again to redraw
        // the icon.
        barcode_scanner.setTorchListener(object : DecoratedBarcodeView.TorchListener {
            override fun onTorchOn() {
                invalidateOptionsMenu()
            }

            override fun onTorchOff() {
                invalidateOptionsMenu()
            }
        }
        )
        // Only these two formats are decoded; codes of any other format are never reported.
        val formats = listOf(BarcodeFormat.CODABAR,BarcodeFormat.QR_CODE)
        barcode_scanner.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        // Applies the scanner settings carried by the launching intent before decoding starts.
        barcode_scanner.initializeFromIntent(intent)
        readyForDecode()
        // The typed code is upper-cased before it reaches the presenter, so "ab12" is sent as
        // "AB12"; null text is sent as an empty string.
        code_edit_text.setDoneAction(this, {
            presenter.onCodeInputDone(code_edit_text.text?.toString()?.toUpperCase() ?: "")
        })
        code_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit is sent as typed, without upper-casing, unlike the done action above.
            override fun afterTextChanged(editable: Editable) {
                presenter.verifyInputCodeStatus(editable.toString())
            }
        })
        beepManager = BeepManager(this)
        // The presenter is built last, after every view and listener is in place; initialize()
        // runs before the presenter is assigned to the field.
        BoardingReaderPresenter(this,intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,intent.getLongExtra(
            COMPANY_DATA_PRIMARY_KEY,0L)).apply {
            initialize()
            presenter = this
        }
    }
    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        toolbar.apply {
            setSupportActionBar(this)
            navigationIcon = drawableWithFilteredColor(R.drawable.ic_close,R.color.bsColorPrimaryDark)
            setNavigationOnClickListener( object : View.OnClickListener{
                override fun onClick(view: View?) {
                    onBackPressed()
                }

            })
        }

    }

    private fun readyForDecode() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Continuous mode keeps the callback firing for each code the camera detects, so every
        // result goes to the presenter and then triggers a beep and vibration.
        barcode_scanner.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                presenter.onBoardingScannerResult(result)
                beepManager.playBeepSoundAndVibrate()
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
                //don't care
            }
        }

        )
    }
    // The presenter is told first, then the camera restarts and the decode callback is registered
    // again on every resume.
    override fun onResume() {
        super.onResume()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.resumed()
        barcode_scanner.resume()
        readyForDecode()
    }

    // The camera is paused before the presenter is told and before the superclass call.
    override fun onPause() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        barcode_scanner.pause()
        presenter.paused()
        super.onPause()
    }

    // Both handled items still fall through to the superclass, and its return value is passed
    // back.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_flash -> turnFlashOnOff()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        menuInflater.inflate(R.menu.menu_boarding_scanner, menu)
        // Without flash every item is hidden; otherwise the first item is treated as the flash
        // toggle and gets the on or off icon.
        if(!hasFlash && menu != null) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
        }else if(menu != null){
            menu.getItem(0)?.icon =
                drawableWithFilteredColor(if(flashEnabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off,R.color.bsColorPrimaryDark)
        }
        return true
    }

    // Reacts to any return carrying RESULT_CODE, whatever its result code or data.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        if(requestCode == RESULT_CODE) {
            presenter.returnedFromResult()
        }
    }

    // Toggles the torch first, so the presenter receives the new state: false becomes true and the
    // reverse.
    private fun turnFlashOnOff() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setFlashEnabled(!flashEnabled)
        presenter.userTurnedFlash(flashEnabled)
    }

    // Opens passenger data with IS_BOARDED false; showAlreadyBoardedPassenger differs only by
    // passing true.
    override fun showFoundBarCode(travelPrimaryKey: String, passengerId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingPassengerDataActivity::class.java)
        .putExtra(BoardingPassengerDataActivity.TRAVEL_PRIMARY_KEY, travelPrimaryKey)
        .putExtra(BoardingPassengerDataActivity.PASSENGER_ID, passengerId)
        .putExtra(BoardingPassengerDataActivity.IS_BOARDED, false),
        RESULT_CODE
        )
    }

    override fun showAlreadyBoardedPassenger(travelPrimaryKey: String, passengerId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingPassengerDataActivity::class.java)
        .putExtra(BoardingPassengerDataActivity.TRAVEL_PRIMARY_KEY, travelPrimaryKey)
        .putExtra(BoardingPassengerDataActivity.PASSENGER_ID, passengerId)
        .putExtra(BoardingPassengerDataActivity.IS_BOARDED, true),
        RESULT_CODE
        )
    }

    // The screen type travels as the enum constant's name string; of the not-possible screens
    // opened here, only this one also carries the bar code.
    override fun showPassengerNotFound(barCode: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingNotPossibleActivity::class.java)
            .putExtra(BoardingNotPossibleActivity.SCREEN_TYPE, BoardingNotPossibleContract.ScreenType.NOT_FOUND.name)
            .putExtra(BoardingNotPossibleActivity.BAR_CODE, barCode),
            RESULT_CODE
        )
    }

    override fun showPassengerCancelled() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingNotPossibleActivity::class.java)
            .putExtra(BoardingNotPossibleActivity.SCREEN_TYPE, BoardingNotPossibleContract.ScreenType.CANCELLED.name),
            RESULT_CODE)
    }

    override fun showTicketChanged() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingNotPossibleActivity::class.java)
            .putExtra(BoardingNotPossibleActivity.SCREEN_TYPE, BoardingNotPossibleContract.ScreenType.CHANGED.name),
            RESULT_CODE)
    }

    override fun showTicketPrintPending() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingNotPossibleActivity::class.java)
        .putExtra(BoardingNotPossibleActivity.SCREEN_TYPE, BoardingNotPossibleContract.ScreenType.PRINT_PENDING.name),
        RESULT_CODE)
    }

    override fun showBatchTicketInvalid() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, BoardingNotPossibleActivity::class.java)
        .putExtra(BoardingNotPossibleActivity.SCREEN_TYPE, BoardingNotPossibleContract.ScreenType.BATCH_INVALID.name),
            RESULT_CODE)
    }

    // Batch sales pass a batch ticket id and IS_BATCH_SALE instead of a passenger id and boarded
    // flag.
    override fun showBatchTicketValid(travelPrimaryKey: String, batchTicketId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(
        Intent(this, BoardingPassengerDataActivity::class.java)
        .putExtra(BoardingPassengerDataActivity.TRAVEL_PRIMARY_KEY, travelPrimaryKey)
        .putExtra(BoardingPassengerDataActivity.IS_BATCH_SALE, true)
        .putExtra(BoardingPassengerDataActivity.BATCH_TICKET_ID, batchTicketId),
        RESULT_CODE)
    }

    // The text field stays disabled while the quick-entry lookup is running, so no second code can
    // be typed.
    override fun showLoadingQuickEntry() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        loading_image_view.visibility = View.VISIBLE
        animation = loading_image_view.rotateInfiniteAnimation()
        code_edit_text.isEnabled = false
    }

    // Stops and drops the rotation, then re-enables the field and clears the code already typed.
    override fun hideLoadingQuickEntry() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        animation?.cancel()
        animation = null
        loading_image_view.clearAnimation()
        loading_image_view.visibility = View.INVISIBLE
        code_edit_text.isEnabled = true
        code_edit_text.text?.clear()
    }

    override fun showInputCodeOk() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        check_image_view.visibility = View.VISIBLE
    }

    // GONE removes the check icon from layout, while the loading image is only made INVISIBLE and
    // keeps its space.
    override fun hideInputCodeOk() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        check_image_view.visibility = View.GONE
    }

    // Focuses the field and lets the window resize so the soft keyboard does not cover it.
    override fun focusInputCode() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        code_edit_text.requestFocus()
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    // Focus moves to the content view, and the soft input state is set to hidden.
    override fun blurInputCode() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        content_view.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }
}
