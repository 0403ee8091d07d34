/*
 * Empty marker event; receiving it prompts a reread of the stored location flag.
 */
package br.com.fenrelix.guichedriver.settings

class LocationEnabledChangedEvent
