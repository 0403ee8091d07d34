package br.com.garrizo.android.payments.api.provider;

import android.net.Uri;
import android.text.TextUtils;

import br.com.garrizo.android.payments.api.ApplicationInfo;
import br.com.garrizo.android.payments.api.Credentials;
import br.com.garrizo.android.payments.api.PaymentStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Parceler BEAN serialization moves data through getters and setters, so every field that must
 * cross a Parcel needs a public accessor pair.
 */
@Parcel(Parcel.Serialization.BEAN)
public class PaymentProviderRequest implements Cloneable {

    /**
     * These names become query parameter keys in getUriBuilder, so changing one changes the URI
     * that is sent.
     */
    protected static final String KEY_SOFTWARE_VERSION = "softwareVersion";
    protected static final String KEY_APPLICATION_ID = "applicationId";
    protected static final String KEY_SECRET_TOKEN = "secretToken";
    protected static final String KEY_START_DATE = "startDate";
    protected static final String KEY_FINISH_DATE = "finishDate";
    protected static final String KEY_STATUS = "status";
    protected static final String KEY_START_VALUE = "startValue";
    protected static final String KEY_FINISH_VALUE = "finishValue";
    protected static final String KEY_PAYMENT_ID = "paymentId";
    protected static final String KEY_LAST_DIGITS = "lastDigits";
    private String[] columns;
    /**
     * This list starts empty, not null, so a default request still appends the status parameter,
     * with an empty value.
     */
    private List<PaymentStatus> status = new ArrayList<>();
    private Date startDate;
    private Date finishDate;
    private BigDecimal startValue;
    private BigDecimal finishValue;
    private String lastDigits;
    private String paymentId;
    private ApplicationInfo applicationInfo;

    public PaymentProviderRequest(final ApplicationInfo applicationInfo,
                                  final Date finishDate) {
        this.applicationInfo = applicationInfo;
        this.finishDate = finishDate;
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so the default window is the seven days ending
        // at finishDate. finishDate must not be null here.
        this.startDate = new Date(finishDate.getTime() - 604800000L); //-7 dias
    }

    /**
     * The defaults are no application info and a window of the last seven days ending now.
     */
    public PaymentProviderRequest() {
        this(null, new Date());
    }

    /**
     * Retorna a data inicial para consulta
     *
     * @return a data inicial
     * @see #setStartDate(Date)
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Altera a data inicial
     *
     * @param startDate data inicial
     * @see #getStartDate()
     */
    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Retorna a data final para consulta
     *
     * @return a data final
     * @see #setFinishDate(Date)
     */
    public Date getFinishDate() {
        return finishDate;
    }

    /**
     * Altera a data final para consulta
     *
     * @param finishDate data final
     * @see #getFinishDate()
     */
    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Retorna a lista de status utilizada para consulta
     *
     * @return a lista de status
     * @see #setStatus(List)
     */
    public List<PaymentStatus> getStatus() {
        // This returns the list held by the request, so changes made through it change the query.
        return status;
    }

    /**
     * Altera a lista de status utilizada para consulta
     *
     * @param status lista de status
     * @see #getStatus()
     */
    public void setStatus(final List<PaymentStatus> status) {
        this.status = status;
    }

    /**
     * Retorna o valor inicial para consulta
     *
     * @return o valor inicial
     * @see #setStartValue(BigDecimal)
     */
    public BigDecimal getStartValue() {
        return startValue;
    }

    /**
     * Altera o valor inicial para busca
     *
     * @param startValue valor inicial
     * @see #getStartValue()
     */
    public void setStartValue(final BigDecimal startValue) {
        this.startValue = startValue;
    }

    /**
     * Retorna o valor final para consulta
     *
     * @return o valor final
     * @see #setFinishValue(BigDecimal)
     */
    public BigDecimal getFinishValue() {
        return finishValue;
    }

    /**
     * Altera o valor final para consulta
     *
     * @param finishValue valor final
     * @see #getFinishValue()
     */
    public void setFinishValue(final BigDecimal finishValue) {
        this.finishValue = finishValue;
    }

