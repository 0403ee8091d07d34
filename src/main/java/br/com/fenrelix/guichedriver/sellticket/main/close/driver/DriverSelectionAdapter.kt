/*
 * Renders each driver as a row showing the name's first letter in upper case and the fully
 * capitalised name. A tap on a row calls clickAction with the row's adapter position and the user.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.driver

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class DriverSelectionAdapter(
    private val users: List<User>,
    private val clickAction: (Int, User) -> Unit
) : RecyclerView.Adapter<DriverSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(viewGroup.inflate(R.layout.holder_operator))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val operator = users[position]
        viewHolder.bind(operator)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(user: User) {

            itemView.apply {
                // A null or empty name leaves the initial blank.
                findViewById<TextView>(R.id.initial_letter_text_view).text =
                    user.name?.firstOrNull()?.toUpperCase()?.toString() ?: ""
                findViewById<TextView>(R.id.user_name_text_view).text = user.name.capitalizeFully()

                // The listener is set again on every bind, so a recycled row reports its current
                // user, and the position is read at tap time.
                setOnClickListener { clickAction(adapterPosition, user) }
            }
        }
    }
}
