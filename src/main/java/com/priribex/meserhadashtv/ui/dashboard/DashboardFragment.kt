/*
 * Builds the dashboard screen for a TV app. onCreateView inflates the layout, collects every child
 * view into a MainLayoutBinding and picks a left-to-right or right-to-left focus scheme from the
 * saved locale. onViewCreated then wires click, scroll and back handling, subscribes to LiveData
 * and draws either the settings view or the alerts section. The LiveData sources are stored silent
 * pushes filtered by type "0" and "1", menu screen changes, instructions and the saved segment,
 * each handled by an observer object that receives this fragment. Most of the file sets explicit
 * D-pad focus links among the side menu buttons, the alert list, the six settings tiles and the
 * exit button, because remote-control focus has to be steered by hand.
 */
package com.priribex.meserhadashtv.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.AppPreferences
import app.network2.NetworkLiveData
import app.ui.binding.MainLayoutBinding
import app.location.InstructionsViewModel
import app.location.MainViewModel
import app.location.MenuViewModel
import app.layout.LayoutStateListener
import app.alerts.AlertsAdapter
import app.ui.instructions.InstructionsAdapter
import app.ui.alerts.AlertsAdapter as MessagesAdapter
import app.dashboard.AlertsScrollListener
import app.dashboard.GoHomeClickListener
import app.dashboard.InstructionsClickListener
import app.dashboard.InstructionsObserver
import app.dashboard.InstructionsScrollListener
import app.dashboard.MenuItemClickListener
import app.dashboard.MenuTypeObserver
import app.dashboard.MessagesObserver
import app.dashboard.MessagesScrollListener
import app.dashboard.NavigationClickListener
import app.dashboard.RemoveSilentPushRunnable
import app.dashboard.ReturnClickListener
import app.dashboard.ScreenType
import app.dashboard.SettingsClickListener
import app.dashboard.TermsAndConditionsClickListener
import app.dashboard.ShortcutClickListener
import app.dashboard.ShowAlertsClickListener
import app.dashboard.ShowMessagesClickListener
import app.dashboard.SilentPushListObserver
import app.dashboard.ToggleClickListener
import app.settings.segments.SegmentSelectionListener
import app.settings.logic.RegisteredSegmentCoroutine
import app.settings.logic.SettingsLogic
import app.util.disableFocusAndHide
import app.util.enableFocusAndShow
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.showAlertsSection
import app.util.showMainDashboard
import app.util.showSettingsView
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import com.priribex.meserhadashtv.ui.activities.InstructionsActivity
import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Objects

/**
 * Implements several listener interfaces itself, so it can hand `this` to SettingsLogic and to the
 * per-item focus callbacks instead of creating separate listener objects.
 */
