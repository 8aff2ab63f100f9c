/*
 * Runs the onboarding screen where the user picks a city segment and, when that segment is a
 * parent, a street and house number, then saves the choice. The fragment is the callback target
 * for several collaborators. showSegments fills a horizontal city list from loaded segments,
 * showNames receives street names, and the two adapters report clicks through onSegmentClicked and
 * onCityNameClicked. The step field moves from 1 (city) to 2 (street and number) in handleSubmit,
 * and the text watchers filter whichever list matches the current step. The Continue button builds
 * fullAddress and calls saveSelectedLocation, which copies the selections into the
 * InstructionsViewModel and asks OnboardingLogic to save; showMessage then moves on to the main
 * screen, while onDismiss reports a failure and goes back.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KeyboardLayoutBinding
import app.cities.CityNameAdapter
import app.cities.SegmentAdapter
import app.instructions.observers.OnboardingLogic
import app.instructions.observers.OnboardingStep
import app.instructions.observers.OnboardingView
import app.onboarding.listeners.InitialLocationClearWatcher
import app.onboarding.listeners.InitialLocationValidWatcher
import app.onboarding.listeners.LocationBackClickListener
import app.onboarding.listeners.LocationDelayedFocusRunnable
import app.onboarding.listeners.LocationEditorActionListener
import app.onboarding.listeners.LocationFocusListener
import app.onboarding.listeners.LocationFocusRunnable
import app.onboarding.listeners.LocationInputFocusListener
import app.onboarding.listeners.LocationNextClickListener
import app.onboarding.listeners.LocationSearchFocusListener
import app.settings.segments.SegmentListLoader
import app.alert.AppPreferences
import app.location.InstructionsViewModel
import app.location.LocationViewModel
import app.location.SegmentsViewModel
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.hideKeyboard
import app.util.isAsciiLetters
import com.airbnb.lottie.LottieAnimationView
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.utils.keyboard.InsetsAnimationLinearLayout
import java.util.Locale

/**
 * binding exists only between onCreateView and onDestroyView, and citiesAdapter exists only after
 * showSegments has run setupCitiesList; methods that use them with !! rely on that order.
 */
