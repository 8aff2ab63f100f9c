/*
 * Walks the user through choosing a location in up to two steps. First a city is picked from a
 * horizontal list of top-level segments. If that segment is a parent, a street is then picked from
 * a list of names and a street number is typed. The callbacks showSegments and showNames fill the
 * lists, and text watchers filter whichever adapter the single RecyclerView holds at the time.
 * currentStep, the selected names and streetNumber are shared by the click handlers, watchers and
 * advanceStep, which chooses between error styling, the street step and submitting. A submit
 * writes fullAddress through OnboardingLogic, and showMessage then returns to the dashboard.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.segments.Segment
import app.ui.binding.LoginLayoutBinding
import app.cities.CityNameAdapter
import app.cities.SegmentAdapter
import app.dashboard.ScreenType
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.instructions.observers.OnboardingLogic
import app.instructions.observers.OnboardingView
import app.settings.segments.SegmentListLoader
import app.ui.settings.listeners.LocationBackListener
import app.ui.settings.listeners.LocationEnableRunnable
import app.ui.settings.listeners.LocationFocusChangeListener
import app.ui.settings.listeners.LocationFocusListener
import app.ui.settings.listeners.LocationHomeClickListener
import app.ui.settings.listeners.LocationMainScreenListener
import app.ui.settings.listeners.LocationResetWatcher
import app.ui.settings.listeners.LocationSearchEditorListener
import app.ui.settings.listeners.LocationSearchFocusListener
import app.ui.settings.listeners.LocationSettingsScreenListener
import app.ui.settings.listeners.LocationValidWatcher
import app.alert.AppPreferences
import app.alert.AppPreferences.AppLanguage
import app.location.InstructionsViewModel
import app.location.LocationViewModel
import app.location.MenuViewModel
import app.location.SegmentsViewModel
import java.util.Locale
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.hideKeyboard
import app.util.isAsciiLetters

/**
 * Serves as its own listener for segment and street-name clicks, loader results, onboarding view
 * callbacks and dialog actions, so every callback reads and writes the fields below.
 */
