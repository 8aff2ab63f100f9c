/*
 * Shows the safety instructions for one alert handed over in the launching intent, on a screen
 * moved through by remote-control focus. onCreate resolves a few labels in the stored app
 * language, reads the alert, gives it to the view model and starts ThreatInstructions, which
 * reports back through onInstructions with a list of titled sections. onInstructions either
 * shrinks the screen to its buttons when the list is empty, or wires a click listener on each
 * title, fills in the titles and hides the unused ones. Focus links between the titles, the two
 * buttons and the side menu are mirrored by language, and showSectionFor marks one title with its
 * pointer view.
 */
package com.priribex.meserhadashtv.ui.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import app.alert.AppPreferences
import app.alert.ThreatType
import app.ui.binding.ActivityInstructionsBinding
import app.location.InstructionsViewModel
import app.instructions.ThreatInstructions
import app.locale.FocusScaleListener
import app.locale.HomeIntentClickListener
import app.locale.InstructionsSectionFiveListener
import app.locale.InstructionsSectionFourListener
import app.locale.InstructionsSectionOneListener
import app.locale.InstructionsSectionThreeListener
import app.locale.InstructionsSectionTwoListener
import app.locale.LocaleBaseActivity
import app.locale.OpenMainClickListener
import app.util.disableFocusAndHide
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import java.util.Locale

class InstructionsActivity : LocaleBaseActivity(), ThreatInstructions.InstructionsListener {
    /**
     * Assigned in onCreate right after inflation; the methods below that read views through it
     * must not run before that.
     */
    lateinit var binding: ActivityInstructionsBinding
    private lateinit var alert: SilentPushData
    lateinit var scrollView: ScrollView
    private lateinit var focusedTitleView: TextView
    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * while the activity is recreated.
     */
    private val viewModel: InstructionsViewModel by viewModels()

    /**
     * Back always opens MainActivity and finishes this screen rather than only returning to
     * whatever launched it; super.onBackPressed still runs last.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        super.onBackPressed()
    }

    /**
     * A copy of the current resource configuration with only the locale replaced by the stored app
     * language; the three labels set in onCreate are resolved through a context built from it.
     */
    private lateinit var localizedConfig: Configuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stored language's localName becomes the language code of the Locale built on the
        // next line.
        val currentLang = AppPreferences.getLocale(this)
        val locale = Locale(currentLang?.localName.toString())
        // Copied with the Configuration copy constructor, so setting the locale leaves the
        // activity's own resources configuration untouched.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        localizedConfig = config

        // The theme is set before inflation because views take their styling from the theme at the
        // moment they are inflated.
        setTheme(R.style.AppTheme)
        binding = ActivityInstructionsBinding.inflate(layoutInflater)

        // Each label goes through its own configuration context, so these three strings come out
        // in the stored language whatever locale the activity's resources use.
        binding.tvAppTitle1.text =
            createConfigurationContext(localizedConfig).resources.getString(R.string.app_name)

        binding.btnOpenDashboard.text =
            createConfigurationContext(localizedConfig).resources.getString(R.string.open_the_app_text)

        binding.btnExitApp1.text =
            createConfigurationContext(localizedConfig).resources.getString(R.string.exit_app)

        setContentView(binding.root)

        // The intent must carry a SilentPushData under the key "alert"; without it the non-null
        // assertion throws and the activity fails in onCreate.
        alert = intent?.getParcelableExtra<SilentPushData>("alert")!!
        viewModel.silentPush = alert

