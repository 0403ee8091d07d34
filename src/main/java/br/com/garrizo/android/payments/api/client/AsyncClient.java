/*
 * Sends integer-coded requests to a bound service through a Messenger and routes replies back to a
 * subclass hook. The request Messenger exists only while connected. It is created in
 * onServiceConnected before the base class fires the connected callback, and it is cleared on
 * disconnect or unbind, which is what isBound reports. Every outgoing Message carries replyTo
 * pointing at a local Messenger, and that Messenger's handler passes each reply to
 * onMessageReceived.
 */
package br.com.garrizo.android.payments.api.client;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import br.com.garrizo.android.payments.api.exception.ClientException;

@Deprecated
public abstract class AsyncClient extends BaseClient {
	
	private Messenger mRequestService = null;
	private Messenger mResponseService = new Messenger( new ResponseHandler(this) );

	protected AsyncClient(ServiceBinder serviceBinder) {
		super( serviceBinder );
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Set before calling super so that a connected callback fired by the base class can
		// already send requests.
		mRequestService = new Messenger( service );
		super.onServiceConnected(name, service);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		super.onServiceDisconnected(name);
		mRequestService = null;
	}
	
	@Override
	public boolean isBound() {
		return mRequestService != null;
	}
	
	@Override
	public void unbind(Context context) {
		mRequestService = null;
		super.unbind(context);
	}
	
	protected void sendRequest( int action, Bundle requestData ) throws ClientException {
		Message reqMsg = createMessage(action);
		reqMsg.setData(requestData);
		
		sendRequest( reqMsg );
	}
	
	protected void sendRequest( int action ) throws ClientException {
		sendRequest( createMessage(action) );
	}
	
	private void sendRequest( Message message ) throws ClientException {
		// Without a request Messenger this fails at once with ClientException; a RemoteException
		// from send is also wrapped in ClientException.
		if ( !isBound() ) {
			throw new ClientException("Service is not bound.");
		}
		
		try {
			mRequestService.send( message );
		} catch (RemoteException e) {
			throw new ClientException(e.getMessage(), e);
		}
	}
	
	private Message createMessage( int action ) {
		// Taken from the global Message pool with no target handler; replyTo tells the service
		// where to send its answer.
		Message reqMsg = Message.obtain(null, action);
		reqMsg.replyTo = mResponseService;
		return reqMsg;
	}
	
	protected void onMessageReceived(Message msg) {
		Log.i("PaymentsAPI", "Message received, but handler not implemented. Override this method!");
	}
	
	private static class ResponseHandler extends Handler {
		private AsyncClient client;
		
		ResponseHandler(AsyncClient client) {
			this.client = client;
		}
		
		@Override
		public void handleMessage(Message msg) {
			client.onMessageReceived(msg);
		}
	}

}
