/*
 * Choices for the more-options screen; the adapter and presenter branch on each constant.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more

enum class Option {
    STOP
}
