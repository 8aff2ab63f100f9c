package com.priribex.meserhadashtv.ui.settings.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the default [CreationExtras] of the [fragment]'s [requireActivity].
 * The producer passed in is not consulted.
 */
@Suppress("ClassName", "UNUSED_PARAMETER")
class CreationExtrasGetter3(
    producer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Ignores the producer and reads the activity's default extras on every call; throws when
     * detached.
     */
    override operator fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}
