package br.com.calnolio.sdk.android.owl.data.model

/**
 * Values a SendGrid dynamic template is filled with; each kind of e-mail has its own subclass,
 * serialized field by field.
 */
abstract class DynamicTemplateData
