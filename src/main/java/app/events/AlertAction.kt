/*
 * Five kinds of alert-related action, as plain constants without data.
 */
package app.events

enum class AlertAction {
    MUTE_WARNING,
    TEST_SOUND,
    CLOSE_APP,
    REQUEST_PERMISSIONS,
    NO_CONNECTION
}
