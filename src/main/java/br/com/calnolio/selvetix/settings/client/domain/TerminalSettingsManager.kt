package br.com.calnolio.selvetix.settings.client.domain

import android.content.Context

/**
 * Access to the terminal's settings for the given context.
 */
class TerminalSettingsManager(private val context: Context)
