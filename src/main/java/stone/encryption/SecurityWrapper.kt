package stone.encryption

import android.app.Application
import android.content.Context
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException
import stone.utils.encryption.EncryptionUtil

object SecurityWrapper {

    /**
     * Stays null until init runs; each later init call replaces the instance.
     */
    internal var encryptionUtil: EncryptionUtil? = null

    /**
     * Receives the application context and creates an Encryption Utility with this context and a MasterKey
     *
     * @param applicationContext The application context.
     * @exception InvalidParameterException if applicationContext is not an Application instance.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class
    )
    fun init(applicationContext: Context) {
        // The check runs first, so a non-Application context throws and leaves any earlier
        // encryptionUtil in place.
        if(applicationContext !is Application) throw InvalidParameterException("Parameter [applicationContext: Context] should be an Application instance.")
        encryptionUtil = EncryptionUtil(applicationContext)
        // If this throws, encryptionUtil still holds the new instance.
        encryptionUtil?.createMasterKey()
    }


}
