/*
 * Turns Retrofit responses into user-facing Portuguese messages. convertResponseToString picks a
 * message from the response state, parsing any error body as JSON into DataModelError with Gson.
 * formatMessage then renders that error, falling back to dictionary to translate known error codes
 * when the body carries no text. getResponseUrl appends the request path that follows the .com.br
 * host, so the failing endpoint shows in the message. getErrorApplication and messageNotConnect
 * build messages for local exceptions and for lost connectivity, and the class holds no state.
 */
package br.com.fenrelix.guichedriver.shared.errorbackend

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class ResponseMessage {

    companion object {
        const val SUCCESS = "Sucesso"
        const val UNKNOWN_ERROR = "Desconhecido"
        const val INTERNAL_SERVER_ERROR = "Erro interno no servidor"
        const val APPLICATION_ERROR = "Erro na aplicação Android"
        const val UNKNOWN_URL = "URL desconhecida"
        const val NON_STANDARD_JSON = "JSON fora do padrão"
        const val CODE = "Code:"
        const val CHECK_CONNECTION = "Verifique sua conexão"
    }


    /**
     * Placeholder error used when the body is not valid JSON or cannot be mapped; its code
     * resolves to NON_STANDARD_JSON in dictionary.
     */
    private fun failureResponseBody(): DataModelError = DataModelError(NON_STANDARD_JSON, "failure-read.json")

    /**
     * Checks run in a fixed order: null, then status 500 or above, then success, then error body
     * parsing. Because the server-error check comes first, a 503 yields INTERNAL_SERVER_ERROR plus
     * the endpoint path without reading the body.
     */
    fun convertResponseToString(response: retrofit2.Response<*>?): String {

        if (response == null) {
            return "\n \n$UNKNOWN_ERROR"
        }

        if (response.code() >= 500) {
            return INTERNAL_SERVER_ERROR + "\n\n" + getResponseUrl(response)
        }

        if (response.isSuccessful) {
            return SUCCESS
        }

        return try {
            val errorBody = response.errorBody()
            // A missing error body becomes an empty string, which JSONObject rejects with
            // JSONException, so control lands in the outer catch.
            val error = JSONObject(errorBody?.string() ?: "")
            if (error.toString() != "") {
                try {
                    // If Gson fails here, the endpoint path is appended to the non-standard-JSON
                    // message; a successfully mapped error is shown without the path.
                    formatMessage(Gson().fromJson<DataModelError>(error.toString(), DataModelError::class.java))
                } catch (exception: Exception) {
                    formatMessage(failureResponseBody()) + getResponseUrl(response)
                }
            } else {
                getResponseUrl(response)
            }
        } catch (exception: JSONException) {
            formatMessage(failureResponseBody()) + getResponseUrl(response)
        }
    }

    fun getResponseUrl(response: retrofit2.Response<*>?) = if (response != null) {
        val url = response.raw().request().url().toString()
        if (url.contains(".com.br")) {
            "\n\n$CODE ${url.split(".com.br")[1]}"
        } else {
            "\n \n$UNKNOWN_URL"
        }
    } else {
        "\n \n$UNKNOWN_ERROR"
    }

    fun getErrorApplication(exception: String?): String =
            "\n$APPLICATION_ERROR \n \n $exception"

    /**
     * Server text wins when both text and code are present, and a code alone is translated through
     * dictionary. With no code, even if text exists, the result is UNKNOWN_ERROR.
     */
    private fun formatMessage(dataModelError: DataModelError?): String =
            when {
                dataModelError?.text != null && dataModelError.code != null ->
                    "${dataModelError.text} \n \n$CODE ${dataModelError.code} \n"
                dataModelError?.code != null ->
                    "${dictionary(dataModelError.code)}\n \n$CODE ${dataModelError.code} \n"
                else -> UNKNOWN_ERROR
            }

    /**
     * Maps backend error codes to fixed messages; any unlisted or null code yields UNKNOWN_ERROR.
     */
    private fun dictionary(code: String?) = when (code) {
        "track-travel.type_code_not_found" -> "type-code não encontrado"
        "track-travel.mac_required" -> "mac required to save track"
        "track-travel.stop_type.not_found" -> "Tipo de parada não encontrado."
        "user.access-denied" -> "Usuário não tem acesso para limpar banco"
        "login.invalid_username" -> "Usuário não encontrado, verifique o usuário informado."
        "login.wrong_password" -> "Senha incorreta, por favor verifique sua senha e tente novamente."
        "login.expiredPassword" -> "Senha expirada"
        "login.pos.non_existing_mac" -> "O seu computador não está autorizado a acessar o sistema"
        "auth.pos.invalid_ip" -> "O seu endereço IP não está autorizado a acessar o sistema"
        "authentication-service.login-user-disabled" -> "Usuário desativado"
        "authentication-service.onboard_pos_already_registered" ->
            "Dispositivo já está registrado. É necessário permitir um novo registro desse dispositvo."
        "auth.sales_unit_pos_diferent_sales_unit_user" -> "A agência do usuário é diferente da agência de acesso"
        "bpe-company.fail_to_load_data" -> "Falha ao carregar dados da empresa"
        "bpe-template.bpe_template_not_found" -> "bpe template not found. State"
        "bpe-stock.fail_to_load_data" -> "Falha ao obter dados"
        "transaction.failed" -> "Falha na transação"
        "ticket.origin_required" -> "Origem é obrigatória"
        "ticket.destination_required" -> "Destino é obrigatório"
        "ticket.price_required" -> "Preço é obrigatório"
        "ticket.icms_price_required" -> "ICMS é obrigatório"
        "ticket.service_travel_required" -> "Serviço é obrigatório"
        "ticket.ticket_type_required" -> "Tipo de venda é obrigatório"
        "ticket.seat_type_required" -> "Tipo de assento obrigatório"
        "ticket.sale_date_required" -> "Data de venda é obrigatória"
        "ticket.expire_date_required" -> "Data de expiração obrigatória"
        "ticket.seller_required" -> "Vendedor é obrigatório"
        "ticket.payment_type_required" -> "Tipo de pagamento é obrigatório"
        "ticket.bpe_xml_required" -> "XML do BPe é obrigatório"
        "ticket.fiscal_serie_required" -> "Série fiscal obrigatória"
        "ticket.fiscal_number_required" -> "Número fiscal obritagório"
        "onboard.price_less_then_zero" -> "(mensagem variavel)"
        "onboard.save-passengers-boarded-ckeckin" -> "Não foi possível atualizar passageiros para o status de embarcado"
        "onboard.get-users" -> "Falha na busca de usuários para o Guichê Estrada."
        "onboard.passengers-check-in" -> "Falha na busca de passageiros para check-in"
        "onboard.ticket_type_not_configured" -> "Não foi configurado nenhum Tipo Ticket para o onboard"
        "onboard.service_travel_is_opened_today" -> "ServiceTravelID"
        "failure-read.json" -> NON_STANDARD_JSON
        "avoided.duplication" -> "Duplicado"
        "error_to_get_onboard_company" -> "Falha ao obter dados da empresa"
        "onboard-tracking.service_travel.is_null" -> "Serviço não informado."
        "onboardsale-service.get-onboard-batch-sale-page-size.is-zero" -> "A quantidade de registros a serem retornandos está configurado como zero."
        else -> UNKNOWN_ERROR
    }


    fun messageNotConnect() = CHECK_CONNECTION

}
