/*
 * Lists the user's properties from an activity-scoped PropertiesViewModel and stores the tapped
 * one as the selected property before going back. initViews builds the adapter and takes the retry
 * panel from the binding, and setupListeners wires swipe refresh and retry. observeData subscribes
 * to propertiesLiveData first and then asks for a fetch only if one is needed. showProperties
 * renders each Resource state. A single debounced listener serves both the retry button and the
 * list rows, which it tells apart by view id and by the row's tag.
 */
package com.telmelin.mobile.installerapp.ui.properties

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.common.android.extensions.showSnackBar
import app.network.Resource
import app.preference.PreferenceStore
import app.property.list.PropertyAdapter
import app.ui.binding.SwipeListBinding
import app.ui.binding.RetryStateBinding
import app.ui.click.DebouncedClickListener
import app.ui.properties.BaseChangePropertyFragment
import app.ui.properties.ChangePropertyLayoutUpdater
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property
import com.telmelin.mobile.installerapp.ui.MainActivity
import com.telmelin.mobile.installerapp.viewmodel.PropertiesViewModel

/**
 * Opened from the dashboard: lists the user's properties; picking one stores it and goes back.
 */
class ChangePropertyFragment : BaseChangePropertyFragment<SwipeListBinding>() {

    /**
     * This must be assigned before initViews, which hands it to the adapter, and before any row
     * click; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preference: PreferenceStore

    @JvmField
    var retryStateBinding: RetryStateBinding? = null

    /**
     * Scoped to the activity, so the instance outlives this fragment, and propertiesLiveData may
     * already hold a value when observeData subscribes.
     */
    private val viewModel by activityViewModels<PropertiesViewModel>()
    private lateinit var propertyAdapter: PropertyAdapter

    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            if (view.id == R.id.btnTryAgain) {
                setRetryVisible(false)
                // Retry passes false, where swipe refresh passes true.
                viewModel.getProperties(false)
                return
            }
            // A clicked view whose tag is not a Property is ignored.
            val property = view.tag as? Property ?: return
            preference.setSelectedProperty(property)
            // The flag comes from the list currently shown: exactly one property stores true, and
            // two or more store false.
            preference.setHasOnlySingleProperty(propertyAdapter.properties.size == 1)
            // Leaving through onBackPressed returns to whichever screen opened this one, instead
            // of navigating to a fixed destination.
            requireActivity().onBackPressed()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SwipeListBinding.inflate(inflater, container)

    override fun initViews() {
        binding?.header?.titleText?.text = getString(R.string.label_change_property)
        retryStateBinding = binding?.retryBinding
        retryStateBinding?.closeButton?.isVisible = false
        // This must exist before any result is observed or any row is clicked, because
        // showProperties and the click listener use it without a null check.
        propertyAdapter = PropertyAdapter(null, clickListener, preference, 1)
        binding?.recyclerView?.adapter = propertyAdapter
    }

    override fun setupListeners() {
        binding?.header?.backButton?.setOnClickListener(this)
        binding?.swipeRefresh?.setOnRefreshListener { viewModel.getProperties(true) }
        // Depends on initViews having set retryStateBinding; if that is still null, retry gets no
        // listener.
        retryStateBinding?.retryButton?.setOnClickListener(clickListener)
    }

    override fun observeData() {
        viewModel.propertiesLiveData.observe(viewLifecycleOwner) { result ->
            showProperties(result)
        }
        // The observer is added before the fetch is requested, so a result the fetch posts is
        // seen; LiveData also delivers any value it already holds to the new observer.
        viewModel.fetchPropertiesIfNeeded()
    }

    private fun showProperties(result: Resource<PropertiesResponse>) {
        // Loading sets the bar to the inverse of its boolean data: false shows it and true hides
        // it. Unauthorized goes to MainActivity.handleTokenExpired and does nothing under another
        // activity type. Any state not listed only clears the loading indicators.
        when (result) {
            is Resource.Loading -> binding?.progressBar?.isVisible = !result.data
            is Resource.Success -> {
                hideLoading()
                // A null response or a null list empties the adapter instead of keeping the
                // previous rows.
                propertyAdapter.replaceItems(result.data?.properties.orEmpty())
                // A Success message is checked for both null and empty, while an Error message
                // below is checked only for empty.
                if (!result.message.isNullOrEmpty()) binding?.root?.showSnackBar(result.message, true)
            }
            is Resource.Unauthorized -> (requireActivity() as? MainActivity)?.handleTokenExpired()
            is Resource.Error -> {
                hideLoading()
                if (result.message.isNotEmpty()) binding?.root?.showSnackBar(result.message, true)
            }
            is Resource.NoNetwork -> {
                hideLoading()
                // For example, a first load while offline shows the retry panel in place of the
                // empty list. A refresh while offline keeps the shown rows and reports the lost
                // connection in a snackbar.
                if (propertyAdapter.itemCount == 0) setRetryVisible(true)
                else binding?.root?.showSnackBar(getString(R.string.error_no_internet_title), true)
            }
            else -> hideLoading()
        }
    }

    private fun hideLoading() {
        // Both indicators are cleared, because a load may have been shown by the progress bar or
        // by the swipe-refresh spinner.
        binding?.progressBar?.isVisible = false
        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun setRetryVisible(visible: Boolean) {
        // Posted to the retry panel's view queue, so the change runs on the UI thread after the
        // current work; nothing happens if the panel binding is null.
        retryStateBinding?.rootView?.post(ChangePropertyLayoutUpdater(this, visible))
    }
}
