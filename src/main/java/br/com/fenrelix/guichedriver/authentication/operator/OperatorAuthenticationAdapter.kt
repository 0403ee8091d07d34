/*
 * Displays a fixed list of users as RecyclerView rows, each inflated from the operator holder
 * layout with an initial letter and the formatted name. Tapping a row passes that row's bound
 * position and user to the callback supplied by the caller, so the adapter itself does not handle
 * selection.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class OperatorAuthenticationAdapter(
    private val users: List<User>,
    private val onClickListener: (position: Int, user: User) -> Unit
) : RecyclerView.Adapter<OperatorAuthenticationAdapter.ViewHolder>() {

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.holder_operator, viewGroup, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(position, users[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, user: User) {
            // The initial is the first character of the name, upper-cased, so "ana" shows "A"; a
            // null or empty name leaves the text blank.
            itemView.findViewById<TextView>(R.id.initial_letter_text_view).text =
                    user.name?.firstOrNull()?.uppercaseChar()?.toString().orEmpty()
            itemView.findViewById<TextView>(R.id.user_name_text_view).text =
                    user.name.capitalizeFully()

            itemView.setOnClickListener {
                onClickListener.invoke(position, user)
            }
        }
    }
}
