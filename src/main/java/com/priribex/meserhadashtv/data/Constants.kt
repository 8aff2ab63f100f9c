/*
 * App-wide compile-time values: a scale animation duration, an instructions request interval and a
 * flag enabling that timer, plus string tags and screen keys.
 */
package com.priribex.meserhadashtv.data

object Constants {

    const val SCALE_ANIM_DURATION = 200L
    const val INSTRUCTIONS_REQUEST_TIMER = 30000L
    const val INSTRUCTION_TIMER_ENABLED = true
    const val NETWORK_CONNECTION_TAG = "NETWORK_CONNECTION_TAG"
    const val NOTIFICATIONS_TAG = "NOTIFICATIONS_TAG"
    const val LOCATION_TAG = "LOCATION_TAG"
    const val DASHBOARD_SCREEN = "DASHBOARD_SCREEN"
    /**
     * The key's value is "ALERT", not its name, so string comparisons must use that value.
     */
    const val INSTRUCTIONS_SCREEN = "ALERT"
    const val LOCATION_ONBOARDING = "LOCATION_ONBOARDING"
    const val INSTRUCTIONS_TAG = "INSTRUCTIONS_TAG"
    const val SETTINGS_SCREEN  = "SETTINGS_SCREEN"
    const val DASHBOARD_TAG = "DASHBOARD_TAG"

}