        // The view model's silentPush is set above, before ThreatInstructions is created with it.
        // This activity is passed as the listener whose onInstructions receives the section
        // list.
        ThreatInstructions(this, this, this, viewModel)
        // English and Russian get left-to-right focus: right from any title or the dashboard
        // button goes to the side menu and left stays put. Every other language mirrors this and
        // sends left to the side menu instead.
        when (AppPreferences.getLocale(this)) {
            AppPreferences.AppLanguage.en_US,
            AppPreferences.AppLanguage.ru_RU -> {
                // Whichever side the user leaves the side menu by, focus comes back to title one.
                linkFocusNeighbors(binding.tvTitleOne)
                binding.tvTitleOne.nextFocusDownId = binding.tvTitleTwo.id
                // A direction that points at the view itself keeps focus from moving that way;
                // here up is blocked because title one tops the column.
                binding.tvTitleOne.nextFocusUpId = binding.tvTitleOne.id
                binding.tvTitleOne.nextFocusRightId = binding.sideMenuInstructions.id
                binding.tvTitleOne.nextFocusLeftId = binding.tvTitleOne.id

                binding.tvTitleTwo.nextFocusDownId = binding.tvTitleThree.id
                binding.tvTitleTwo.nextFocusUpId = binding.tvTitleOne.id
                binding.tvTitleTwo.nextFocusRightId = binding.sideMenuInstructions.id
                binding.tvTitleTwo.nextFocusLeftId = binding.tvTitleTwo.id

                binding.tvTitleThree.nextFocusDownId = binding.tvTitleFour.id
                binding.tvTitleThree.nextFocusUpId = binding.tvTitleTwo.id
                binding.tvTitleThree.nextFocusRightId = binding.sideMenuInstructions.id
                binding.tvTitleThree.nextFocusLeftId = binding.tvTitleThree.id

                binding.tvTitleFour.nextFocusDownId = binding.tvTitleFive.id
                binding.tvTitleFour.nextFocusUpId = binding.tvTitleThree.id
                binding.tvTitleFour.nextFocusRightId = binding.sideMenuInstructions.id
                binding.tvTitleFour.nextFocusLeftId = binding.tvTitleFour.id

                binding.tvTitleFive.nextFocusDownId = binding.btnOpenDashboard.id
                binding.tvTitleFive.nextFocusUpId = binding.tvTitleFour.id
                binding.tvTitleFive.nextFocusRightId = binding.sideMenuInstructions.id
                binding.tvTitleFive.nextFocusLeftId = binding.tvTitleFive.id

                binding.btnOpenDashboard.nextFocusDownId = binding.btnExitApp.id
                binding.btnOpenDashboard.nextFocusUpId = binding.tvTitleFive.id
                binding.btnOpenDashboard.nextFocusRightId = binding.sideMenuInstructions.id
                binding.btnOpenDashboard.nextFocusLeftId = binding.btnOpenDashboard.id

                // The exit button is the bottom of the column; it sets no down target, and left
                // and right both keep focus on it.
                binding.btnExitApp.nextFocusUpId = binding.btnOpenDashboard.id
                binding.btnExitApp.nextFocusRightId = binding.btnExitApp.id
                binding.btnExitApp.nextFocusLeftId = binding.btnExitApp.id
            }

            else -> {
                linkFocusNeighbors(binding.tvTitleOne)
                binding.tvTitleOne.nextFocusDownId = binding.tvTitleTwo.id
                binding.tvTitleOne.nextFocusUpId = binding.tvTitleOne.id
                binding.tvTitleOne.nextFocusRightId = binding.tvTitleOne.id
                // In this mirrored set only the left key leads out of the column, to the side
                // menu; right stays on the same view.
                binding.tvTitleOne.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.tvTitleTwo.nextFocusDownId = binding.tvTitleThree.id
                binding.tvTitleTwo.nextFocusUpId = binding.tvTitleOne.id
                binding.tvTitleTwo.nextFocusRightId = binding.tvTitleTwo.id
                binding.tvTitleTwo.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.tvTitleThree.nextFocusDownId = binding.tvTitleFour.id
                binding.tvTitleThree.nextFocusUpId = binding.tvTitleTwo.id
                binding.tvTitleThree.nextFocusRightId = binding.tvTitleThree.id
                binding.tvTitleThree.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.tvTitleFour.nextFocusDownId = binding.tvTitleFive.id
                binding.tvTitleFour.nextFocusUpId = binding.tvTitleThree.id
                binding.tvTitleFour.nextFocusRightId = binding.tvTitleFour.id
                binding.tvTitleFour.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.tvTitleFive.nextFocusDownId = binding.btnOpenDashboard.id
                binding.tvTitleFive.nextFocusUpId = binding.tvTitleFour.id
                binding.tvTitleFive.nextFocusRightId = binding.tvTitleFive.id
                binding.tvTitleFive.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.btnOpenDashboard.nextFocusDownId = binding.btnExitApp.id
                binding.btnOpenDashboard.nextFocusUpId = binding.tvTitleFive.id
                binding.btnOpenDashboard.nextFocusRightId = binding.btnOpenDashboard.id
                binding.btnOpenDashboard.nextFocusLeftId = binding.sideMenuInstructions.id

                binding.btnExitApp.nextFocusUpId = binding.btnOpenDashboard.id
                binding.btnExitApp.nextFocusRightId = binding.btnExitApp.id
                binding.btnExitApp.nextFocusLeftId = binding.btnExitApp.id
            }
        }

        scrollView = binding.scrollViewInstruction
        focusedTitleView = binding.tvTitleOne
        // Only title one gets FocusScaleListener here; the other titles and the buttons get
        // enableFocusHighlight later in onInstructions.
        binding.tvTitleOne.onFocusChangeListener = FocusScaleListener(this)

