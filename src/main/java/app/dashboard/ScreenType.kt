/*
 * Names the two dashboard screens: the main one and settings.
 */
package app.dashboard

enum class ScreenType {
    MAIN_SCREEN,
    SETTINGS_SCREEN
}
