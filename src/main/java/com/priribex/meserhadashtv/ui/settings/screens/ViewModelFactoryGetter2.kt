/*
 * A function object that returns the default ViewModel factory of the fragment's host activity.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Provides a [ViewModelProvider.Factory] from the [fragment]'s [requireActivity].
 */
@Suppress("ClassName")
class ViewModelFactoryGetter2(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * This is resolved on every call, and requireActivity throws while the fragment is detached.
     */
    override operator fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
