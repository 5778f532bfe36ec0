package com.evtatia.agrilinkvocpro.data

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The user's session as sign-in stores it; the token is empty until something stores one.
 */
class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    /**
     * The token is read once per collection, so later writes reach only collectors that start
     * afterwards.
     */
    val tokenFlow: Flow<String> = flow { emit(preferences.getString("token", "") ?: "") }
}
