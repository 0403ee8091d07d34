/*
 * Immutable value holding one nullable md5 string, compared by value.
 */
package br.com.fenrelix.guichedriver.model

data class UserUpdateResponse(val md5: String?)
