/*
 * Text styles for writeString, which defaults to NORMAL.
 */
package br.com.fenrelix.guichedriver.printing

enum class TextStyle {
    NORMAL,
    BOLD,
    MINIFONT,
    MINIFONT_BOLD
}
