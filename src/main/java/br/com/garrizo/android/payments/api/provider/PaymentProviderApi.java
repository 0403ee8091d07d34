/*
 * Queries the payments content provider and turns the resulting cursor into Payment objects
 * through Payment.fromCursor.
 */
package br.com.garrizo.android.payments.api.provider;

import android.content.Context;

import br.com.garrizo.android.payments.api.Payment;
import br.com.garrizo.android.payments.api.exception.ClientException;

import java.util.List;

public class PaymentProviderApi extends BaseApi {

    /**
     * Private, so instances come only from create.
     */
    private PaymentProviderApi(Context context) {
    	super(context);
    }
    
    public static PaymentProviderApi create( Context context ) {
    	return new PaymentProviderApi(context);
    }

    public final List<Payment> findAll( PaymentProviderRequest request ) throws ClientException {
    	if ( request == null ) {
    		// A null request is rejected with a checked exception before any query runs.
    		throw new ClientException( "The request object is required!" );
    	}
    	
    	// The request supplies both the URI and the projection; no selection, selection arguments
    	// or sort order is passed.
    	return Payment.fromCursor( getContext().getContentResolver().query( request.getUriBuilder().build(), request.getColumns(), null, null, null ) );
    }

}
