/*
 * Views expose a mutable presenter of type T, read and assigned externally.
 */
package br.com.fenrelix.guichedriver.shared.arch

interface BaseView<T> {
    var presenter: T
}