    /**
     * Retorna os digitos finais do cartão.
     *
     * @return digitos finais do cartão
     * @see #setLastDigits(String)
     */
    public String getLastDigits() {
        return lastDigits;
    }

    /**
     * Altera os digitos finais do cartão.
     *
     * @param lastDigits digitos finais do cartão
     * @see #getLastDigits()
     */
    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(final String[] columns) {
        this.columns = columns;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(final String paymentId) {
        this.paymentId = paymentId;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    /**
     * Retorna o Uri Builder referentes aos dados do request
     * @return o uri builder
     * @see Uri.Builder
     */
    public Uri.Builder getUriBuilder() {
        // The base builder comes from PaymentContract, and the filters are appended to it.
        return getUriBuilder(PaymentContract.getUriBuilder());
    }

    /**
     * Retorna o Uri Builder referentes aos dados do request
     *
     * @param builder um {@link Uri.Builder}
     * @return o uri builder
     * @see Uri.Builder
     */
    public Uri.Builder getUriBuilder(final Uri.Builder builder) {
        // Each filter is appended only when set, and unset ones are left out of the URI. When
        // applicationInfo is set, its credentials are dereferenced, so they must be present.
        if (applicationInfo != null) {
            builder.appendQueryParameter(KEY_SOFTWARE_VERSION, applicationInfo.getSoftwareVersion());
            Credentials credentials = applicationInfo.getCredentials();
            builder.appendQueryParameter(KEY_APPLICATION_ID, credentials.getApplicationId());
            builder.appendQueryParameter(KEY_SECRET_TOKEN, credentials.getSecretToken());
        }
        if (startDate != null) {
            // Dates are sent as epoch milliseconds.
            builder.appendQueryParameter(KEY_START_DATE, Long.toString(startDate.getTime()));
        }
        if (finishDate != null) {
            builder.appendQueryParameter(KEY_FINISH_DATE, Long.toString(finishDate.getTime()));
        }

        if (status != null) {
            // Statuses are sent as their ids joined by commas. For example, ids 1 and 3 give
            // "1,3". An empty list gives "", which is still appended. A null element throws here.
            List<Integer> list = new ArrayList<>(status.size());
            for (PaymentStatus paymentStatus : status) {
                list.add(paymentStatus.getId());
            }
            builder.appendQueryParameter(KEY_STATUS, TextUtils.join(",", list));
        }

        if (startValue != null) {
            // Values pass through double, so 10.50 is sent as "10.5".
            builder.appendQueryParameter(KEY_START_VALUE, Double.toString(startValue.doubleValue()));
        }

        if (finishValue != null) {
            builder.appendQueryParameter(KEY_FINISH_VALUE, Double.toString(finishValue.doubleValue()));
        }

        // TextUtils.isEmpty treats "" like null, so an empty value is never appended.
        if (!TextUtils.isEmpty(lastDigits)) {
            builder.appendQueryParameter(KEY_LAST_DIGITS, lastDigits);
        }

        if (!TextUtils.isEmpty(paymentId)) {
            builder.appendQueryParameter(KEY_PAYMENT_ID, paymentId);
        }
        return builder;
    }

    /**
     * Retorna uma versao clonada da instancia
     *
     * @return uma versao clonada da instancia
     * @see #internalClone(PaymentProviderRequest)
     */
    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public PaymentProviderRequest clone() {
        // The no-arg constructor sets default dates, and internalClone then overwrites them.
        return internalClone(new PaymentProviderRequest());
    }

    /**
     * Clona internamente
     *
     * @param request o request
     * @return o request com dados copiados da instancia
     */
    protected <T extends PaymentProviderRequest> T internalClone(final T request) {
        request.setStatus(status != null ? new ArrayList<>(status) : null);
        request.setStartDate(startDate != null ? (Date) startDate.clone() : null);
        request.setFinishDate(finishDate != null ? (Date) finishDate.clone() : null);
        request.setStartValue(startValue);
        request.setFinishValue(finishValue);
        request.setLastDigits(lastDigits);
        request.setPaymentId(paymentId);
        request.setApplicationInfo(applicationInfo);
        request.setColumns(columns);
        return request;
    }

}
