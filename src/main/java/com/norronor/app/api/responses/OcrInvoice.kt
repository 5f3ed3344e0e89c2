/*
 * Nullable preTaxAmount, purchaserName and invoiceDate strings, any of which may be absent.
 */
package com.norronor.app.api.responses

data class OcrInvoice(
    val preTaxAmount: String?,
    val purchaserName: String?,
    val invoiceDate: String?
)
