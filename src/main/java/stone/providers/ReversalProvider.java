/*
 * Background task that retries the reversal of each stored transaction whose status is WITH_ERROR.
 * After the inherited doInBackground succeeds, it queries the repository by status and reverses
 * each match. A feature toggle chooses between the asynchronous ReversionApi and the synchronous
 * CancellationHelper. The reversal is then recorded and the transaction saved. success is set from
 * a second query, and failures are collected in errorsList instead of being thrown.
 */
package stone.providers;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.revert.ReversionApi;

import java.util.HashMap;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.DeviceConnectionAbortedException;
import stone.helper.CancellationHelper;
import stone.helper.utils.CancellationData;
import stone.utils.DateUtils;
import stone.utils.FeatureTogglesFromSDK;

public class ReversalProvider extends BaseAuthProvider {

    public ReversalProvider(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // When the base step reports false, the current success value is returned unchanged;
        // otherwise the method returns null and reports through success and errorsList.
        if ((Boolean) super.doInBackground(params)) {
            try {
                HashMap<String, String> filters = new HashMap<>();

                // The status filter holds either the enum name or its ordinal, depending on the
                // data-container toggle.
                if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-data-container")) {
                    filters.put("status", TransactionStatusEnum.WITH_ERROR.name());
                } else {
                    filters.put("status", Integer.toString(TransactionStatusEnum.WITH_ERROR.ordinal()));
                }

                for (TransactionObject transactionObject : transactionRepository.findTransactionByFilter(filters)) {
                    if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                        // Reversion supplies the request conversion and the complete, error and
                        // abort callbacks.
                        BaseAuthProvider.Reversion reversion = new Reversion();

                        ReversionApi.Companion.get().revert(
                                reversion.fromTransactionObjectToReversionApiRequest(transactionObject),
                                reversion.getOnCompleteProvider(transactionObject),
                                reversion.getOnErrorProvider(),
                                reversion.getOnAbortProvider()
                        );

                        // Waits on the done-execution signal so that each asynchronous reversion
                        // finishes before the next transaction starts.
                        getDoneExecution().await();
                    } else {
                        CancellationHelper cancellationHelper = new CancellationHelper();
                        CancellationData cancellationData = cancellationHelper.getCancellationData(
                                cancellationHelper.cancelTransaction(getEnvironment(), transactionObject));

                        // Only Approved and TechnicalError change the status; any other response
                        // leaves the transaction status as it was.
                        if (cancellationData.getStatus() == ResponseCodeEnum.Approved) {
                            transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);
                            transactionObject.setCancellationDate(new DateUtils().now());
                        } else if (cancellationData.getStatus() == ResponseCodeEnum.TechnicalError) {
                            transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
                        }
                    }

                    // These repository calls run for each transaction, whichever path reverted it.
                    transactionRepository.createReversalRequiredIfNotExist(transactionObject);
                    transactionRepository.reversalRequest(transactionObject);
                    transactionRepository.update(transactionObject);
                }

                // The query is repeated, so success is true only if no WITH_ERROR transactions
                // remain.
                success = transactionRepository.findTransactionByFilter(filters).size() == 0;

            } catch (DeviceConnectionAbortedException connEx) {
                // An exception ends the loop, so later transactions are left unprocessed in this
                // run.
                errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);

            } catch (Exception ex) {
                ex.printStackTrace();
                errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            }
        } else {
            return success;
        }
        return null;
    }
}
