/*
 * Captures a transaction that is already authorized and marks it captured in the repository.
 * doInBackground returns early with an error when the base checks fail, the transaction is null,
 * its status is neither APPROVED nor PARTIAL_APPROVED, or it is already captured. Only after those
 * checks does it send the capture through the auth module or through CaptureController. Only an
 * Approved response code sets the capture flag and saves the transaction. Any other code, an
 * IOException or any other exception adds an error and returns false.
 */
package stone.providers;

import android.content.Context;
import android.util.Log;

import br.com.calnolio.sdk.android.auth.capture.domain.CaptureApi;

import java.io.IOException;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.controllers.CaptureController;
import stone.database.transaction.TransactionObject;
import stone.providers.model.auth.capture.CaptureApiRequest;
import stone.utils.FeatureTogglesFromSDK;
import stone.utils.LogUtils;
import stone.utils.extensions.ExtExceptionKt;

public class CaptureTransactionProvider extends BaseAuthProvider {

    private CaptureController captureController;
    private TransactionObject transactionObject;

    public CaptureTransactionProvider(Context context, TransactionObject transactionObject) {
        super(context);
        this.captureController = new CaptureController();
        this.transactionObject = transactionObject;
    }

    @Override
    protected Object doInBackground(Object[] cmd) {
        // When the base checks fail, the transaction is marked WITH_ERROR and success is returned
        // unchanged.
        if (!(Boolean)super.doInBackground(cmd)) {
            this.transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            return success;
        }

        if (transactionObject == null) {
            this.errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
            Log.e(getTag(), "transactionObject must not be null");
            return false;
        }

        if (!transactionObject.getTransactionStatus().equals(TransactionStatusEnum.APPROVED) && !transactionObject.getTransactionStatus().equals(TransactionStatusEnum.PARTIAL_APPROVED)) {
            this.errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS);
            Log.e(getTag(), "Your can't capture a non approved or with error transaction");
            return false;
        }

        // Refuses a second capture of the same authorization.
        if (transactionObject.isCapture()) {
            this.errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
            Log.e(getTag(), "Transaction already captured");
            return false;
        }

        try {
            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                Capture capture = new Capture();

                CaptureApiRequest captureApiRequest =
                        capture.fromTransactionObjectToCaptureApiRequest(transactionObject);

                CaptureApi.Companion.get().capture(
                        captureApiRequest,
                        capture.getOnCompleteProvider(),
                        capture.getOnErrorProvider(),
                        capture.getOnAbortProvider()
                );

                getDoneExecution().await();
            } else {
                AcceptorCompletionAdviceResponse completionAdviceResponse = captureController.makeCompletionRequest(this.transactionObject);
                setResponseCodeEnum(completionAdviceResponse.data.responseData.transaction.responseCode);

                // An acceptor rejection is recorded and logged, but the response code check below
                // still decides the result, so ACCEPTOR_REJECTION can be added twice.
                if (completionAdviceResponse.acceptorRejection != null) {
                    this.errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                    LogUtils.loge(getTag(), completionAdviceResponse.acceptorRejection.rejection.additionalInformation);

                }
            }

            // Only Approved passes. A PartialApproved code counts as a rejection here, while
            // captureTransaction in BaseTransactionProvider accepts it.
            if (getResponseCodeEnum() != ResponseCodeEnum.Approved) {
                this.errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                return false;
            }

            this.transactionObject.setCapture(true);
            this.transactionRepository.update(this.transactionObject);
        } catch(IOException e) {
            // A broken pipe maps to PINPAD_CLOSED_CONNECTION; any other IOException is reported as
            // TIME_OUT.
            if (ExtExceptionKt.isBrokenPipe(e))
                this.errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            else
                this.errorsList.add(ErrorsEnum.TIME_OUT);

            LogUtils.logeInternal(getTag(), e.getMessage(), e);
            return false;
        } catch(Exception e) {
            this.errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            LogUtils.logeInternal(getTag(), e.getMessage(), e);
            return false;
        }

        // success is set only on this path, after the repository update has finished.
        success = true;

        return true;
    }

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Replaces the transaction used by a later doInBackground; it does not reset errorsList or
     * success.
     */
    public void setTransactionObject(TransactionObject transactionObject) {
        this.transactionObject = transactionObject;
    }
}
