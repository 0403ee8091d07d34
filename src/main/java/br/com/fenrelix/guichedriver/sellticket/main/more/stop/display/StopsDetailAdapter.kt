/*
 * Binds each StopDetail to an inflated holder_stop_information row. The list is fixed at
 * construction, so the activity refreshes the screen by replacing the whole adapter.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop.display

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.inflate

class StopsDetailAdapter(private var items: List<StopDetail>) :
   RecyclerView.Adapter<StopsDetailAdapter.StopListViewHolder>() {

   override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
   ): StopListViewHolder {
      return StopListViewHolder(
         parent.inflate(R.layout.holder_stop_information)
      )
   }

   override fun onBindViewHolder(holder: StopListViewHolder, position: Int) {
      holder.bind(items[position])
   }

   override fun getItemCount(): Int = items.size

   inner class StopListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      /**
       * Looks up the three text views on every bind and fills them from the given item.
       */
      fun bind(stopDetail: StopDetail) {
         itemView.findViewById<TextView>(R.id.stop_registered_text_view).text =
            stopDetail.registerBy
         itemView.findViewById<TextView>(R.id.stop_date_text_view).text = stopDetail.date
         // reason holds a string resource id, resolved here with the row's context.
         itemView.findViewById<TextView>(R.id.stop_type_text_view).text =
            itemView.context.resources.getString(stopDetail.reason)
      }
   }
}
