package stone.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import stone.application.enums.Action;
import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneActionCallback;
import stone.application.interfaces.StoneCallbackInterface;
import stone.providers.validations.Validation;

/**
 * Base for SDK tasks. Subclasses do the work and set success, and onPostExecute then reports to
 * the internal callbacks and connectionCallback.
 */
public abstract class RequestAsyncTaskAbstract extends AsyncTask<Object, Object, Object> {

    private final String TAG = this.getClass().getName();
    /**
     * Dialog box.
     */
    protected ProgressDialog dialog;
    /**
     * Dialog message.
     */
    private String dialogMessage;
    /**
     * Dialog title.
     */
    private String dialogTitle;



    /**
     * Milliseconds in one second.
     */
    protected int SECOND = 1000;
    protected boolean success = false;
    protected final List<ErrorsEnum> errorsList;
    protected final List<Throwable> throwableList = new ArrayList<>();
    /**
     * Work in background.
     */
    private boolean workInBackground = true;
    /**
     * Application context.
     */
    private Context context;
    private List<Validation> poolOfValidations = new ArrayList<>();
    protected StoneCallbackInterface connectionCallback;
    /**
     * Method to be invoked as callback before start the AsyncTask execution.
     */
    protected Function0<Unit> onStartCallback = null;
    /**
     * Method to be invoked as callback whenever the AsyncTask execution finish
     * successful.
     */
    protected Function0<Unit> onSuccessCallback = null;
    /**
     * Method to be invoked as callback whenever the AsyncTask execution finish
     * with error.
     */
    protected Function1<List<ErrorsEnum>, Unit> onErrorCallback = null;

    public RequestAsyncTaskAbstract(Context context) {
        this.context = context;
        this.errorsList = new ArrayList<>();
    }

    /**
     * The given list is used as-is, not copied, and onPreExecute clears it at every start.
     */
    public RequestAsyncTaskAbstract(Context context, List<ErrorsEnum> errorsList) {
        this.errorsList = errorsList;
        this.context = context;
    }

    private void performsInternalCallbackStart() {
        if(onStartCallback != null)
            onStartCallback.invoke();
    }

    private void performsInternalCallbackSuccess() {
        if(onSuccessCallback != null)
            onSuccessCallback.invoke();
    }

    private void performsInternalCallbackError() {
        if(onErrorCallback != null)
            onErrorCallback.invoke(this.errorsList);
    }

    /**
     * The start callback runs before the error lists are cleared.
     */
    @Override
    protected void onPreExecute() {
        LogUtils.logdInternal(TAG,"onPreExecute");
        super.onPreExecute();
        performsInternalCallbackStart();
        errorsList.clear();
        throwableList.clear();
        // The dialog appears only when workInBackground is false, which useDefaultUI(true) or
        // setWorkInBackground(false) sets, and only when a context is set.
        if (isDefaultUI() && getContext() != null) {
            dialog = ProgressDialog.show(
                    getContext(),
                    getDialogTitle(),
                    getDialogMessage(),
                    false,
                    false
            );
        }
    }

    /**
     * Runs the validations, recording an error if any fails.
     *
     * @param strings Input information (No used).
     */
    @Override
    protected Object doInBackground(Object[] strings) {
        LogUtils.logdInternal(TAG,"doInBackground()");
        // A failed validation records its error here, and onPostExecute reports it unless a
        // subclass sets success.
        isReadyToRun();
        return null;
    }

    /**
     * Returns the dialog box message.
     *
     * @return String.
     */
    public String getDialogMessage() {
        LogUtils.logdInternal(TAG,"getDialgoMessage()");
        return this.dialogMessage;
    }

    /**
     * Configures the message of dialog box.
     *
     * @param dialogMessage String.
     */
    public void setDialogMessage(String dialogMessage) {
        LogUtils.logdInternal(TAG,"setDialogMessage()");
        this.dialogMessage = dialogMessage;
    }

    /**
     * Returns the dialog box title.
     *
     * @return String.
     */
    public String getDialogTitle() {
        LogUtils.logdInternal(TAG,"getDialogTitle()");
        return this.dialogTitle;
    }

    /**
     * Configures the dialog box title.
     *
     * @param dialogTitle String.
     */
    public void setDialogTitle(String dialogTitle) {
        LogUtils.logdInternal(TAG,"setDialogTitle()");
        this.dialogTitle = dialogTitle;
    }

    /**
     * Shows if the asynctask will communicate with the dialog box.
     *
     * @return boolean.
     */
    public boolean isDefaultUI() {
        LogUtils.logdInternal(TAG,"setDialogTitle()");
        return !workInBackground;
    }

    /**
     * Inverts the flag: showing the default UI means not working in background.
     */
    public void useDefaultUI(boolean show) {
        this.workInBackground = !show;
    }

    /**
     * Shows if the asynctask works in background.
     *
     * @return boolean.
     */
    public boolean isWorkInBackground() {
        return workInBackground;
    }
    /**
     * Configures if the asynctask will communicate with the dialog box.
     *
     * @param workInBackground
     */
    public void setWorkInBackground(boolean workInBackground) {
        this.workInBackground = workInBackground;
    }

