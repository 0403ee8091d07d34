/*
 * Opens company configuration at launch: onCreate logs its own method name, starts
 * CompanyConfigurationActivity, then finishes.
 */
package br.com.fenrelix.guichedriver.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import br.com.fenrelix.guichedriver.settings.configuration.CompanyConfigurationActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack

class SplashActivity : AppCompatActivity() {

    private val log: LogBack = LogBack(SplashActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, CompanyConfigurationActivity::class.java))
        // Finishing drops the splash from the back stack, so back from configuration does not
        // return here.
        finish()
    }

}
