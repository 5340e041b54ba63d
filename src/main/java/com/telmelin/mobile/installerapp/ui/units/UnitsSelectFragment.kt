/*
 * Shows the buildings and units from an activity-scoped UnitsViewModel and lets the user search
 * them, refresh them and go on to downloading files. inflateBinding builds the binding by hand.
 * initViews attaches the adapter, setupListeners wires the toolbar, search field, swipe refresh
 * and buttons, and observeData renders each Resource the view model publishes. The adapter is
 * created in onCreate and must exist before initViews and observeData touch it. Loads start from
 * onCreate, from pull-to-refresh and from the retry button, all through loadUnits.
 */
package com.telmelin.mobile.installerapp.ui.units

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.ui.MainActivity
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import com.telmelin.mobile.installerapp.widget.SwipeRefresh
import app.base.fragment.BaseUnitsSelectFragment
import app.base.fragment.VisibilityRunnable
import app.base.fragment.adapter.UnitsAdapter
import app.network.Resource
import app.preference.PreferenceStore
import app.ui.binding.FormBinding
import app.ui.binding.RetryStateBinding
import app.ui.binding.ToolbarBinding
import app.ui.click.DebouncedClickListener
import common.extensions.hideKeyboard
import common.extensions.navigate
import common.extensions.showErrorSnackbar

