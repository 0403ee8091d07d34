/*
 * Shows one passenger's seat number, name and document in a bottom sheet, reusing the
 * boarded-passenger row layout. A caller sets the data through with() before the sheet is shown.
 * onSaveInstanceState writes the four values to the bundle under fixed keys, and onCreate reads
 * them back when the fragment is recreated, so onCreateView rebuilds the same content. getTheme
 * supplies the style that onCreateDialog passes to the dialog.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BusSeatBottomSheetDialogFragment : BottomSheetDialogFragment(){

    /**
     * These are set through with(), or restored from the saved state when the fragment is
     * recreated, and onCreateView reads them. with() must therefore run before the view is
     * first created, or the lateinit access throws.
     */
    private lateinit var seatNumber: String
    private lateinit var name: String
    private lateinit var document: String
    /**
     * Picks which of the layout's two seat-number views gets the number.
     */
    private var isMarkedSeat = false
    private val log = LogBack(BusSeatBottomSheetDialogFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The empty-string and false defaults leave every lateinit field set after a restore,
            // even when a key is absent.
            seatNumber = savedInstanceState.getString("seatNumber", "")
            name = savedInstanceState.getString("name", "")
            document = savedInstanceState.getString("document", "")
            isMarkedSeat = savedInstanceState.getBoolean("isMarkedSeat", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This reads the lateinit fields as well, so with() must have run before the state is
        // saved.
        outState.putString("seatNumber", seatNumber)
        outState.putString("name", name)
        outState.putString("document", document)
        outState.putBoolean("isMarkedSeat", isMarkedSeat)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // theme resolves through the getTheme override below, so the dialog always uses
        // R.style.BottomSheetDialog.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val view = inflater.inflate(R.layout.holder_boarded_passenger, container, true)

        // For a marked seat, the number goes into marked_seat_number, which is made visible while
        // the plain seat_number is hidden. Otherwise only seat_number gets the text, and both
        // views keep their layout visibility.
        if (isMarkedSeat) {
            view.findViewById<TextView>(R.id.marked_seat_number).text = seatNumber
            view.findViewById<TextView>(R.id.marked_seat_number).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.seat_number).visibility = View.GONE
        }
        else {
            view.findViewById<TextView>(R.id.seat_number).text = seatNumber
        }

        view.findViewById<TextView>(R.id.passenger_name).text = name
        view.findViewById<TextView>(R.id.document_text).text = document
        view.findViewById<ImageView>(R.id.chevron_right_passenger).visibility = View.GONE

        return view
    }

    /**
     * Returns the same instance so setup can be chained on the new fragment.
     */
    fun with(seatNumber: String, name: String, document: String, isMarkedSeat: Boolean): BusSeatBottomSheetDialogFragment {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.seatNumber = seatNumber
        this.name = name
        this.document = document
        this.isMarkedSeat = isMarkedSeat
        return this
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }
}