class InitialLocationSettingsFragment : Fragment(R.layout.fragment_location),
    SegmentAdapter.OnSegmentClickListener, SegmentListLoader.SegmentsListener, OnboardingView,
    CityNameAdapter.OnCityNameClickListener {

    /**
     * Both of these hold the Lazy returned by activityViewModels, so the activity-scoped instance
     * is created on first use through getNavigationViewModel or getLocationViewModel.
     */
    private val navigationViewModel = activityViewModels<SegmentsViewModel>()
    private val locationViewModel = activityViewModels<InstructionsViewModel>()
    /**
     * Uses property delegation, unlike the two fields above, and is handed to OnboardingLogic in
     * onViewCreated.
     */
    val sharedViewModel: LocationViewModel by activityViewModels()

    /**
     * Assigned in setupCitiesList and attached there to both the first and second inputs.
     */
    lateinit var cityTextChangeListener: CityTextWatcher

    /**
     * Set only by setupCitiesList; handleCityInput and CityTextWatcher read its filteredSegments
     * and filter.
     */
    lateinit var citiesAdapter: SegmentAdapter
    /**
     * Starts on the empty streetNames list in onViewCreated, and showNames replaces it when a
     * non-empty street list arrives.
     */
    lateinit var streetsAdapter: CityNameAdapter
    @JvmField var binding: KeyboardLayoutBinding? = null
    var typedCity: String = ""
    /**
     * Holds the street text, a space and the house number; handleSubmit saves only when both this
     * and typedCity are non-empty.
     */
    @JvmField var fullAddress: String = ""
    /**
     * 1 while choosing a city; handleSubmit raises it to 2 once a city is accepted, and nothing
     * shown lowers it again.
     */
    @JvmField var step = 1
    lateinit var onBoardingLogic: OnboardingLogic

    var selectedCity: String? = null
    var selectedStreet: String? = null
    @JvmField var selectedStreetNumber: String? = null
    /**
     * Set to true when showSegments restores a city that the view model already held.
     */
    var cityPreset: Boolean = false

    /**
     * Also read by handleCityInput, which needs an exact, case-sensitive match here at step 2.
     */
    var streetNames = ArrayList<String>()
    val allCities = ArrayList<Segment>()
    /**
     * Last non-null text seen by CityTextWatcher after step 1.
     */
    var lastStreetQuery: String = ""

    /**
     * Registered in onViewCreated against the view lifecycle, so it only intercepts back presses
     * while the view exists.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            getNavigationViewModel().navigateBack(OnboardingStep.LOCATION_FRAGMENT)
        }
    }



    /**
     * Opens the house-number field only after a street is chosen, moves focus there, and
     * recomputes the submit state from all three selections.
     */
    override fun onCityNameClicked(street: String) {
        selectedStreet = street
        binding!!.secondInput.setText(street)
        binding!!.thirdInput.isEnabled = true
        binding!!.thirdInput.isFocusable = true
        binding!!.thirdInput.isFocusableInTouchMode = true
        binding!!.thirdInput.requestFocus()
        binding!!.thirdInput.requestFocusFromTouch()
        // canContinue also posts a delayed focus runnable when it returns true.
        binding!!.submitButton.isEnabled = canContinue()

    }

    /**
     * Called on a successful save: it clears the progress and keyboard, then navigates on from
     * this step.
     */
    override fun showMessage(latitude: String, longitude: String) {
        getLocationViewModel().hideProgress()

        hideKeyboard()

        getNavigationViewModel().showMainFragment(OnboardingStep.LOCATION_FRAGMENT)
    }

    /**
     * Hides the progress, shows the error and then leaves the screen through the normal back
     * handling.
     */
    override fun onDismiss() {
        getLocationViewModel().hideProgress()
        val error = "Failed to save your location, please try again later"
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        // The activity's back press runs through its OnBackPressedDispatcher, where backCallback
        // is registered, so this ends in navigateBack for this step.
        requireActivity().onBackPressed()
    }


    /**
     * Only logs the names; segments with a null name are skipped by continue, and a null list acts
     * as empty.
     */
    override fun onSegmentsLoaded(segments: ArrayList<Segment>?) {
        for (segment in segments.orEmpty()) {
            Log.d("SEGMENT_ARRIVED", segment.name ?: continue)
        }
    }

    /**
     * setText fires the text watchers on the first input before handleCityInput decides whether
     * the name matches a city.
     */
    override fun onSegmentClicked(city: Segment) {
        Log.d("SUBMITTEST", "city clicked")
        binding!!.firstInput.setText(city.name)
        selectedCity = city.name
        handleCityInput(city.name)
    }

    /**
     * Street names for the chosen segment. An empty list leaves both streetNames and
     * streetsAdapter unchanged.
     */
    override fun showNames(streets: ArrayList<String>) {
        Log.d("SEGMENTPARENT", "streets size" + streets.size)
        if (streets.isNotEmpty()) {
            streetNames = streets
            streetsAdapter = CityNameAdapter(
                streets,
                this,
            )
            // Names arriving after the street step was shown go to its list at once.
            if (binding!!.itemList.adapter is CityNameAdapter) binding!!.itemList.adapter = streetsAdapter
        }
        // A street restored from the view model refills both inputs.
        if (!selectedStreet.isNullOrEmpty()) {
            binding!!.secondInput.setText(selectedStreet)
            binding!!.thirdInput.setText(selectedStreetNumber)
            // The restored pair is appended to the current fullAddress; starting from "", street
            // "Main" and number "5" give "Main 5".
            fullAddress = fullAddress + binding!!.secondInput.text.toString() + " " + binding!!.thirdInput.text.toString()
        } else {
            // With no saved street, a delivery after the city step has been accepted goes straight
            // to handleSubmit.
            if (step != 1)
                handleSubmit()
        }
    }

    override fun showSegments(cities: ArrayList<Segment>) {
        // Keeps only top-level segments, those with a null or empty parent, and only the first
        // segment of each name. Two top-level segments both named "A" give one entry. Each
        // delivery replaces the earlier list.
        val seenNames = HashSet<String?>()
        allCities.clear()

        for (city in cities) {
            if (city.parent.isNullOrEmpty()) {
                if (!seenNames.contains(city.name)) {
                    allCities.add(city)
                    seenNames.add(city.name)
                }
            }
        }

        // Rebuilds the city adapter and attaches the input listeners each time segments arrive.
        setupCitiesList(allCities)
        Log.d("SEGMENTPARENT", "streets size" + streetNames.size)

        binding!!.animationView.visibility = View.GONE
        // Restores earlier selections from the activity-scoped view model so that returning to
        // this screen keeps them.
        selectedCity = getLocationViewModel().selectedSegmentId
        selectedStreet = getLocationViewModel().selectedSegmentName
        selectedStreetNumber = getLocationViewModel().selectedStreetNumber

        // A restored city is run through the same path as a typed one, so a match advances to the
        // street step without user input.
        if (!selectedCity.isNullOrEmpty()) {
            cityPreset = true
            binding!!.firstInput.setText(selectedCity)
            handleCityInput(selectedCity)
            // Waits 200 ms before running the focus runnable, after the inputs and lists have
            // changed.
            binding!!.submitButton.postDelayed(
                LocationFocusRunnable(this),
                200
            )
        }
    }

    /**
     * True only when city, street and house number are all non-empty; in that case it also posts
     * LocationDelayedFocusRunnable to run after 200 ms.
     */
    fun canContinue(): Boolean {
        if (!selectedCity.isNullOrEmpty() &&
            !selectedStreet.isNullOrEmpty() &&
            !selectedStreetNumber.isNullOrEmpty()
        ) {
            binding!!.submitButton.postDelayed(
                LocationDelayedFocusRunnable(this),
                200
            )
            return true
        }
        return false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the fragment manager adds the returned
        // root.
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        // Looks up every view of the layout; on a missing one, missingId holds its id
        var missingId = R.id.btnBack
        run {
            val btnBack = view.findViewById<ImageView>(missingId) ?: return@run
            missingId = R.id.btnBackText
            val btnBackText = view.findViewById<ConstraintLayout>(missingId) ?: return@run
            missingId = R.id.btnContinue
            val btnContinue = view.findViewById<Button>(missingId) ?: return@run
            missingId = R.id.btnExitApp
            val btnExitApp = view.findViewById<ConstraintLayout>(missingId) ?: return@run
            missingId = R.id.btnExitAppInner
            val btnExitAppInner = view.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.cityAdapterContainer
            val cityAdapterContainer = view.findViewById<ConstraintLayout>(missingId) ?: return@run
            missingId = R.id.etLocation
            val etLocation = view.findViewById<EditText>(missingId) ?: return@run
            missingId = R.id.etLocationUnderLine
            val etLocationUnderLine = view.findViewById<View>(missingId) ?: return@run
            missingId = R.id.etStreetLocation
            val etStreetLocation = view.findViewById<EditText>(missingId) ?: return@run
            missingId = R.id.etStreetLocationUnderLine
            val etStreetLocationUnderLine = view.findViewById<View>(missingId) ?: return@run
            missingId = R.id.etStreetNumber
            val etStreetNumber = view.findViewById<EditText>(missingId) ?: return@run
            missingId = R.id.etStreetUnderline
            val etStreetUnderline = view.findViewById<View>(missingId) ?: return@run
            missingId = R.id.ivAlert
            val ivAlert = view.findViewById<ImageView>(missingId) ?: return@run
            missingId = R.id.ivLocation
            val ivLocation = view.findViewById<ImageView>(missingId) ?: return@run
            missingId = R.id.loadingContainer
            val loadingContainer = view.findViewById<LottieAnimationView>(missingId) ?: return@run
            missingId = R.id.mainContainer
            val mainContainer = view.findViewById<ConstraintLayout>(missingId) ?: return@run
            missingId = R.id.rvCities
            val rvCities = view.findViewById<RecyclerView>(missingId) ?: return@run
            missingId = R.id.tvBackText
            val tvBackText = view.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.tvScreenSubText2
            val tvScreenSubText2 = view.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.tvScreenTitle
            val tvScreenTitle = view.findViewById<TextView>(missingId) ?: return@run
            // The root is cast to InsetsAnimationLinearLayout, so a layout with another root type
            // fails here with ClassCastException.
            binding = KeyboardLayoutBinding(
                view as InsetsAnimationLinearLayout,
                btnBack, btnBackText, btnContinue, btnExitApp, btnExitAppInner,
                cityAdapterContainer, etLocation, etLocationUnderLine, etStreetLocation,
                etStreetLocationUnderLine, etStreetNumber, etStreetUnderline, ivAlert,
                ivLocation, loadingContainer, mainContainer, rvCities, tvBackText,
                tvScreenSubText2, tvScreenTitle
            )
            return binding!!.root
        }
        // Reached only when one lookup returned null, and missingId still names that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held past the view's lifetime.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.logoImage.visibility = View.GONE
        binding!!.titleText.visibility = View.VISIBLE
        binding!!.titleText.text = getString(R.string.location_effaction_explain_text)

        binding!!.firstInput.hint = getString(R.string.city_selection)

        // Created before any street names arrive, so showStreetStep always has an adapter to
        // install.
        streetsAdapter = CityNameAdapter(streetNames, this)
        requireActivity()
            .onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backCallback
            )
        // The loader is not stored; it takes the fragment as its SegmentsListener and the view
        // lifecycle owner.
        SegmentListLoader(requireContext(), viewLifecycleOwner, getLocationViewModel(), this)
        onBoardingLogic = OnboardingLogic(
            requireContext(),
            getNavigationViewModel(),
            viewLifecycleOwner,
            this,
            sharedViewModel,
            getLocationViewModel()
        )
        // OnboardingLogic needs the binding and the view models set up above before it starts.
        onBoardingLogic.start()

        binding!!.contentLayout.setOnClickListener(LocationNextClickListener(this))
        binding!!.formLayout.enableFocusHighlight()

        binding!!.formLayout.setOnClickListener(
            LocationBackClickListener(this))

        binding!!.firstInput.requestFocus()
        binding!!.submitButton.setOnClickListener(ContinueClickListener())
        binding!!.submitButton.enableFocusHighlightWithListener(
            true
        )
        // Tracks the house number and switches the submit button as it changes.
        binding!!.thirdInput.addTextChangedListener(StreetNumberTextWatcher())


        // Opens the soft keyboard on the city field that just received focus.
        showKeyboardFor(binding!!.firstInput)
    }


    /**
     * Advances the form one step or marks errors, depending on step and the current input text.
     */
    @SuppressLint("SetTextI18n")
    fun handleSubmit() {
        val city = binding!!.firstInput.text.toString()
        val streetNumber = binding!!.thirdInput.text.toString()
        // Reads step before any increment below, so the third divider shows only when entering at
        // step 2.
        binding!!.thirdDivider.visibility = if (step == 2) View.VISIBLE else View.GONE

        // Step 1 with text, such as "Haifa": typedCity becomes "Haifa" and step becomes 2. A
        // parent segment opens the street step, while any other selected segment enables submit
        // straight away.
        if (step == 1 && city.isNotEmpty()) {
            typedCity = city
            step++
            if (onBoardingLogic.selectedSegment?.isParent == true) {
                showStreetStep()
            } else {
                if (onBoardingLogic.selectedSegment != null) {
                    binding!!.submitButton.isEnabled = true
                    binding!!.submitButton.requestFocusFromTouch()
                    binding!!.submitButton.requestFocus()

                }
            }
        } else if (step == 1 && city.isEmpty()) {
            // Step 1 with an empty city only marks the city field as an error and stays on step 1.
            binding!!.firstDivider.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)

        } else if ((step > 1 && city.isEmpty()) || streetNumber.isEmpty()) {
            // Reached only after step 1, since both step 1 cases are taken above; a missing city
            // or house number marks both fields.
            binding!!.firstDivider.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)

            binding!!.thirdDivider.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)

        } else if (typedCity.isNotEmpty() && fullAddress.isNotEmpty()) {
            // Saves only when a city was accepted and an address was built; otherwise nothing
            // happens.
            saveSelectedLocation()
            getLocationViewModel().hideProgress()

        }


    }

    fun getLocationViewModel(): InstructionsViewModel {
        return locationViewModel.value

    }

    fun getNavigationViewModel(): SegmentsViewModel {
        return navigationViewModel.value
    }

    /**
     * Shows the city list, wires every input listener and returns the RecyclerView. Each call
     * makes a new SegmentAdapter over the given list.
     */
    fun setupCitiesList(cities: ArrayList<Segment>): RecyclerView {
        val rv = binding!!.itemList
        binding!!.animationView.visibility = View.GONE

        citiesAdapter = SegmentAdapter(cities, this)
        rv.adapter = citiesAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        // The city list scrolls sideways, left to right.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager.reverseLayout = false

        rv.layoutManager = layoutManager
        // The same watcher instance serves both the city and street inputs; its step check picks
        // which adapter it filters.
        cityTextChangeListener = CityTextWatcher()
        binding!!.firstInput.addTextChangedListener(cityTextChangeListener)
        binding!!.secondInput.addTextChangedListener(cityTextChangeListener)

        binding!!.firstInput.addTextChangedListener(InitialLocationClearWatcher(this))
        binding!!.secondInput.addTextChangedListener(InitialLocationValidWatcher(this))
        binding!!.thirdInput.setOnEditorActionListener(LocationEditorActionListener(this))
        binding!!.firstInput.onFocusChangeListener = LocationSearchFocusListener(this)
        binding!!.thirdInput.onFocusChangeListener = LocationInputFocusListener(this)
        binding!!.secondInput.onFocusChangeListener = LocationFocusListener(this)

        // Redraws the list after the adapter swap.
        citiesAdapter.notifyDataSetChanged()
        return rv
    }

    /**
     * Switches the form to the street step by showing the street list, street input and
     * house-number input, and moving focus and the keyboard to the street field.
     */
    @SuppressLint("SetTextI18n")
    fun showStreetStep() {
        binding!!.firstDivider.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.C3
            )
        )
        binding!!.itemList.adapter = streetsAdapter
        binding!!.firstInput.clearFocus()
        binding!!.secondInput.visibility = View.VISIBLE
        binding!!.secondDivider.visibility = View.VISIBLE
        binding!!.thirdInput.visibility = View.VISIBLE
        // The house-number field stays disabled until a street is clicked in onCityNameClicked,
        // unless a number is already known.
        binding!!.thirdInput.isFocusable = false
        binding!!.thirdInput.isEnabled = false
        binding!!.thirdInput.isFocusableInTouchMode = false
        binding!!.thirdDivider.visibility = View.VISIBLE
        binding!!.secondInput.hint = getString(R.string.street_text)
        binding!!.secondInput.requestFocus()
        showKeyboardFor(binding!!.secondInput)
        val text =
            getString(R.string.city_street_selection) + onBoardingLogic.selectedSegment?.name
        binding!!.subtitleText.text = text

        // Any non-null value counts here, including "" left by StreetNumberTextWatcher after the
        // field is cleared.
        if (selectedStreetNumber != null) {
            binding!!.thirdInput.isFocusable = true
            binding!!.thirdInput.isEnabled = true
            binding!!.thirdInput.isFocusableInTouchMode = true
        }

    }

    /**
     * Passes fullAddress to OnboardingLogic. A parent segment needs all three selections before
     * anything is written or saved, while any other segment needs only the city.
     */
    fun saveSelectedLocation() {
        onBoardingLogic.setFullAddress(fullAddress)
        if (onBoardingLogic.selectedSegment?.isParent == true) {
            if (selectedCity != null && selectedStreet != null && selectedStreetNumber != null) {
                getLocationViewModel()
                    .selectedSegmentId = selectedCity
                getLocationViewModel()
                    .selectedSegmentName = selectedStreet
                getLocationViewModel()
                    .selectedStreetNumber = selectedStreetNumber
                onBoardingLogic.saveLocation()
            }
        } else {
            if (selectedCity != null) {
                getLocationViewModel()
                    .selectedSegmentId = selectedCity
                onBoardingLogic.saveLocation()
            }
        }
    }

    /**
     * Sets the soft input mode to unspecified and then asks the input method to show the keyboard
     * for the view; a null service skips the request.
     */
    fun showKeyboardFor(view: View) {
        requireActivity().window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        )
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, 0)
    }

    /**
     * Checks typed or clicked text against the current step's data and moves the form on; a null
     * city does nothing.
     */
    fun handleCityInput(city: String?) {
        if (city == null) return
        // At step 1 the match ignores case in the default locale, so "haifa" matches a segment
        // named "Haifa"; after step 1 the text must equal a street name exactly.
        val exists = if (step == 1) {
            allCities.any {
                it.name?.lowercase(Locale.getDefault()) == city.lowercase(Locale.getDefault())
            }
        } else {
            streetNames.contains(city)
        }

        if (exists) {
            if (step == 1) {
                // Selects the matching segment when OnboardingLogic finds one, then submits step
                // 1.
                onBoardingLogic.findSegment(city)?.let {
                    onBoardingLogic.selectSegment(it)
                }
                typedCity = city
                handleSubmit()
            } else {
                binding!!.secondInput.requestFocus()
            }
            Log.d("SUBMITTEST", "ONE")
        } else if (step == 1) {
            // An unknown city resets the list to all cities and clears the field; the cleared text
            // fires the watchers on the first input again.
            step = 1
            citiesAdapter.filteredSegments.clear()
            citiesAdapter.filteredSegments.addAll(allCities)
            binding!!.firstInput.setText("")
            binding!!.firstInput.hint = getString(R.string.city_text)
            binding!!.thirdInput.visibility = View.GONE
            Log.d("SUBMITTEST", "TWO")
        } else {
            Log.d("SUBMITTEST", "streetChosen: $fullAddress currentStep: $step")
            // Past step 1 with no matching street: an address that is already built goes to
            // submit, and otherwise the street step is shown again.
            if (step == 2 && fullAddress.isNotEmpty()) {
                handleSubmit()
            } else {
                showStreetStep()
                binding!!.secondInput.requestFocus()
                Log.d("SUBMITTEST", "THREE")
            }
        }
    }


    /**
     * Filters the city or street list as text changes in the first two inputs.
     */
    inner class CityTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit disables submit until a later step enables it again.
            binding!!.submitButton.isEnabled = false

            val language = AppPreferences.getLocale(requireContext())

            // Computed with the shared isAsciiLetters helper; null text counts as false.
            val hasLatin = s != null && s.toString().isAsciiLetters()

            // When isAsciiLetters accepts the text and the app language is iw_IL, the field gets the error
            // background and nothing is filtered.
            if (hasLatin && language?.name == AppPreferences.AppLanguage.iw_IL.name && !s.isNullOrEmpty()) {

                binding!!.firstDivider.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_error_bg)

            } else {

                binding!!.firstDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.C3
                    )
                )

                // Step 1 filters cities; later steps filter street names and show the list.
                if (step == 1) {
                    citiesAdapter.filter.filter(s)
                    binding!!.itemList.visibility = View.VISIBLE
                } else {
                    if (s != null) {
                        lastStreetQuery = s.toString()
                    }
                    // lastStreetQuery was just set from s whenever s is non-null, so this test
                    // compares the CharSequence s with a String through equals rather than by
                    // content.
                    if (s != lastStreetQuery) {
                        streetsAdapter.filter.filter(s)
                        binding!!.itemList.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Keeps selectedStreetNumber and the submit button in line with the house-number field.
     */
    inner class StreetNumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null &&
                s.isNotEmpty() &&
                s.toString() != ""
            ) {

                // Submit is enabled only when the city and street are also set.
                selectedStreetNumber = binding!!.thirdInput.text.toString()
                val canContinue = !selectedCity.isNullOrEmpty() &&
                        !selectedStreet.isNullOrEmpty() &&
                        !selectedStreetNumber.isNullOrEmpty()

                binding!!.submitButton.isEnabled = canContinue
            } else {
                binding!!.submitButton.isEnabled = false
                selectedStreetNumber = null

            }
        }

        /**
         * TextWatcher calls this after onTextChanged, so clearing the field leaves
         * selectedStreetNumber as "" rather than null.
         */
        override fun afterTextChanged(s: Editable?) {
            selectedStreetNumber = binding!!.thirdInput.text.toString()
            binding!!.itemList.isClickable = true
        }
    }


    /**
     * Handles the Continue button: it shows progress and either saves the location or falls back
     * to handleSubmit.
     */
    inner class ContinueClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            getLocationViewModel()
                .showProgress()
            // Replaces any earlier fullAddress with the street text, a space and the number, so
            // "Main" and "5" give "Main 5".
            fullAddress = binding!!.secondInput.text.toString() + " " + binding!!.thirdInput.text
            // When a city and segment are both set, the save path runs and the progress indicator
            // stays shown; hideProgress is called in showMessage and onDismiss.
            if (selectedCity != null && onBoardingLogic.selectedSegment != null) {
                saveSelectedLocation()
            } else {
                // Without a selection, this validates or advances the form and clears the progress
                // at once.
                handleSubmit()
                getLocationViewModel().hideProgress()
            }
        }
    }

}
