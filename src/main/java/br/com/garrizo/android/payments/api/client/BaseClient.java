/*
 * Binds to a remote service through a pluggable ServiceBinder and relays connection events to an
 * optional OnConnectionCallback. bind stores the callback. If isBound already holds, it reports
 * connected at once; otherwise it delegates to the ServiceBinder, which receives this object as
 * the ServiceConnection. The nested binders build the binding Intent in three ways: by explicit
 * component, by action limited to one package, or by action with the package looked up from
 * installed services on first use.
 */
package br.com.garrizo.android.payments.api.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import br.com.garrizo.android.payments.api.exception.ServiceNotFoundException;

import java.util.List;

@Deprecated
public abstract class BaseClient implements ServiceConnection, Client {
	
	private OnConnectionCallback mConnectionCallback;
	private ServiceBinder mBinder;
	
	protected BaseClient(ServiceBinder serviceBinder) {
		mBinder = serviceBinder;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d("PaymentsAPI", "Connected to " + name);
		dispatchOnConnectedCallback();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d("PaymentsAPI", "Disconnected to Service");
		// true marks a disconnect reported by the system, as opposed to the false passed from
		// unbind.
		dispatchOnDisconnectedCallback( true );
	}
	
	public boolean bind( Context context, OnConnectionCallback connectionCallback ) {
		mConnectionCallback = connectionCallback;
		return internalBind( context );
	}
	
	/**
	 * Keeps any callback stored by an earlier call to the two-argument bind.
	 */
	public boolean bind( Context context ) {
		return internalBind( context );
	}
	
	private boolean internalBind( Context context ) {
		// When already bound, no new bind is made: the callback fires again synchronously and true
		// is returned.
		if ( isBound() ) {
			dispatchOnConnectedCallback();
			return true;
		}
		
		return mBinder.bind( context, this );
	}
	
	@Override
	public void unbind( Context context ) {
		try {
			// Any exception from unbindService is logged rather than thrown, and the finally block
			// still notifies onDisconnected(false).
			context.unbindService(this);
		} catch ( Exception ex ) {
			Log.e("PaymentsAPI", ex.getMessage(), ex);
		} finally {
			dispatchOnDisconnectedCallback( false );
		}
	}
	
	private void dispatchOnConnectedCallback() {
		// Reads the field into a local first so that the null check and the call use the same
		// reference.
		OnConnectionCallback callback = mConnectionCallback;
		if ( callback != null ) {
			callback.onConnected();
		}
	}
	
	private void dispatchOnDisconnectedCallback( boolean killed ) {
		OnConnectionCallback callback = mConnectionCallback;
		if ( callback != null ) {
			callback.onDisconnected( killed );
		}
	}
	
	public static interface ServiceBinder {
		
		boolean bind( Context context, ServiceConnection connection );
		
	}
	
	public static abstract class BaseServiceBinder implements ServiceBinder {
		
		@Override
		public boolean bind(Context context, ServiceConnection connection) {
			Intent service = getIntent( context );
			// BIND_AUTO_CREATE creates the service if needed; the returned boolean is passed back
			// as the result of bind.
			return context.bindService(service, connection, Context.BIND_AUTO_CREATE);
		}
		
		protected abstract Intent getIntent( Context context );

	}
	
	public static class ComponentNameServiceBinder extends BaseServiceBinder {

		String packageName;
		String serviceName;

		@Override
		protected Intent getIntent(Context context) {
			Intent intent = new Intent();
			intent.setComponent( new ComponentName(packageName, serviceName ) );
			
			return intent;
		}
		
		public ComponentNameServiceBinder(String packageName, String serviceName) {
			this.packageName = packageName;
			this.serviceName = serviceName;
		}

	}
	
	public static class ActionServiceBinder extends BaseServiceBinder {
		String packageName;
		String action;
		
		public ActionServiceBinder(String packageName, String action) {
			this.packageName = packageName;
			this.action = action;
		}
		
		@Override
		protected Intent getIntent(Context context) {
			Intent intent = new Intent(action);
			intent.setPackage(packageName);
			return intent;
		}
	}
	
	public static class PackageResolveServiceBinder extends ActionServiceBinder {
		
		Intent intent;
		public PackageResolveServiceBinder(Intent intent, String action) {
			// Starts with an empty package name so that the first getIntent call resolves it.
			super("", action);
			this.intent = intent;
		}
		
		@Override
		protected Intent getIntent(Context context) {
			// Resolution runs only while packageName is empty. The package of the first matching
			// service is cached in the field and reused by the parent's action-based intent.
			if (TextUtils.isEmpty(this.packageName)) {
				List<ResolveInfo> resolved = context.getPackageManager().queryIntentServices(intent, 0);
				if (resolved == null || resolved.isEmpty()) {
					throw new ServiceNotFoundException();
				}
				
				packageName = resolved.get(0).serviceInfo.packageName;
			}
			return super.getIntent(context);
		}
	}

}