    /**
     * Returns the application context.
     *
     * @return Context.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * This method is executed after the asyntask method execution.
     *
     * @param o Some received response.
     */
    @Override
    protected void onPostExecute(Object o) {
        LogUtils.logdInternal(TAG,"onPostExecute");
        super.onPostExecute(o);

        // The dialog is closed before callbacks run, so callbacks can start new UI.
        tryCloseDialog();
        callStoneCallBack();
    }

    /**
     * Only the success flag decides the outcome. The internal callback always fires before
     * connectionCallback.
     */
    protected void callStoneCallBack() {
        LogUtils.logdInternal(TAG,"callStoneCallBack");
        if (connectionCallback != null) {
            if (success) {
                performsInternalCallbackSuccess();
                connectionCallback.onSuccess();
            } else {
                performsInternalCallbackError();
                connectionCallback.onError();
            }
        }
    }

    /**
     * Performs the process whenever exists an update in dialog box.
     *
     * @param values Values to be updated.
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        LogUtils.logdInternal(TAG,"onProgressUpdate()");
        super.onProgressUpdate(values);
        // values[0] is cast to String, so progress must be published with a String first.
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.setMessage((String) values[0]);
    }

    /**
     * Exceptions from dismiss are swallowed, e.g. when the window has already gone.
     */
    protected void tryCloseDialog() {
        LogUtils.logdInternal(TAG,"tryCloseDialog()");
        try {
            if (this.dialog != null)
                if (this.dialog.isShowing())
                    this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the interface used to communicate with the main thread.
     *
     * @return StoneCallbackInterface
     */
    public StoneCallbackInterface getConnectionCallback() {
        return connectionCallback;
    }

    /**
     * Accepting StoneActionCallback lets sendAction deliver status changes to it.
     */
    public void setConnectionCallback(StoneActionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * Configures the interface to communicates the main thread.
     *
     * @param connectionCallback StoneCallbackInterface
     */
    public void setConnectionCallback(StoneCallbackInterface connectionCallback) {
        this.connectionCallback = connectionCallback;
    }



    protected void sendAction(Action action) {
        LogUtils.logdInternal(TAG,"SendAction()");
        if (connectionCallback instanceof StoneActionCallback) {
            ((StoneActionCallback) connectionCallback).onStatusChanged(action);
        }
    }

    public List<ErrorsEnum> getListOfErrors() {
        return errorsList;
    }

    public List<Throwable> getThrowableList() {
        return throwableList;
    }

    public boolean theListHasError(ErrorsEnum type) {
        for (int i = 0; i < errorsList.size(); i++) {
            if (errorsList.get(i) == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs in chunks of 1000 characters, e.g. 2500 characters become 0-1000, 1000-2000 and
     * 2000-2500. An exact multiple of 1000 ends with an empty chunk.
     */
    public void showLongMessagesInLogcat(String log) {
        final int min = 1000;
        final int max = log.length() / min;
        for (int i = 0; i <= max; i++) {
            final int i1 = i * min;
            int i2 = ((i + 1) * min);
            if (i2 > log.length()) {
                i2 = log.length();
            }
            Log.d("LongMessage", log.substring(i1, i2));
        }
    }

    protected void checkTheError() {

        // With no pinpad registered the failure is reported as not found, otherwise as an I/O
        // error.
        if (Stone.getPinpadListSize() <= 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
        } else {
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD);
        }
    }

    /**
     * Runs on the shared thread pool, so tasks can run in parallel instead of one after another.
     */
    public void execute() {
        super.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call appends exactly one error. Codes not listed map to UNKNOWN_ERROR.
     */
    protected void discoverError(int error) {
        switch (error) {
            case 12:
                errorsList.add(ErrorsEnum.TIME_OUT);
                break;
            case 13:
                errorsList.add(ErrorsEnum.OPERATION_CANCELLED_BY_USER);
                break;
            case 68:
                errorsList.add(ErrorsEnum.CANT_READ_CHIP_CARD);
                break;
            case 61:
                errorsList.add(ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION);
                break;
            case 80:
                errorsList.add(ErrorsEnum.MIFARE_MULTI_CARD_DETECTED);
                break;
            case 70:
                errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
                break;
            case 42:
                errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
                break;
            case 60:
                errorsList.add(ErrorsEnum.CARD_REMOVED_BY_USER);
                break;
            default:
                errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
        }
    }

    /**
     * adds the validation in the pool of validations.
     * @param validation Value must be not null.
     */
    protected void addValidation(Validation validation){
        poolOfValidations.add(validation);
    }

    /**
     * Validates the pool of validations, adding the errors in errorsList obj.
     * @return True: a list of validations is valid. False: 1 or more validations are invalid.
     */
    protected boolean isReadyToRun() {
        // Stops at the first failing validation, so only its error is recorded. An empty pool
        // always passes.
        for(Validation validation : poolOfValidations){

            if(validation.isValid() == false){
                errorsList.add(validation.error());
                return false;
            }
        }
        return true;
    }

    /**
     * The message goes to the dialog through onProgressUpdate, and the action only to a
     * StoneActionCallback.
     */
    protected void callPublishProgressSendAction(String progressMessage,Action action){
        publishProgress(progressMessage);
        sendAction(action);
    }
}
