/*
 * Shows the stops recorded for one travel and opens the screen for adding another. onCreate reads
 * the travel key from the intent and builds the presenter, whose initialize call immediately loads
 * the list and calls back either showListStop or showNotRegister. Coming back to this screen
 * triggers onRestart, which reloads the list so stops added in StopActivity appear. The insert
 * button goes through the presenter, which hands the key back to showNewStop.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop.display

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.main.more.stop.StopActivity
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

import com.google.android.material.button.MaterialButton

class StopsDetailActivity : AppCompatActivity(), StopsDetailContract.View {

   override lateinit var presenter: StopsDetailContract.Presenter

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_stops_detail)
      setupView()
      // Fails if the extra is absent; the same key is later passed unchanged to StopActivity.
      val travelPrimaryKey = intent.getStringExtra("TRAVEL_PRIMARY_KEY")!!
      // The insert listener set in setupView reads presenter only when clicked, so assigning it
      // after setupView is enough.
      presenter = StopsDetailPresenter(this, travelPrimaryKey).apply { initialize() }
   }

   override fun onRestart() {
      super.onRestart()
      presenter.onListStop()
   }

   private fun setupView() {
      val toolbar = findViewById<Toolbar>(R.id.toolbar)
      setSupportActionBar(toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      toolbar.setNavigationOnClickListener { onBackPressed() }
      findViewById<MaterialButton>(R.id.insert_button).setOnClickListener { presenter.onNewStop() }
   }

   override fun showListStop(listStop: List<StopDetail>) {
      findViewById<TextView>(R.id.stop_text_view_not_register).visibility = View.GONE
      findViewById<ImageView>(R.id.stop_image_view_bus).visibility = View.GONE
      findViewById<RecyclerView>(R.id.stop_recycler_view).apply {
         visibility = View.VISIBLE
         // A new adapter is built on every reload rather than updating the old one.
         adapter =
            StopsDetailAdapter(
               listStop
            )
         // The divider is added only on the first load, so repeated reloads don't stack extra
         // dividers.
         if (itemDecorationCount == 0) addItemDecoration(DefaultDividerItemDecoration(context))
      }
   }

   /**
    * Reveals the empty-state text and image.
    */
   override fun showNotRegister() {
      findViewById<TextView>(R.id.stop_text_view_not_register).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.stop_image_view_bus).visibility = View.VISIBLE
   }

   override fun showNewStop(travelPrimaryKey: String) {
      startActivity(
         Intent(this, StopActivity::class.java)
            .putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey)
      )
   }

}
