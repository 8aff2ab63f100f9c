/*
 * A function object that returns the host activity's ViewModelStore, for activity-scoped view
 * models.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides an [ViewModelStore] from the [fragment]'s
 * [requireActivity].
 */
@Suppress("ClassName")
class ViewModelStoreGetter3(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * This throws if the fragment has no activity at call time.
     */
    override operator fun invoke() = fragment.requireActivity().viewModelStore
}
