package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model

data class NpkWithDay(
    val day: Int?,
    val date: String?,
    val soilTemperature: Number?,
    val soilHumidity: Number?,
    val soilConductivity: Number?,
    val soilPh: Number?,
    val soilNitrogen: Number?,
    val soilPhosphorus: Number?,
    val soilPotassium: Number?,
)
