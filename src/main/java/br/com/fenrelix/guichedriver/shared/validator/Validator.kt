/*
 * Shared contract for the validators: validate returns true when the data is accepted.
 */
package br.com.fenrelix.guichedriver.shared.validator

interface Validator<T> {
    fun validate(data: T): Boolean
}