class LocationSettingsFragment : Fragment(R.layout.fragment_location_settings), SegmentAdapter.OnSegmentClickListener, SegmentListLoader.SegmentsListener,
    OnboardingView, CityNameAdapter.OnCityNameClickListener, DialogListener {

    /**
     * Set by ContinueClickListener to the street text, a space and the street number, for example
     * "Main" and "12" give "Main 12". When there are no street fields it is just " ", which still
     * counts as non-empty.
     */
    @JvmField var fullAddress = ""
    /**
     * 1 means the city step; advanceStep raises it to 2 once a city is confirmed.
     */
    @JvmField var currentStep = LocationSettingsFragment.DEFAULT_STEP
    /**
     * Mirrors the street-number field through StreetNumberWatcher. It is null or empty while the
     * field is blank.
     */
    @JvmField var streetNumber: String? = null
    /**
     * Street names from showNames. It starts empty, so the first streetsAdapter lists nothing
     * until names arrive.
     */
    private var streetNames: ArrayList<String> = arrayListOf()
    private lateinit var streetsAdapter: CityNameAdapter

    /**
     * Activity-scoped, so the menu state set here is shared with other screens of the same
     * activity.
     */
    val navigationViewModel: MenuViewModel by activityViewModels()
    val menuViewModel: MenuViewModel get() = navigationViewModel

    private lateinit var citiesAdapter: SegmentAdapter
    /**
     * Holds only the deduplicated top-level segments kept by showSegments; onSegmentClicked checks
     * city choices against it.
     */
    val cities = arrayListOf<Segment>()
    private val segmentsViewModel: SegmentsViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    private val instructionsViewModel: InstructionsViewModel by activityViewModels()
    var selectedCityName: String? = null
    var selectedStreetName: String? = null
    /**
     * Created in onViewCreated. advanceStep, onSegmentClicked and the submit path all rely on it
     * having been set first.
     */
    private lateinit var onboardingLogic: OnboardingLogic
    var confirmedCityName = ""
    /**
     * Once set it is never cleared in this class, so onDismiss shows the dialog at most once per
     * fragment instance.
     */
    private var errorDialog: ConfirmDialog? = null

    /**
     * Enabled from the start, and registered with viewLifecycleOwner so it is removed with the
     * view. Back always leaves for the dashboard instead of popping the back stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigationViewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            findNavController()
                .navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    lateinit var binding: LoginLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated here and bound with LoginLayoutBinding. The id passed to the
        // Fragment constructor is not used, because this method is overridden.
        val view = inflater.inflate(R.layout.fragment_location_settings, container, false)
        binding = LoginLayoutBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy shadows the property for the rest of the method.
        val binding = binding!!
        binding.ivAlert.visibility = View.GONE
        binding.tvScreenSubText2.visibility = View.VISIBLE
        binding.tvScreenSubText2.text = getString(R.string.location_effaction_explain_text)
        binding.etLocation.hint = getString(R.string.city_selection)
        // Built over the still-empty streetNames list; showNames swaps in a new adapter once names
        // load.
        streetsAdapter = CityNameAdapter(streetNames, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Read once here to choose the D-pad focus layout below.
        val appLanguage = AppPreferences.getLocale(requireContext())

        // Constructed with this fragment as its SegmentsListener; the instance itself is not kept.
        SegmentListLoader(requireContext(), viewLifecycleOwner, instructionsViewModel, this)

        onboardingLogic = OnboardingLogic(requireContext(), segmentsViewModel, viewLifecycleOwner, this, locationViewModel, instructionsViewModel)
        // The segment list arrives later through the view callbacks, which call setupCitiesList.
        // Until then loadingContainer stays visible and citiesAdapter is unset.
        onboardingLogic.loadSegments()

        binding.btnBackText.enableFocusHighlight()
        binding.btnBackText.setOnClickListener(LocationHomeClickListener(this))

        binding.btnExitApp.enableFocusHighlight()
        binding.btnExitApp.setOnClickListener(LocationBackListener(this))

        binding.etLocation.requestFocus()
        binding.btnAlertsAndNews.enableFocusHighlightWithListener(true)
        binding.btnSettings.enableFocusHighlightWithListener(true)

        binding.btnAlertsAndNews.setOnClickListener(LocationMainScreenListener(this))
        binding.btnSettings.setOnClickListener(LocationSettingsScreenListener(this))

        binding.btnContinue.setOnClickListener(ContinueClickListener())
        binding.btnContinue.enableFocusHighlightWithListener(true)

        binding.etStreetNumber.addTextChangedListener(StreetNumberWatcher())

        // The two branches mirror left and right neighbours. Edge views point to themselves
        // (btnExitApp on the left, btnContinue on the right in this branch), so D-pad focus stops
        // at them instead of wrapping.
        if(appLanguage == AppLanguage.en_US || appLanguage == AppLanguage.ru_RU) {
            binding.btnBackText.nextFocusDownId = binding.etLocation.id
            binding.btnBackText.nextFocusRightId = binding.etLocation.id
            binding.btnBackText.nextFocusLeftId = binding.btnAlertsAndNews.id

            binding.btnExitApp.nextFocusUpId = binding.btnSettings.id
            binding.btnExitApp.nextFocusRightId = binding.btnContinue.id
            binding.btnExitApp.nextFocusLeftId = binding.btnExitApp.id

            binding.etLocation.nextFocusLeftId = binding.btnSettings.id

            binding.etStreetLocation.nextFocusRightId = binding.etStreetNumber.id
            binding.etStreetLocation.nextFocusLeftId = binding.btnBackText.id

            binding.rvCities.nextFocusLeftId = binding.btnExitApp.id

            binding.btnContinue.nextFocusRightId = binding.btnContinue.id
            binding.btnContinue.nextFocusLeftId = binding.btnExitApp.id

        } else {
            binding.btnBackText.nextFocusDownId = binding.etLocation.id
            binding.btnBackText.nextFocusRightId = binding.btnAlertsAndNews.id
            binding.btnBackText.nextFocusLeftId = binding.etLocation.id

            binding.btnExitApp.nextFocusUpId = binding.btnSettings.id
            binding.btnExitApp.nextFocusRightId = binding.btnExitApp.id
            binding.btnExitApp.nextFocusLeftId = binding.btnContinue.id

            binding.etLocation.nextFocusRightId = binding.btnBackText.id

            binding.etStreetLocation.nextFocusLeftId = binding.etStreetNumber.id
            binding.etStreetLocation.nextFocusRightId = binding.btnBackText.id

            binding.rvCities.nextFocusRightId = binding.btnExitApp.id

            binding.btnContinue.nextFocusLeftId = binding.btnContinue.id
            binding.btnContinue.nextFocusRightId = binding.btnExitApp.id
        }

        showKeyboard(binding.etLocation)
    }

    @SuppressLint("SetTextI18n")
    private fun advanceStep() {
        val binding = binding!!
        val cityInput = binding.etLocation.text.toString()
        val streetNumberInput = binding.etStreetNumber.text.toString()

        // Uses currentStep as it was on entry, before any increment below, so the street underline
        // only shows when the method starts at step 2.
        binding.etStreetUnderline.visibility = if (currentStep == 2) View.VISIBLE
        else View.GONE

        if (currentStep == DEFAULT_STEP && cityInput.isNotEmpty()) {
            // city step
            confirmedCityName = cityInput
            currentStep++

            if ((onboardingLogic.currentSegment?.isParent) == true) {
                // we have a "parent" city -> go to street step
                showStreetStep()
            } else if ((onboardingLogic.currentSegment) != null) {
                // no parent: address is just the city
                binding.btnContinue.isEnabled = true
                binding.btnContinue.requestFocusFromTouch()
                binding.btnContinue.requestFocus()
            }
        } else if(currentStep == DEFAULT_STEP && cityInput.isEmpty()) {
            binding.etLocationUnderLine.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)
        } else if((currentStep > DEFAULT_STEP && cityInput.isEmpty()) || streetNumberInput.isEmpty()) {
            binding.etLocationUnderLine.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)
            binding.etStreetUnderline.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)
        } else if (confirmedCityName.isNotEmpty() && fullAddress.isNotEmpty()) {
            submitAddress()
            instructionsViewModel.hideProgress()
        }
    }

    /**
     * Called from showSegments. It installs the city adapter and attaches the text watchers and
     * focus and editor listeners for the three input fields, so filtering starts only once
     * segments exist.
     */
    fun setupCitiesList(items: ArrayList<Segment>): RecyclerView {
        val binding = binding!!
        val citiesRecyclerView = binding.rvCities
        binding.loadingContainer.visibility = View.GONE

        citiesAdapter = SegmentAdapter(items, this)
        citiesRecyclerView.adapter = citiesAdapter
        citiesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The same watcher class goes on both fields, and it checks currentStep to decide which
        // adapter to filter.
        binding.etLocation.addTextChangedListener(LocationFilterWatcher())
        binding.etStreetLocation.addTextChangedListener(LocationFilterWatcher())

        binding.etLocation.addTextChangedListener(LocationResetWatcher(this))
        binding.etStreetLocation.addTextChangedListener(LocationValidWatcher(this))

        binding.etStreetNumber.setOnEditorActionListener(LocationSearchEditorListener(this))
        binding.etLocation.onFocusChangeListener = LocationFocusChangeListener(this)

        binding.etStreetNumber.onFocusChangeListener = LocationFocusListener(this)
        binding.etStreetLocation.onFocusChangeListener = LocationSearchFocusListener(this)

        return citiesRecyclerView
    }

    /**
     * Only logs the names it receives; nothing is stored or shown.
     */
    override fun onSegmentsLoaded(segments: ArrayList<Segment>?) {
        segments?.forEach { city ->
            city.name?.let { name ->
                Log.d("SEGMENT_ARRIVED", name)
            }
        }
    }

    /**
     * Keeps only top-level segments (parent null or empty), first one per name. For example,
     * A(parent ""), A(parent null) and B(parent "A") yield just the first A. Each call replaces
     * this.cities.
     */
    override fun showSegments(cities: ArrayList<Segment>) {
        val tempArray = ArrayList<String?>()
        this.cities.clear()
        cities.forEach { street ->
            if(street.parent == null || street.parent.isNullOrEmpty()) {
                if (!tempArray.contains(street.name)) {
                    this.cities.add(street)
                }
                tempArray.add(street.name)
            }
        }
        // Hands the same list object to the adapter, so it and this.cities stay the same
        // ArrayList.
        setupCitiesList(this.cities)
        Log.d("SEGMENTPARENT", "streets size${streetNames.size}")
        binding!!.loadingContainer.visibility = View.GONE
    }

    /**
     * Street names for the parent segment. At any step past the first, advanceStep runs again so
     * the form can move on or re-mark missing fields.
     */
    override fun showNames(streets: ArrayList<String>) {
        Log.d("SEGMENTPARENT", "streets size${streets.size}")
        streetNames = streets
        // showStreetStep attaches streetsAdapter to the list; names arriving after it are put
        // on the list here.
        streetsAdapter = CityNameAdapter(streetNames, this)
        // The list holds a CityNameAdapter only after showStreetStep has run. During the city step
        // the new adapter is kept aside and the city list stays.
        if (binding.rvCities.adapter is CityNameAdapter) binding.rvCities.adapter = streetsAdapter

        if (currentStep != DEFAULT_STEP) {
            advanceStep()
        }
    }

    /**
     * The coordinates are ignored. Arriving here ends the flow by hiding progress and the keyboard
     * and going to the dashboard.
     */
    override fun showMessage(latitude: String, longitude: String) {
        instructionsViewModel.hideProgress()
        hideKeyboard()
        findNavController().navigate(R.id.action_global_to_navigation_dashboard)
    }

    override fun cancel() {
        // Goes through the activity's back dispatcher, so the enabled backPressedCallback handles
        // it and navigates to the dashboard.
        requireActivity().onBackPressed()
    }

    override fun onAction(dialogType: AlertAction) {
        when (dialogType) {
            AlertAction.NO_CONNECTION -> {
                try {
                    // Opens the system Wi-Fi settings; if starting it throws, a toast is shown
                    // instead. Every other action is ignored.
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "Failed to save your location, please try again later", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {}
        }
    }

    /**
     * Hides progress and, on the first call only, shows a no-connection confirm dialog whose
     * action leads to onAction.
     */
    override fun onDismiss() {
        instructionsViewModel.hideProgress()
        if (errorDialog == null) {
            val action = AlertAction.NO_CONNECTION
            errorDialog = ConfirmDialog(this, action, null)
            errorDialog!!.show(requireActivity().supportFragmentManager, action.name)
        }
    }

    /**
     * Handles a tap in either list while it holds a SegmentAdapter. setText fires the filter
     * watcher, which disables Continue and re-filters before the step logic below runs.
     */
    override fun onSegmentClicked(city: Segment) {
        Log.d("SUBMITTEST", "city clicked")
        val binding = binding!!
        binding.etLocation.setText(city.name)
        selectedCityName = city.name
        val selected = selectedCityName?: return

        // Cities match by name, case-insensitively with the default locale; street names must
        // match exactly.
        val validOptions = if (currentStep == DEFAULT_STEP) {
            cities.any {
                val cityName = it.name
                cityName?.lowercase(Locale.getDefault()) == selected.lowercase(Locale.getDefault())
            }
        } else {
            streetNames.contains(selected)
        }

        if (validOptions) {
            if (currentStep == DEFAULT_STEP) {
                // If no segment matches the name, the previous current segment is kept, and
                // advanceStep may then open the street step for that one.
                val selectedCity = onboardingLogic.getSegmentOrNull(selected)
                selectedCity?.let { selectedCity ->
                    onboardingLogic.applySegment(selectedCity)
                }

                confirmedCityName = selected
                advanceStep()
            } else {
                binding.etStreetNumber.requestFocus()
            }
            Log.d("SUBMITTEST", "ONE")
        } else if(currentStep == DEFAULT_STEP) {
            currentStep = DEFAULT_STEP
            citiesAdapter.filteredSegments.clear()
            citiesAdapter.filteredSegments.addAll(cities)
            binding.etLocation.setText("")
            binding.etLocation.hint = getString(R.string.city_text)
            binding.etStreetNumber.visibility = View.GONE
            Log.d("SUBMITTEST", "TWO")
        } else {
            Log.d("SUBMITTEST", "streetChosen: $fullAddress currentStep: $currentStep")
            // At step 2 with an address already built, advanceStep re-checks the fields and may
            // submit.
            if (fullAddress.isNotEmpty() && currentStep == DEFAULT_STEP + 1) {
                advanceStep()
                return
            }
            showStreetStep()
            binding.etLocation.requestFocus()
            Log.d("SUBMITTEST", "THREE")
            return
        }
    }

    /**
     * Picking a street unlocks the street-number field that showStreetStep locked, and moves focus
     * there.
     */
    override fun onCityNameClicked(street: String) {
        selectedStreetName = street
        val binding = binding!!
        binding.etStreetLocation.setText(street)

        binding.etStreetNumber.isEnabled = true
        binding.etStreetNumber.isFocusable = true
        binding.etStreetNumber.isFocusableInTouchMode = true

        binding.etStreetNumber.requestFocus()
        binding.etStreetNumber.requestFocusFromTouch()

        // isAddressComplete only returns true when the number is already filled, so usually
        // Continue turns on later through StreetNumberWatcher.
        binding.btnContinue.isEnabled = isAddressComplete()
    }

    /**
     * Returns true only when city, street and number are all non-empty. In that case
     * LocationEnableRunnable is also posted on Continue after 200 ms, so this call has a side
     * effect.
     */
    fun isAddressComplete(): Boolean {
        if (!selectedCityName.isNullOrEmpty() && !selectedStreetName.isNullOrEmpty() && !streetNumber.isNullOrEmpty()) {
            binding!!.btnContinue.postDelayed(LocationEnableRunnable(this), 200)
            return true
        }
        return false
    }

    /**
     * Keeps streetNumber in step with the field, and allows Continue only when city, street and
     * number are all set.
     */
    private inner class StreetNumberWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // A cleared field turns Continue off. afterTextChanged then stores "" instead of null,
            // which isNullOrEmpty treats the same.
            if (s.isNullOrEmpty() || s == "") {
                binding!!.btnContinue.isEnabled = false
                streetNumber = null
                return
            }

            streetNumber = binding!!.etStreetNumber.text.toString()

            binding!!.btnContinue.isEnabled = !selectedCityName.isNullOrEmpty() &&
                    !selectedStreetName.isNullOrEmpty() &&
                    !streetNumber.isNullOrEmpty()
        }
        override fun afterTextChanged(s: Editable?) {
            streetNumber = binding!!.etStreetNumber.text.toString()
            binding!!.rvCities.isClickable = true
        }
    }

    /**
     * Last text typed in the street field, compared by LocationFilterWatcher during the street
     * step.
     */
    private var lastStreetQuery: String = ""

    /**
     * Filters the current list as the user types into the city or street field, and disables
     * Continue on every change.
     */
    private inner class LocationFilterWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            val language = AppPreferences.getLocale(requireContext())
            binding!!.btnContinue.isEnabled = false
            // With iw_IL as the app language, text that isAsciiLetters accepts flags the field and skips
            // filtering.
            if(s?.toString()?.let { it.isAsciiLetters() } == true && language?.name == AppLanguage.iw_IL.name && !s.isNullOrEmpty()) {
                binding!!.etLocationUnderLine.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)
            } else {
                binding!!.etLocationUnderLine.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.C3))
                // At step 1 the city adapter is filtered. citiesAdapter must exist by then, which
                // holds because this watcher is only attached in setupCitiesList.
                if (currentStep == DEFAULT_STEP) {
                    citiesAdapter.filter.filter(s)
                    binding!!.rvCities.visibility = View.VISIBLE
                } else {
                    // At later steps the street adapter is filtered when the text differs from
                    // lastStreetQuery, and the list is shown again.
                    if (s != null) {
                        lastStreetQuery = s.toString()
                    }
                    if (s != lastStreetQuery) {
                        streetsAdapter.filter.filter(s)
                        binding!!.rvCities.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sets the selection from fullAddress first, so saveLocationDB stores the address just built.
     */
    private fun submitAddress() {
        onboardingLogic.updateCurrentSelection(fullAddress)
        onboardingLogic.saveLocationDB()
    }


    @SuppressLint("SetTextI18n")
    private fun showStreetStep() {
        val binding = binding!!
        binding.etLocationUnderLine.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.C3))
        binding.rvCities.adapter = streetsAdapter

        binding.etLocation.clearFocus()
        binding.etStreetLocation.visibility = View.VISIBLE
        binding.etStreetLocationUnderLine.visibility = View.VISIBLE
        binding.etStreetNumber.visibility = View.VISIBLE

        binding.etStreetNumber.isFocusable = false
        binding.etStreetNumber.isEnabled = false
        binding.etStreetNumber.isFocusableInTouchMode = false
        binding.etStreetUnderline.visibility = View.VISIBLE

        binding.etStreetLocation.hint = getString(R.string.street_text)

        binding.etStreetLocation.requestFocus()
        showKeyboard(binding.etStreetLocation)

        // The title is the selection prompt followed by the current segment's name.
        var text = getString(R.string.city_street_selection)
        text += onboardingLogic.currentSegment?.name
        binding.tvScreenTitle.text = text
    }

    /**
     * Resets the window's soft-input state and asks the input method to show the keyboard for the
     * given view. If the service is not available, nothing happens.
     */
    fun showKeyboard(view: View) {
        // Reset the soft input state so the keyboard can be shown
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        )

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        imm?.showSoftInput(view, 0)
    }

    /**
     * Shows progress at once. With no city clicked or no current segment it falls back to
     * advanceStep, which only marks fields, and hides the progress again.
     */
    private inner class ContinueClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            instructionsViewModel.showProgress()

            // Built on every click from the two street fields, even for a city with no streets,
            // where the result is " ".
            fullAddress = binding!!.etStreetLocation.text.toString() + " " + binding!!.etStreetNumber.text

            if (selectedCityName == null || onboardingLogic.currentSegment == null) {
                advanceStep()
                instructionsViewModel.hideProgress()
            } else {
                // Progress stays visible here until showMessage or onDismiss hides it.
                submitAddress()
            }
        }
    }

    companion object {
        /**
         * Number of the city step; advanceStep moves one past it to the street step.
         */
        const val DEFAULT_STEP = 1
    }
}
