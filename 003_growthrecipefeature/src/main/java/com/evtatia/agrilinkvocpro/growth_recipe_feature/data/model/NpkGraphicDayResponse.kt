/*
 * Response envelope whose data maps string keys to lists of daily readings; every field is
 * nullable.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model

data class NpkGraphicDayResponse(
    val data: Map<String, List<NpkWithDay>>?,
    val statusCode: Int?,
    val message: String?
)
