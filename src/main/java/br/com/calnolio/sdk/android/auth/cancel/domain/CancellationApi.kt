package br.com.calnolio.sdk.android.auth.cancel.domain

import br.com.calnolio.sdk.android.auth.cancel.di.CancellationComponent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import java.io.IOException

/**
 * Interface que especifica as possíveis operações de integração com a API de cancelamento.
 */
interface CancellationApi {
    /**
     * Realiza o cancelamento de uma transação anteriormente aprovada.
     *
     *  @param apiCancellationRequest Objeto com dados para cancelamento de uma transação aprovada.
     *  @param onComplete Processa o resultado da execução de cancelamento da transação.
     *  @param onError Processa o resultado da execução de cancelamento da transação com precessamento com erro.
     *  @param onAbort Processa o resultado da execução de cancelamento da transação quando a mesma é abortada.
     *
     *  @throws IOException
     *  @see ApiCancellationRequest
     *  @see Result
     */
    @Throws(IOException::class)
    fun cancel(
        apiCancellationRequest: ApiCancellationRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    )


    /**
     * Realiza a conexão com a API de cancelamento prepada para requisição.
     * Conexão é necessária para executar o cancelamento de uma transação aprovada pela [cancel].
     *
     * @param onComplete Processa o resultado da execução do connect com segurança de que a conexão está liberada.
     * @param onError Processa o resultado negativo da execução do connect com segurança de que a conexão está liberada.
     * @param onAbort Processa o resultado da execução do connect quando o mesmo é abortado.
     *
     * @see CancellationConnectionEvent
     */
    fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    )


    /**
     * Realiza desconexão da API.
     */
    fun disconnect()

    /**
     * Construtor estático para poder usar a API.
     * Nessa implementação é criada uma instância de [CancellationApiImpl].
     */
    companion object {
        // Returns a new CancellationApiImpl on every call. All of them wrap the same lazily
        // created repository from CancellationComponent, so they share its HTTP client and parser.
        fun get(): CancellationApi {
            return CancellationApiImpl(CancellationComponent.cancellationRepository)
        }
    }
}