class UnitsSelectFragment : BaseUnitsSelectFragment<FormBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FormBinding {
        // Each required view is looked up in layout order. The first lookup that returns null
        // leaves the run block early, so execution falls through to the throw with missingId
        // naming that view.
        val view = inflater.inflate(R.layout.fragment_units_select, container, false)
        // Id of the view looked up last, reported when it is missing from the layout
        var missingId = R.id.btnDownloadFiles
        run {
            val downloadButton = view.findViewById<MaterialButton>(R.id.btnDownloadFiles) ?: return@run
            missingId = R.id.etSearch
            val searchField = view.findViewById<TextInputEditText>(R.id.etSearch) ?: return@run
            missingId = R.id.grProgress
            val progressGroup = view.findViewById<Group>(R.id.grProgress) ?: return@run
            missingId = R.id.header
            val header = view.findViewById<View>(R.id.header) ?: return@run
            val toolbarBinding = ToolbarBinding.bind(header)
            missingId = R.id.pbBuildingsUnits
            val progressBar = view.findViewById<ProgressBar>(R.id.pbBuildingsUnits) ?: return@run
            missingId = R.id.rvUnits
            val unitsList = view.findViewById<RecyclerView>(R.id.rvUnits) ?: return@run
            missingId = R.id.spaceEnd
            val spaceEnd = view.findViewById<Space>(R.id.spaceEnd) ?: return@run
            missingId = R.id.spaceStart
            val spaceStart = view.findViewById<Space>(R.id.spaceStart) ?: return@run
            missingId = R.id.spaceTop
            val spaceTop = view.findViewById<Space>(R.id.spaceTop) ?: return@run
            missingId = R.id.swBuildingsUnits
            val swipeRefreshView = view.findViewById<SwipeRefresh>(R.id.swBuildingsUnits) ?: return@run
            missingId = R.id.tvAvailableUnits
            val availableUnitsText = view.findViewById<MaterialTextView>(R.id.tvAvailableUnits) ?: return@run
            missingId = R.id.tvLocks
            val locksText = view.findViewById<MaterialTextView>(R.id.tvLocks) ?: return@run
            missingId = R.id.viewNoNetwork
            val noNetworkView = view.findViewById<View>(R.id.viewNoNetwork) ?: return@run
            val retryStateBinding = RetryStateBinding.bind(noNetworkView)
            missingId = R.id.viewWhiteBg
            val whiteBackground = view.findViewById<View>(R.id.viewWhiteBg) ?: return@run
            // This is reached only when every lookup succeeded. The root is cast to
            // ConstraintLayout, so a layout with another root type fails here with a
            // ClassCastException.
            return FormBinding(
                view as ConstraintLayout, downloadButton, searchField, progressGroup, toolbarBinding,
                progressBar, unitsList, spaceEnd, spaceStart, spaceTop, swipeRefreshView,
                availableUnitsText, locksText, retryStateBinding, whiteBackground
            )
        }
        // The numeric id is turned into its resource name, so the exception reports the missing
        // view by name rather than by a raw integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        // The back button reports to the fragment itself. The action and retry buttons share the
        // debounced listener, so rapid repeated taps on them are collapsed.
        binding?.toolbar?.backButton?.setOnClickListener(this)
        binding?.actionButton?.setOnClickListener(clickListener)
        // A pull-to-refresh passes true to loadUnits, while the initial load and the retry button
        // pass false.
        binding?.swipeRefresh?.setOnRefreshListener { viewModel.loadUnits(true) }
        noNetworkBinding?.retryButton?.setOnClickListener(clickListener)
        binding?.inputField?.addTextChangedListener(searchWatcher)
    }

    override fun observeData() {
        viewModel.unitsState.observe(viewLifecycleOwner) { resource ->
            var errorMessage: String? = null

            when (resource) {
                is Resource.Loading -> {
                    // The progress group is shown only when the Loading payload is false. When it
                    // is true, only the swipe-refresh spinner indicates loading.
                    if (!resource.data) {
                        binding?.group?.isVisible = true
                    }
                }

                is Resource.Success<*> -> {
                    if (resource.data != null) {
                        // The adapter update is posted to the list's queue, so it runs after this
                        // observer returns and after hideLoading below. It replaces all items,
                        // keeps only PropertyLayout entries and reapplies a non-empty search, so a
                        // reload does not undo the user's filter.
                        binding?.recyclerView?.post {
                            unitsAdapter.clearItems()
                            (resource.data as? List<*>)?.let { units ->
                                unitsAdapter.appendItems(units.filterIsInstance<PropertyLayout>())
                                // The query is trimmed before the check. For example, "  12 "
                                // filters on "12", and a field holding only spaces leaves the full
                                // list shown.
                                val query = binding?.inputField?.text?.toString()?.trim()
                                if (query?.isNotEmpty() == true) run {
                                    val searchQuery = binding?.inputField?.text?.toString()?.trim() ?: ""
                                    unitsAdapter.searchText = searchQuery
                                    unitsAdapter.filter.filter(searchQuery)
                                }
                            }
                        }
                        hideLoading()
                    }

                    // A Success can also carry a message. With no message the observer stops here.
                    // Otherwise the spinner and empty state are cleared and the message is shown
                    // as a snackbar at the end.
                    errorMessage = resource.message
                    if (errorMessage.isNullOrEmpty()) return@observe
                    binding?.swipeRefresh?.isRefreshing = false
                    hideLoading()
                    updateEmptyState(false)
                }

                is Resource.Unauthorized -> {
                    (requireActivity() as? MainActivity)?.handleTokenExpired()
                    return@observe
                }

                is Resource.Empty -> {
                    // The empty message makes the final check skip the generic snackbar. Instead,
                    // this branch shows the empty state when no units are listed, or a no-internet
                    // snackbar when earlier units are still on screen.
                    errorMessage = ""
                    binding?.swipeRefresh?.isRefreshing = false
                    hideLoading()
                    if (unitsAdapter.itemCount == 0) updateEmptyState(true)
                    else binding?.rootView?.showErrorSnackbar(getString(R.string.error_no_internet_title), true)
                }

                is Resource.ServerError -> {
                    // A null or empty server message hides the loading indicators without showing
                    // any snackbar.
                    errorMessage = resource.errorMessage
                    binding?.swipeRefresh?.isRefreshing = false
                    hideLoading()
                    updateEmptyState(false)
                }

                else -> return@observe
            }

            // Only a Success with a message or a ServerError with a message reaches the snackbar.
            if (errorMessage.isNullOrEmpty()) return@observe
            binding?.rootView?.showErrorSnackbar(errorMessage, true)
        }
    }

    override fun initViews() {
        binding?.toolbar?.titleText?.text = getString(R.string.label_select_buildings_and_units)
        // noNetworkBinding is rebound from the binding's inner view, which replaces any value left
        // from an earlier view. Its close button is then hidden.
        noNetworkBinding = binding?.innerBinding?.rootView?.let(RetryStateBinding::bind)
        noNetworkBinding?.closeButton?.visibility = View.GONE
        binding?.recyclerView?.adapter = unitsAdapter
    }

    private fun updateEmptyState(show: Boolean) {
        // Visibility is changed through a runnable posted to the retry view, so it applies after
        // the current observer or click handler has finished.
        noNetworkBinding?.rootView?.post(VisibilityRunnable(this, show))
    }

    private fun hideLoading() {
        // This also stops the swipe-refresh spinner, so every branch that calls it ends both
        // loading indicators.
        binding?.group?.isVisible = false
        binding?.swipeRefresh?.isRefreshing = false
    }

    private val searchWatcher = object : TextWatcher {
        // The trimmed text is stored on the adapter and passed to its filter, the same two steps
        // the Success branch repeats after a reload.
        private fun filterByText(editable: Editable) = unitsAdapter.run {
            searchText = editable.toString().trim()
            filter.filter(searchText)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // Filtering runs once per edit, after the text has changed. A null editable is
            // ignored.
            editable?.let(::filterByText)
        }
    }

    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            // The keyboard is hidden for every debounced click, including ids that match neither
            // branch.
            this@UnitsSelectFragment.hideKeyboard(view)
            when (view.id) {
                R.id.btnDownloadFiles -> this@UnitsSelectFragment.navigate(R.id.action_unitsSelectFragment_to_downloadFileFragment)
                R.id.btnTryAgain -> {
                    // Retry hides the empty state first, then requests a load with false, the same
                    // as the initial load.
                    updateEmptyState(false)
                    viewModel.loadUnits(false)
                }
            }
        }
    }
    /**
     * The view model is scoped to the activity, so its units state outlives this fragment and a
     * recreated fragment sees the last result.
     */
    private val viewModel by activityViewModels<UnitsViewModel>()
    private lateinit var unitsAdapter: UnitsAdapter
    @JvmField var noNetworkBinding: RetryStateBinding? = null

    lateinit var preferenceStore: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before any view exists. The selection callback uses binding safely
        // and does nothing while there is no view. The action button is enabled only while a unit
        // is selected.
        unitsAdapter = UnitsAdapter(
            null, viewModel,
            { hasSelection: Boolean ->
                binding?.actionButton?.isEnabled = hasSelection
            }, 1
        )
        viewModel.apply {
            // The load is skipped when the shared state already holds a Success, for example when
            // coming back to this screen. A Loading or error state starts a new load.
            if (unitsState.value == null || unitsState.value !is Resource.Success<*>) {
                loadUnits(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified each time this screen returns to the foreground.
        viewModel.onScreenResumed()
    }
}
