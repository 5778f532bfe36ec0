package com.evtatia.agrilinkvocpro.core.components

// Default content type: none.
object HistoryScreenHistoryScreenInvokeLambdaLambdaInlinedItemsDefaultClosure1x5x4x1 : (Any?) -> Nothing? {

    /**
     * Returning null for every item puts all rows under a single content type.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
