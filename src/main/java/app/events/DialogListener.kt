/*
 * Callback through which a confirmation dialog reports its outcome to its host.
 */
package app.events

/**
 * Receives the choice made in a ConfirmDialog: onAction with the dialog's action, or cancel.
 */
interface DialogListener {
    fun onAction(dialogType: AlertAction)
    fun cancel()
}
