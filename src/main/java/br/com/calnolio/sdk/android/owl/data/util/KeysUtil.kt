/*
 * Keeps the SendGrid authorization value in process-wide mutable state. setApiKey stores the key
 * with a Bearer prefix added, and getApiKey throws IllegalStateException while the stored value is
 * empty.
 */
package br.com.calnolio.sdk.android.owl.data.util

import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

internal object KeysUtil{
    private var SENDGRID_API_KEY = ""

    fun getApiKey(shippingType: ShippingType):String{
        return when(shippingType){
            ShippingType.SENDGRID_HTML -> SENDGRID_API_KEY.also{
                if(it.isEmpty()){
                    error("Attempting SendGrid API call but did not set api authentication key previously: use OwlProvider.setApiKey with a non empty value")
                }
            }
        }
    }

    fun setApiKey(shippingType: ShippingType, key:String){
        when(shippingType){
            ShippingType.SENDGRID_HTML -> SENDGRID_API_KEY = validateKeyBearer(key)
            else -> {}
        }
    }

    // Prefixes non-empty keys with "Bearer " unless already present
    private fun validateKeyBearer(key: String):String{
        // For example, "abc" becomes "Bearer abc" and "Bearer abc" is kept as it is. An empty key
        // stays empty, so getApiKey still throws.
        return if(key.take(7) == "Bearer " || key.isEmpty()){
            key
        }else{
            "Bearer $key"
        }
    }
}
