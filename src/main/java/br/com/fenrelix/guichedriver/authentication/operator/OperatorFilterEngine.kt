/*
 * Holds a loaded list of operators and filters it by name, matching substrings without regard to
 * case or accents.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.model.User
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class OperatorFilterEngine {

    private var operators: List<User>? = null

    fun loadOperators(operators: List<User>) {
        this.operators = operators
    }

    val isLoaded: Boolean get() = operators != null

    /**
     * loadOperators must be called first (see isLoaded). For example, the query "joão" matches
     * "JOAO Silva", and an empty query returns every operator.
     */
    fun filter(query: String): List<User> {
        val filterQuery = StringUtils.stripAccents(query.lowercase(Locale.getDefault()))
        return operators!!.filter {
            val name = it.name.orEmpty()
            val operatorName = StringUtils.stripAccents(name.lowercase(Locale.getDefault()))
            operatorName.contains(filterQuery)
        }
    }
}
