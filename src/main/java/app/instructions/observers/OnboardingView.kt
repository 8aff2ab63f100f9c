/*
 * Declares what an onboarding screen must support: messages, name and segment lists, and
 * dismissal.
 */
package app.instructions.observers

import com.priribex.meserhadashtv.data.segments.Segment

interface OnboardingView {
    fun showMessage(title: String, message: String)
    fun onDismiss()
    fun showNames(names: ArrayList<String>)
    fun showSegments(segments: ArrayList<Segment>)
}
