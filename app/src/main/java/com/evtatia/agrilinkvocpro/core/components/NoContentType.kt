package com.evtatia.agrilinkvocpro.core.components

// Default content type: none.
object NoContentType : (Any?) -> Nothing? {

    /**
     * Returning null for every item puts all rows under a single content type.
     */
    override fun invoke(item: Any?): Nothing? {
        // Typed Nothing?, so this fits as the content-type lambda for any item type.
        return null
    }
}
