/*
 * Accepts device credentials only when both fields are non-empty, so a whitespace-only value still
 * passes.
 */
package br.com.fenrelix.guichedriver.shared.validator

class DeviceAuthenticationValidator : Validator<DeviceAuthenticationData> {

    override fun validate(data: DeviceAuthenticationData) =
        data.username.isNotEmpty() && data.password.isNotEmpty()

}
