/*
 * Enumerates onboarding screens, each paired with a step number from one to six.
 */
package app.instructions.observers

enum class OnboardingStep(step: Int) {
    WELCOME_FRAGMENT(1),
    TERMS_FRAGMENT(2),
    PERMISSIONS_FRAGMENT(3),
    LOCATION_FRAGMENT(4),
    SOUND_FRAGMENT(5),
    FINISHED_FRAGMENT(6)
}