class DashboardFragment : Fragment(), View.OnClickListener, SegmentSelectionListener, LayoutStateListener,
    AlertsAdapter.OnAlertClickListener {
    /**
     * Holds the binding from onCreateView until onDestroyView, where it is set back to null.
     */
    var _binding: MainLayoutBinding? = null
    /**
     * Non-null alias read by every other method. It is assigned from _binding in onCreateView and
     * is not cleared in onDestroyView.
     */
    lateinit var binding: MainLayoutBinding

    /**
     * activityViewModels gives instances scoped to the host activity, so other fragments of the
     * same activity share them and their values outlive this fragment's view.
     */
    val dashboardViewModel: MenuViewModel by activityViewModels()
    val settingsViewModel: MainViewModel by activityViewModels()
    val preferencesViewModel: InstructionsViewModel by activityViewModels()

    lateinit var messagesLogic: MessagesAdapter
    lateinit var alertsLogic: AlertsAdapter
    lateinit var instructionsLogic: InstructionsAdapter
    lateinit var settingsLogic: SettingsLogic
    /**
     * Cancelled and set to null in onDestroyView, so a job stored here does not outlive the view.
     */
    @JvmField var instructionsRefreshJob: Job? = null

    /**
     * True only while the back handler calls notifyMenuChanged. Only work done synchronously
     * inside that call can see it as true.
     */
    @JvmField var isNavigatingHome = false

    /**
     * Enabled from the start and registered in onViewCreated against viewLifecycleOwner. Instead
     * of popping the back stack, it resets the menu to MAIN_SCREEN and then opens the home
     * launcher, which sends the app to the background.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isNavigatingHome = true
            // The flag is raised around this call so that observers reacting to the change can
            // tell it comes from the back key.
            dashboardViewModel.notifyMenuChanged(ScreenType.MAIN_SCREEN)
            isNavigatingHome = false
            // ACTION_MAIN with CATEGORY_HOME resolves to the launcher. FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task.
            val homeIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(homeIntent)

        }
    }

    // --- Navigation and Focus State ---
    enum class Section { ALERTS, INSTRUCTION, MESSAGES, SETTINGS }

    /**
     * Set in onViewCreated to SETTINGS or ALERTS, depending on which view is drawn.
     */
    @JvmField var currentSection: Section = Section.ALERTS
    /**
     * alertCount is passed by updateFocusLinks as the threshold for whether the menu buttons link
     * sideways into the alert list. A value below 1 keeps focus on the buttons.
     */
    @JvmField var alertCount = 0
    @JvmField var messageCount = 0
    @JvmField var instructionCount = 0
    /**
     * lateinit: reading any of these before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alertsLayoutManager: LinearLayoutManager
    lateinit var instructionsLayoutManager: LinearLayoutManager
    lateinit var messagesLayoutManager: LinearLayoutManager

    // True for the left-to-right languages (English and Russian)
    var isLtrLanguage = false
    /**
     * Always the negation of isLtrLanguage, since both are set together in onCreateView.
     */
    @JvmField var isRtlLanguage = false

    /**
     * Returns null before the view exists or after it is destroyed, and when no child has the id.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    // --- Setup Methods ---
    fun observeViewModels() {
        MHApplication.apply {
            // The two push streams are told apart only by the type argument; each goes to its own
            // observer object.
            database.silentPushDao().observeByType("0").observe(viewLifecycleOwner, SilentPushListObserver(this@DashboardFragment))
            database.silentPushDao().observeByType("1").observe(viewLifecycleOwner, MessagesObserver(this@DashboardFragment))
        }

        dashboardViewModel.menuChanges.observe(viewLifecycleOwner, MenuTypeObserver(this@DashboardFragment))
        preferencesViewModel.instructions.observe(viewLifecycleOwner, InstructionsObserver(this@DashboardFragment))
    }


    /**
     * Splits pushes into those from the last 14 days and older ones. The older ones are deleted on
     * a background thread and only the recent ones are returned. Example: with today as day 20, a
     * push timed day 5 goes to oldPushes and one timed day 10 is returned. A push at exactly the
     * cutoff is not `before` it, so it is kept. An empty input returns an empty list and still
     * starts the thread with an empty list.
     */
    fun filterRecentPushes(
        allPushes: List<SilentPushData>,
    ): List<SilentPushData> {

        val recentPushes = ArrayList<SilentPushData>()
        val oldPushes = ArrayList<SilentPushData>()
        for (silentData in allPushes) {
            // The pattern has no zone, so the time is read in the device's default time zone.
            // DateFormat.parse need not consume the whole string, so trailing text such as
            // fractions is ignored. Text that does not match throws ParseException and aborts the
            // whole call.
            val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val pushDate = timeFormat.parse(silentData.time)
            // The cutoff is recomputed for each item from the current clock. DAY_OF_YEAR
            // arithmetic on a Calendar rolls across year boundaries.
            val twoWeeksAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -14) }.time
            if (pushDate.before(twoWeeksAgo)) {
                oldPushes.add(silentData)
                continue
            }
            recentPushes.add(silentData)
        }
        // The deletion runs off the calling thread, and its list is the same instance filled
        // above, so it must not be changed after this point.
        Thread(RemoveSilentPushRunnable(oldPushes)).start()
        return recentPushes
    }

    /**
     * Sets focus links on a list item that has just lost focus. Up, and for horizontal items also
     * the side facing the menu (left in LTR, right in RTL), go to the messages button. Down goes
     * to the exit button.
     */
    override fun onItemUnfocused(item: ConstraintLayout, isHorizontal: Boolean) {
        val rootView = requireView()
        if (isHorizontal) {
            if (isLtrLanguage) item.nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
            else item.nextFocusRightId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
        }
        item.nextFocusUpId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
        item.nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id

    }

    /**
     * Same as onItemUnfocused, but the links target the alerts button instead of the messages
     * button.
     */
    override fun onItemFocused(item: ConstraintLayout, isHorizontal: Boolean) {
        val rootView = requireView()
        if (isHorizontal) {
            if (isLtrLanguage) item.nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
            else item.nextFocusRightId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
        }
        item.nextFocusUpId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
        item.nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
    }

    /**
     * Chooses the LTR or RTL link set and passes the current alertCount and the alert list. Call
     * it again after alertCount changes so the sideways links match the list content.
     */
    fun updateFocusLinks() {
        if (isLtrLanguage) setFocusLinksLtr(
            alertCount,
            requireView().findViewById(R.id.rvAlertHistory)
        )
        else setFocusLinksRtl(alertCount, requireView().findViewById(R.id.rvAlertHistory))
    }

    /**
     * LTR layout has the menu column on the left and the alert list on the right. Each menu
     * button's left link points to itself, so focus cannot leave the left edge. Down and up chain
     * alerts, instructions, messages, settings and exit. Example: alertCount 0 makes right presses
     * on the buttons stay put, while alertCount 3 sends them into rvAlertHistory.
     */
    fun setFocusLinksLtr(lastFocusedIndex: Int, alertsList: RecyclerView) {
        val rootView = requireView()

        // First set up links between top-level items to point to the alert history list
        if (lastFocusedIndex < 1) {
            // A count below 1 makes each button's right link its own id, so a right press keeps
            // focus where it is instead of moving into an empty list.
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).nextFocusRightId =
                rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
            rootView.findViewById<TextView>(R.id.btnInstructions).nextFocusRightId =
                rootView.findViewById<TextView>(R.id.btnInstructions).id
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).nextFocusRightId =
                rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
            rootView.findViewById<TextView>(R.id.btnSettings).nextFocusRightId =
                rootView.findViewById<TextView>(R.id.btnSettings).id
        } else {
            // With at least one alert, right from any menu button moves into the alert list.
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).nextFocusRightId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnInstructions).nextFocusRightId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).nextFocusRightId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnSettings).nextFocusRightId =
                alertsList.id
        }

        // Alerts News button
        rootView.findViewById<TextView>(R.id.btnAlertsAndNews).apply {
            // A self-link holds focus at the left edge of the screen.
            nextFocusLeftId = id
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnInstructions).id
        }

        // Instructions button
        rootView.findViewById<TextView>(R.id.btnInstructions).apply {
            nextFocusLeftId = id
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
        }

        // Messages button
        rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).apply {
            nextFocusLeftId = id
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnSettings).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnInstructions).id
        }

        // Settings button
        rootView.findViewById<TextView>(R.id.btnSettings).apply {
            nextFocusLeftId = id
            nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
        }

        // Exit button
        rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).apply {
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnSettings).id
            // Exit always links right to the list, whatever the count, unlike the four menu
            // buttons above.
            nextFocusRightId = alertsList.id
            nextFocusLeftId = id
        }
    }

    /**
     * Mirror of setFocusLinksLtr for right-to-left layouts: the list sits on the left, so
     * left/right roles are swapped. Right self-links pin the right edge, and exit's left always
     * targets the list.
     */
    fun setFocusLinksRtl(lastFocusedIndex: Int, alertsList: RecyclerView) {
        val rootView = requireView()

        // First set up links between top-level items to point to the alert history list
        if (lastFocusedIndex < 1) {
            // A count below 1 makes left presses stay on the same button.
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).nextFocusLeftId =
                rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
            rootView.findViewById<TextView>(R.id.btnInstructions).nextFocusLeftId =
                rootView.findViewById<TextView>(R.id.btnInstructions).id
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).nextFocusLeftId =
                rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
            rootView.findViewById<TextView>(R.id.btnSettings).nextFocusLeftId =
                rootView.findViewById<TextView>(R.id.btnSettings).id
        } else {
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).nextFocusLeftId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnInstructions).nextFocusLeftId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).nextFocusLeftId =
                alertsList.id
            rootView.findViewById<TextView>(R.id.btnSettings).nextFocusLeftId =
                alertsList.id
        }

        // Alerts News button
        rootView.findViewById<TextView>(R.id.btnAlertsAndNews).apply {
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnInstructions).id
            nextFocusRightId = id
        }

        // Instructions button
        rootView.findViewById<TextView>(R.id.btnInstructions).apply {
            nextFocusRightId = id
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
        }

        // Messages button
        rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).apply {
            nextFocusRightId = id
            nextFocusDownId = rootView.findViewById<TextView>(R.id.btnSettings).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnInstructions).id
        }

        // Settings button
        rootView.findViewById<TextView>(R.id.btnSettings).apply {
            nextFocusRightId = id
            nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
        }

        // Exit button
        rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).apply {
            nextFocusUpId = rootView.findViewById<TextView>(R.id.btnSettings).id
            nextFocusRightId = id
            nextFocusLeftId = alertsList.id
        }
    }

    /**
     * Focus map used while the settings view is showing. In LTR, every menu button and exit links
     * right to the sound tile. The tiles form a ring on the right key: sound, location, language,
     * terms, about, accessibility, then back to sound. Down runs sound, language, about, exit and
     * location, terms, accessibility, exit. Left from sound, language and about returns to the
     * settings button. The RTL branch is the same map with left and right swapped.
     */
    fun setSettingsFocusLinks() {
        val rootView = requireView()
        if (isLtrLanguage) {
            // Alerts News button
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnInstructions).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = id
            }

            // Instructions button
            rootView.findViewById<TextView>(R.id.btnInstructions).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = id
            }

            // Messages button
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnInstructions).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = id
            }

            // Settings button
            rootView.findViewById<TextView>(R.id.btnSettings).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = id
            }

            // Exit button
            rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).apply {
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = id
            }

            // Settings menu
            rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).apply {
                nextFocusDownId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).id
                nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).apply {
                nextFocusDownId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
                nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).apply {
                nextFocusDownId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).id
                nextFocusRightId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).id
                nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
                // Closes the right-key ring back to the first tile.
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
            }
        } else {
            // Alerts News button
            rootView.findViewById<TextView>(R.id.btnAlertsAndNews).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnInstructions).id
                nextFocusRightId = id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            // Instructions button
            rootView.findViewById<TextView>(R.id.btnInstructions).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnAlertsAndNews).id
                nextFocusRightId = id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            // Messages button
            rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).apply {
                nextFocusDownId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnInstructions).id
                nextFocusRightId = id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            // Settings button
            rootView.findViewById<TextView>(R.id.btnSettings).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnMessagesAndUpdates).id
                nextFocusRightId = id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            // Exit button
            rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).apply {
                nextFocusUpId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusRightId = id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }

            // Settings menu
            rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).apply {
                nextFocusDownId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                // Moving right from the sound, language or about tile returns to the settings
                // button in RTL.
                nextFocusRightId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).apply {
                nextFocusDownId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
                nextFocusRightId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLocationSettings).id
                nextFocusRightId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                nextFocusLeftId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeLanguageSettings).id
                nextFocusRightId = rootView.findViewById<TextView>(R.id.btnSettings).id
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).id
            }

            rootView.findViewById<ConstraintLayout>(R.id.btnAccessibilityInfo).apply {
                nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
                nextFocusUpId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnViewTermsAndConditions).id
                nextFocusRightId = rootView.findViewById<ConstraintLayout>(R.id.btnAboutTheApp).id
                // Closes the left-key ring back to the first tile.
                nextFocusLeftId =
                    rootView.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).id
            }
        }
    }

    /**
     * Opens InstructionsActivity for the clicked alert, passing the push object as an extra, so
     * SilentPushData must be Parcelable or Serializable for putExtra to accept it.
     */
    override fun onAlertClicked(alert: SilentPushData) {
        Bundle().apply {
            putBoolean("ALERT", true)
        }
        Intent(requireContext(), InstructionsActivity::class.java).apply {
            // NEW_TASK lets the activity start even if the context used is not an activity task.
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("ALERT", true)
            putExtra("alert", alert)
        }.let { startActivity(it) }
    }

    /**
     * Routes clicks on the six settings tiles to navigateToSettings; a null view or any other id
     * does nothing. The id set is rebuilt on each call.
     */
    override fun onClick(clickedView: View?) {
        if (clickedView == null) return
        val navigationViews = setOf(
            R.id.btnChangeSoundSettings,
            R.id.btnChangeLocationSettings,
            R.id.btnChangeLanguageSettings,
            R.id.btnViewTermsAndConditions,
            R.id.btnAccessibilityInfo,
            R.id.btnAboutTheApp
        )
        if (clickedView.id in navigationViews) navigateToSettings(clickedView.id)
    }

    /**
     * Must run before onViewCreated: it sets binding and the language flags that the later setup
     * reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // Every view of the layout is required
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional and must stay in MainLayoutBinding's constructor order. The
        // root cast throws ClassCastException if the layout root is not a ConstraintLayout.
        _binding = MainLayoutBinding(
            view as ConstraintLayout,
            requireChild<ConstraintLayout>(R.id.btnAboutTheApp),
            requireChild<ConstraintLayout>(R.id.btnAccessibilityInfo),
            requireChild<TextView>(R.id.btnAlertsAndNews),
            requireChild<CardView>(R.id.btnAlertsAndNewsSelected),
            requireChild<ConstraintLayout>(R.id.btnChangeLanguageSettings),
            requireChild<ConstraintLayout>(R.id.btnChangeLocationSettings),
            requireChild<ConstraintLayout>(R.id.btnChangeSoundSettings),
            requireChild<ConstraintLayout>(R.id.btnExitApp),
            requireChild<TextView>(R.id.btnExitAppInner),
            requireChild<TextView>(R.id.btnInstructions),
            requireChild<CardView>(R.id.btnInstructionsSelected),
            requireChild<TextView>(R.id.btnMessagesAndUpdates),
            requireChild<CardView>(R.id.btnMessagesAndUpdatesSelected),
            requireChild<TextView>(R.id.btnSettings),
            requireChild<CardView>(R.id.btnSettingsSelected),
            requireChild<ConstraintLayout>(R.id.btnViewTermsAndConditions),
            requireChild<ImageView>(R.id.itemsInBackAlertsHistory),
            requireChild<ImageView>(R.id.itemsInBackInstructions),
            requireChild<ImageView>(R.id.itemsInBackMessagesAndUpdates),
            requireChild<ImageView>(R.id.itemsInFrontAlertsHistory),
            requireChild<ImageView>(R.id.itemsInFrontMessagesAndUpdates),
            requireChild<ImageView>(R.id.itemsInFrontMessagesInstructions),
            requireChild<ImageView>(R.id.ivAccessibility),
            requireChild<ImageView>(R.id.ivInfo),
            requireChild<ImageView>(R.id.ivLanguage),
            requireChild<ImageView>(R.id.ivLocation),
            requireChild<ImageView>(R.id.ivLocationSetting),
            requireChild<ImageView>(R.id.ivStopWatch),
            requireChild<ImageView>(R.id.ivTerms),
            requireChild<ImageView>(R.id.ivVolume),
            requireChild<TextView>(R.id.languageEnTxt),
            requireChild<TextView>(R.id.languageText),
            requireChild<LinearLayout>(R.id.llMainDash),
            requireChild<View>(R.id.mainContainer),
            requireChild<ConstraintLayout>(R.id.mainDashBoardContainer),
            requireChild<ConstraintLayout>(R.id.mainSettingsContainer),
            requireChild<TextView>(R.id.noDataFound),
            requireChild<LinearLayout>(R.id.noDataFoundFrame),
            requireChild<RecyclerView>(R.id.rvAlertHistory),
            requireChild<RecyclerView>(R.id.rvEmergencyInstructions),
            requireChild<RecyclerView>(R.id.rvMessagesAndUpdates),
            requireChild<TextView>(R.id.tvCurrentLocationTitle),
            requireChild<TextView>(R.id.tvCurrentLocationValue),
            requireChild<TextView>(R.id.tvEmergencyInstructionsTitle),
            requireChild<TextView>(R.id.tvMessagesAndUpdatesTitle),
            requireChild<TextView>(R.id.tvPastAlertsTitle),
            requireChild<TextView>(R.id.tvSeconds),
            requireChild<TextView>(R.id.tvSettings),
            requireChild<TextView>(R.id.tvTimeToEvacuateTitle),
            requireChild<TextView>(R.id.tvTimeToEvacuateValue)
        )
        // binding and _binding now refer to the same object.
        binding = _binding!!
        // Example: a saved locale with localName "en" or "ru" gives true. Any other value, or no
        // saved locale (null), gives false and selects the RTL focus links.
        isLtrLanguage = AppPreferences.getLocale(requireContext())?.localName in arrayOf("en", "ru")
        isRtlLanguage = !isLtrLanguage
        return binding.root
    }

    /**
     * Cancelling the job and dropping the binding pairs with the view-lifecycle observers, which
     * are removed at the same point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        instructionsRefreshJob?.cancel()
        instructionsRefreshJob = null
        _binding = null
    }

    /**
     * The progress source is true unless the settings container is visible, so progress shows only
     * over the dashboard content.
     */
    override fun onResume() {
        super.onResume()
        preferencesViewModel.progressVisibleSource.value =
            !(binding.mainSettingsContainer.visibility == View.VISIBLE)
    }

    /**
     * Order matters: back handling, click listeners (which first call showMainDashboard), LiveData
     * observers and scroll listeners are set before the branch draws a view and sets focus links.
     * Any exception stops the rest of the steps at that point with no further handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback
            )
            NetworkLiveData(requireActivity().application)
            MutableLiveData(false)
            setupClickListeners()
            observeViewModels()

            // Setup recyclerview scroll listeners
            binding.rvAlertHistory.addOnScrollListener(AlertsScrollListener(this))
            binding.rvEmergencyInstructions.addOnScrollListener(InstructionsScrollListener(binding.rvEmergencyInstructions, this))
            binding.rvMessagesAndUpdates.addOnScrollListener(MessagesScrollListener(binding.rvMessagesAndUpdates, this))

            // The view model is shared at activity scope, so a SETTINGS_SCREEN value set before
            // this view was recreated is seen here and the settings view is rebuilt.
            if (dashboardViewModel.menuChanges.value == ScreenType.SETTINGS_SCREEN) {
                binding.noDataFoundFrame.disableFocusAndHide()
                showSettingsView(binding)
                setupSettingsLogic()
                currentSection = Section.SETTINGS
                // Focus is put on the settings button before its links are set, so the next D-pad
                // press uses the settings map.
                requireView().findViewById<TextView>(R.id.btnSettings).requestFocus()
                setSettingsFocusLinks()
            } else {
                val hasAlerts = this.hasAlerts()
                // The no-data frame is focusable only when there are no alerts, giving focus a
                // target in the empty state.
                if (hasAlerts) binding.noDataFoundFrame.disableFocusAndHide() else binding.noDataFoundFrame.enableFocusAndShow()
                showAlertsSection(binding, hasAlerts)
                // Uses isLtrLanguage from onCreateView and the current alertCount.
                updateFocusLinks()
                // Runs in both branches, so settingsLogic is initialised after a setup that
                // completes.
                setupSettingsLogic()
                currentSection = Section.ALERTS
            }
        } catch (e: Exception) {
            // Setup failures are ignored
        }
    }

    /**
     * False when silentPushes is null or empty.
     */
    fun hasAlerts() = dashboardViewModel.silentPushes?.isNotEmpty() ?: false

    /**
     * Hides the lists, the no-data frame and all six tiles, then opens the matching settings
     * destination through a global navigation action. The views stay hidden on this fragment's
     * view until something shows them again.
     */
    fun navigateToSettings(resourceId: Int) {
        binding.noDataFoundFrame.disableFocusAndHide()
        binding.rvAlertHistory.disableFocusAndHide()
        binding.rvEmergencyInstructions.disableFocusAndHide()
        binding.rvMessagesAndUpdates.disableFocusAndHide()
        binding.btnAboutTheApp.disableFocusAndHide()
        binding.btnAccessibilityInfo.disableFocusAndHide()
        binding.btnChangeLocationSettings.disableFocusAndHide()
        binding.btnViewTermsAndConditions.disableFocusAndHide()
        binding.btnChangeSoundSettings.disableFocusAndHide()
        binding.btnChangeLanguageSettings.disableFocusAndHide()

        // The disableFocusAndHide calls above run for every id, including one with no navigation action.
        when (resourceId) {
            R.id.btnAboutTheApp -> findNavController().navigate(R.id.action_global_to_about_settings_fragment)

            R.id.btnAccessibilityInfo -> findNavController().navigate(R.id.action_global_to_accessibility_settings_fragment)

            R.id.btnChangeLanguageSettings -> findNavController().navigate(R.id.action_global_to_language_settings_fragment)

            R.id.btnChangeLocationSettings -> findNavController().navigate(R.id.action_global_to_location_settings_fragment)

            R.id.btnChangeSoundSettings -> findNavController().navigate(R.id.action_global_to_sound_settings_fragment)

            R.id.btnViewTermsAndConditions -> findNavController().navigate(R.id.action_global_to_information_settings_fragment)

            else -> {
                AboutFragment()
            }
        }
    }

    /**
     * Calls showMainDashboard first, then gives each clickable view its own listener object
     * constructed with this fragment. The four menu buttons also get focus highlighting with the
     * flag true.
     */
    fun setupClickListeners() {
        showMainDashboard(binding)
        binding.btnExitApp.apply {
            enableFocusHighlight()
            setOnClickListener(GoHomeClickListener(this@DashboardFragment))
        }
        binding.btnChangeSoundSettings.setOnClickListener(MenuItemClickListener(this@DashboardFragment))
        binding.btnChangeLocationSettings.setOnClickListener(NavigationClickListener(this@DashboardFragment))
        binding.btnChangeLanguageSettings.setOnClickListener(ToggleClickListener(this@DashboardFragment))
        binding.btnViewTermsAndConditions.setOnClickListener(TermsAndConditionsClickListener(this@DashboardFragment))
        binding.btnAccessibilityInfo.setOnClickListener(ReturnClickListener(this@DashboardFragment))
        binding.btnAboutTheApp.setOnClickListener(ShortcutClickListener(this@DashboardFragment))

        binding.btnAlertsAndNews.enableFocusHighlightWithListener(true)
        binding.btnInstructions.enableFocusHighlightWithListener(true)
        binding.btnMessagesAndUpdates.enableFocusHighlightWithListener(true)
        binding.btnSettings.enableFocusHighlightWithListener(true)

        binding.btnAlertsAndNews.setOnClickListener(ShowAlertsClickListener(this@DashboardFragment))
        binding.btnInstructions.setOnClickListener(InstructionsClickListener(this@DashboardFragment))
        binding.btnMessagesAndUpdates.setOnClickListener(ShowMessagesClickListener(this@DashboardFragment))
        binding.btnSettings.setOnClickListener(SettingsClickListener(this@DashboardFragment))
    }

    /**
     * Grid manager whose isLayoutRTL always returns true, which lays items out right to left
     * whatever the view's layout direction is.
     */
    inner class RtlGridLayoutManager protected constructor() : GridLayoutManager(null, 0, 0, false) {
        override fun isLayoutRTL(): Boolean {
            return true
        }
    }

    /**
     * Builds SettingsLogic with the shared settings view model and the view lifecycle, passing
     * this fragment as its listener. It then observes the saved segment and starts the
     * registered-segment work. Each onViewCreated replaces settingsLogic with a new instance.
     */
    fun setupSettingsLogic() {
        settingsLogic = SettingsLogic(
            requireContext(),
            settingsViewModel,
            viewLifecycleOwner,
            null,
            this
        )

        // Falls back to an empty id when no segment id is saved.
        val segmentId = AppPreferences.getSegmentId(requireContext()) ?: ""
        MHApplication.database.segmentDao().observeSegmentById(segmentId)
            .observe(viewLifecycleOwner, SegmentObserver())

        // The coroutine runs on Dispatchers.Default within the view lifecycle scope, so it is
        // cancelled when the view is destroyed.
        settingsLogic.viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Default, block = { RegisteredSegmentCoroutine(settingsLogic).run() }
        )
        AppPreferences.getUuid(requireContext())
        Objects.requireNonNull(settingsViewModel)
    }

    /**
     * Focus callback for settings items. Up and down go to the instructions button and exit. The
     * side link toward the menu (left in LTR, right in RTL) is set only when
     * wasExternallyTriggered is true.
     */
    override fun onItemHighlighted(settingsItem: ConstraintLayout, wasExternallyTriggered: Boolean) {
        val rootView = requireView()
        if (wasExternallyTriggered) {
            if (isLtrLanguage) settingsItem.nextFocusLeftId = rootView.findViewById<TextView>(R.id.btnInstructions).id
            else settingsItem.nextFocusRightId = rootView.findViewById<TextView>(R.id.btnInstructions).id
        }
        settingsItem.nextFocusUpId = rootView.findViewById<TextView>(R.id.btnInstructions).id
        settingsItem.nextFocusDownId = rootView.findViewById<ConstraintLayout>(R.id.btnExitApp).id
    }

    /**
     * post queues the text change on the view's UI thread, so a caller on another thread, such as
     * the Default-dispatcher coroutine, can use it. A null szSeconds shows empty text.
     */
    override fun onSegmentSelected(segment: Segment) {
        binding.tvSeconds.post { binding.tvSeconds.text = segment.szSeconds ?: "" }
    }

    /**
     * Stores the segment's name as the saved location, with empty text for a null segment. It then
     * shows the value read back from the R.string.shared_preferences file under
     * AppPreferences.myLocationKey, defaulting to empty.
     */
    inner class SegmentObserver : Observer<Segment?> {
        override fun onChanged(value: Segment?) {
            AppPreferences.saveMyLocation(requireContext(), value?.name ?: "")
            binding.tvCurrentLocationValue.text = requireContext().getSharedPreferences(
                requireContext().resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE
            ).getString(AppPreferences.myLocationKey, "")
            // Fills seconds only while the text is empty, so a value already set by
            // onSegmentSelected is kept. Example: empty text and a null segment give "90", and a
            // later posted onSegmentSelected still replaces it.
            if (binding.tvSeconds.text == "") binding.tvSeconds.text = value?.szSeconds ?: DEFAULT_VALUE.toString()
        }
    }

    companion object {
        /**
         * Shown in tvSeconds when the segment supplies no szSeconds.
         */
        const val DEFAULT_VALUE = 90
    }
}