        binding.tvAlertType.text = alert.title
        binding.tvAlertLocation.text = alert.areaName
        binding.tvAlertSubtext.text = alert.desc
        // The alert's threatId picks the ThreatType whose myZoneIcon is drawn in the alert card.
        binding.ivAlert.setImageResource(ThreatType.findByType(alert.threatId).myZoneIcon)

        // Before any section list arrives, only title one's pointer is shown.
        showSectionFor(binding.tvTitleOne)
    }

    /**
     * Each section arrives as a pair of its title and its items, each item being a CharSequence
     * and a String. Only the titles are put on screen here; the whole list is handed to the five
     * title click listeners.
     */
    override fun onInstructions(listOfInstructions: List<Pair<String, List<Pair<CharSequence, String>>>>) {
        val containerLayout = findViewById<LinearLayout>(R.id.tvInstructions)!!
        // Cleared on each delivery before either branch runs, so nothing from an earlier call
        // stays in it.
        containerLayout.removeAllViews()
        if (listOfInstructions.isEmpty()) {
            // Converts 200 dp to pixels: at density 2.0 the top margin becomes 400 px, at density
            // 1.5 it becomes 300 px, and toInt drops any fraction.
            val density = resources.displayMetrics.density
            val exitButtonTopMarginPx = (200 * density).toInt()

            val marginLayoutParams = binding.btnExitApp.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = exitButtonTopMarginPx
            binding.btnExitApp.layoutParams = marginLayoutParams
            // With no sections, the instruction text and the alert card are hidden, leaving the
            // buttons pushed down by that margin.
            binding.infoTextScrollView.visibility = View.GONE
            binding.cvAlert.visibility = View.GONE
            setupExitButton()

        } else {
            for (instructions in listOfInstructions) {
                Log.d("INSTRUCTIONS_TAG", "title: ${instructions.first}")
            }
            // Runs before title one's click below; because setupExitButton empties the
            // instructions container, calling it after that click would clear the container again.
            setupExitButton()


            // Each title gets enableFocusHighlight before its click listener is set; the exit and dashboard
            // buttons follow the same order.
            binding.tvTitleOne.enableFocusHighlight()
            binding.tvTitleOne.setOnClickListener(
                InstructionsSectionOneListener(
                    this,
                    binding.tvTitleOne, listOfInstructions
                )
            )

            // Focus and a click on title one run the listener just attached with the new list as
            // soon as it arrives. This happens before titles two to five get listeners and before
            // any title text is set below.
            binding.tvTitleOne.requestFocus()
            binding.tvTitleOne.performClick()
            binding.tvTitleTwo.enableFocusHighlight()
            binding.tvTitleTwo.setOnClickListener(
                InstructionsSectionTwoListener(
                    this,
                    binding.tvTitleTwo, listOfInstructions
                )
            )
            binding.tvTitleThree.enableFocusHighlight()
            binding.tvTitleThree.setOnClickListener(
                InstructionsSectionThreeListener(
                    this,
                    binding.tvTitleThree, listOfInstructions
                )
            )
            binding.tvTitleFour.enableFocusHighlight()
            binding.tvTitleFour.setOnClickListener(
                InstructionsSectionFourListener(
                    this,
                    binding.tvTitleFour, listOfInstructions
                )
            )
            binding.tvTitleFive.enableFocusHighlight()
            binding.tvTitleFive.setOnClickListener(
                InstructionsSectionFiveListener(
                    this,
                    binding.tvTitleFive, listOfInstructions
                )
            )
            var firstSectionText = ""
            // Each branch fills the first N titles and hides the remaining title views. A
            // list longer than five matches no branch, so no titles or header are set from it.
            when (listOfInstructions.size) {
                // One section: the header and title one both show its title, and the other four
                // titles go through disableFocusAndHide.
                1 -> {
                    // In every branch the header view R.id.tvTitle shows the first section's
                    // title.
                    findViewById<TextView>(R.id.tvTitle)!!.text = listOfInstructions.first().first
                    for (item in listOfInstructions.first().second) {
                        firstSectionText += item.first
                    }
                    binding.tvTitleOne.text = listOfInstructions.first().first
                    binding.tvTitleTwo.disableFocusAndHide()
                    binding.tvTitleThree.disableFocusAndHide()
                    binding.tvTitleFour.disableFocusAndHide()
                    binding.tvTitleFive.disableFocusAndHide()

                }

                2 -> {
                    findViewById<TextView>(R.id.tvTitle)!!.text = listOfInstructions.first().first
                    for (item in listOfInstructions.first().second) {
                        firstSectionText += item.first
                    }
                    binding.tvTitleOne.text = listOfInstructions.first().first
                    binding.tvTitleTwo.text = listOfInstructions[1].first
                    binding.tvTitleThree.disableFocusAndHide()
                    binding.tvTitleFour.disableFocusAndHide()
                    binding.tvTitleFive.disableFocusAndHide()
                }

                // Example with three sections: titles one to three take the titles at indices 0, 1
                // and 2, and titles four and five are hidden.
                3 -> {
                    findViewById<TextView>(R.id.tvTitle)!!.text = listOfInstructions.first().first
                    for (item in listOfInstructions.first().second) {
                        firstSectionText += item.first
                    }
                    binding.tvTitleOne.text = listOfInstructions.first().first
                    binding.tvTitleTwo.text = listOfInstructions[1].first
                    binding.tvTitleThree.text = listOfInstructions[2].first
                    binding.tvTitleFour.disableFocusAndHide()
                    binding.tvTitleFive.disableFocusAndHide()
                }

                4 -> {

                    findViewById<TextView>(R.id.tvTitle)!!.text = listOfInstructions.first().first
                    for (item in listOfInstructions.first().second) {
                        firstSectionText += item.first
                    }
                    Log.d("INSTRUCTIONS_TAG", listOfInstructions.toString())

                    binding.tvTitleOne.text = listOfInstructions.first().first
                    binding.tvTitleTwo.text = listOfInstructions[1].first
                    binding.tvTitleThree.text = listOfInstructions[2].first
                    binding.tvTitleFour.text = listOfInstructions[3].first
                    binding.tvTitleFive.disableFocusAndHide()
                }

                // Five sections fill every title view, so nothing is hidden.
                5 -> {
                    findViewById<TextView>(R.id.tvTitle)!!.text = listOfInstructions.first().first
                    for (item in listOfInstructions.first().second) {
                        firstSectionText += item.first
                    }
                    Log.d("INSTRUCTIONS_TAG", listOfInstructions.toString())

                    binding.tvTitleOne.text = listOfInstructions.first().first
                    binding.tvTitleTwo.text = listOfInstructions[1].first
                    binding.tvTitleThree.text = listOfInstructions[2].first
                    binding.tvTitleFour.text = listOfInstructions[3].first
                    binding.tvTitleFive.text = listOfInstructions[4].first
                }
            }
        }
    }


    /**
     * Called from both branches of onInstructions, so the exit and open-dashboard buttons are
     * wired even when there are no sections.
     */
    private fun setupExitButton() {
        // The exit button gets HomeIntentClickListener and the dashboard button gets
        // OpenMainClickListener; both get the same focus highlight as the titles.
        binding.btnExitApp.enableFocusHighlight()
        binding.btnExitApp.setOnClickListener(HomeIntentClickListener(this))

        val containerLayout = findViewById<LinearLayout>(R.id.tvInstructions)!!

        // Empties the instructions container again, so anything added to it before this call is
        // removed; onInstructions calls this before title one is clicked.
        containerLayout.removeAllViews()

        binding.btnOpenDashboard.enableFocusHighlight()
        binding.btnOpenDashboard.setOnClickListener(
            OpenMainClickListener(
                this
            )
        )
    }

    // Moving focus sideways out of the side menu lands on the given section
    fun linkFocusNeighbors(section: TextView) {
        // Only the side menu's horizontal targets change; its up and down targets stay as the
        // layout set them.
        binding.sideMenuInstructions.nextFocusLeftId = section.id
        binding.sideMenuInstructions.nextFocusRightId = section.id
    }

    /**
     * Hides all five pointers, then shows the one beside the given title. Views are matched by
     * identity, so passing any other view leaves every pointer hidden.
     */
    fun showSectionFor(section: TextView) {
        binding.apply {
            tvTitleOnePointer.visibility = View.GONE
            tvTitleTwoPointer.visibility = View.GONE
            tvTitleThreePointer.visibility = View.GONE
            tvTitleFourPointer.visibility = View.GONE
            tvTitleFivePointer.visibility = View.GONE

            when (section) {
                tvTitleOne -> {
                    tvTitleOnePointer.visibility = View.VISIBLE
                }

                tvTitleTwo -> {
                    tvTitleTwoPointer.visibility = View.VISIBLE

                }

                tvTitleThree -> {
                    tvTitleThreePointer.visibility = View.VISIBLE

                }

                tvTitleFour -> {
                    tvTitleFourPointer.visibility = View.VISIBLE

                }

                tvTitleFive -> {
                    tvTitleFivePointer.visibility = View.VISIBLE

                }

                else -> {}
            }
        }
    }

    /**
     * A plain lookup in the current content view; it returns null when no view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {
        const val INITIAL_INDEX = 0
    }
}
