/*
 * A ViewModel with no state or methods of its own.
 */
package app.location

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {

}
