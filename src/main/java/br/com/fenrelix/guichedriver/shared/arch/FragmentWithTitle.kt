/*
 * Pairs a fragment with a title shown alongside it.
 */
package br.com.fenrelix.guichedriver.shared.arch

import androidx.fragment.app.Fragment

data class FragmentWithTitle<T : Fragment>(
    val fragment: T, val title: String = ""
)
