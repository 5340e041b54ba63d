/*
 * Starts a download through the activity-scoped UnitsViewModel and renders its downloadResult as
 * progress with Cancel, as a done state with the result's message, or as the retry panel held in
 * retryStateBinding. That panel binding is copied from the screen binding in initViews, so
 * setupListeners and setRetryVisible can find it only after that step. Both treat a null panel as
 * nothing to do.
 */
package com.telmelin.mobile.installerapp.ui.downloadfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.network.Resource
import app.ui.binding.FragmentDownloadFileBinding
import app.ui.binding.RetryStateBinding
import app.ui.click.DebouncedClickListener
import app.ui.download.BaseDownloadFileFragment
import app.ui.download.DownloadLayoutUpdater
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.ui.MainActivity
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel

/**
 * Downloads the lock program files of the units selected on the units screen into the database
 * (the view model's download flow stores them and schedules their removal), then offers Done; no
 * network or an error shows the retry panel.
 */
class DownloadFileFragment : BaseDownloadFileFragment<FragmentDownloadFileBinding>() {

    /**
     * Stays null until initViews copies binding's viewNoNetwork. It is handed, together with this
     * fragment, to DownloadLayoutUpdater.
     */
    @JvmField
    var retryStateBinding: RetryStateBinding? = null

    private val viewModel by activityViewModels<UnitsViewModel>()

    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            when (view.id) {
                R.id.btnTryAgain -> {
                    setRetryVisible(false)
                    startDownload()
                }
                R.id.btnDownloadDone -> {
                    // The units list is read again so the downloaded units show as such.
                    viewModel.selectedUnits.clear()
                    viewModel.loadUnits(false)
                    requireActivity().onBackPressed()
                }
                R.id.btnDownloadCancel -> {
                    // job is null-checked, so Cancel before any job exists only goes back.
                    viewModel.job?.cancel()
                    requireActivity().onBackPressed()
                }
                else -> requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting only when there is no saved state keeps a recreated fragment from starting a
        // second download. The activity-scoped view model keeps its downloadResult, and the new
        // observer receives the last value.
        if (savedInstanceState == null) startDownload()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDownloadFileBinding.inflate(inflater, container)

    override fun initViews() {
        binding?.header?.titleText?.text = getString(R.string.label_download_files)
        retryStateBinding = binding?.viewNoNetwork
    }

    override fun setupListeners() {
        binding?.header?.backButton?.setOnClickListener(clickListener)
        binding?.btnDownloadDone?.setOnClickListener(clickListener)
        binding?.btnDownloadCancel?.setOnClickListener(clickListener)
        binding?.btnDownloadClose?.setOnClickListener(clickListener)
        retryStateBinding?.retryButton?.setOnClickListener(clickListener)
        retryStateBinding?.closeButton?.setOnClickListener(clickListener)
    }

    override fun observeData() {
        viewModel.downloadResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> showProgress(true)
                is Resource.Success<*> -> {
                    showProgress(false)
                    binding?.grDownloadDone?.isVisible = true
                    binding?.tvDownloadTitle?.text = getString(R.string.label_files_downloaded)
                    // A null message shows as empty text.
                    binding?.tvDownloadStatus?.text = result.message.orEmpty()
                }
                is Resource.Unauthorized -> (requireActivity() as? MainActivity)?.handleTokenExpired()
                is Resource.Error -> {
                    showProgress(false)
                    // The error's message replaces the panel title before the panel is posted
                    // visible.
                    retryStateBinding?.title?.text = result.message
                    setRetryVisible(true)
                }
                is Resource.NoNetwork -> {
                    showProgress(false)
                    setRetryVisible(true)
                }
                else -> showProgress(false)
            }
        }
    }

    /**
     * Cancel is offered only while progress shows, and Close only when it does not. For example,
     * showProgress(false) hides the bar and Cancel and shows Close.
     */
    private fun showProgress(show: Boolean) {
        binding?.progressBar?.isVisible = show
        binding?.btnDownloadCancel?.isVisible = show
        binding?.btnDownloadClose?.isVisible = !show
    }

    private fun setRetryVisible(visible: Boolean) {
        // Posted on the panel's own root, so nothing happens before initViews sets
        // retryStateBinding.
        retryStateBinding?.rootView?.post(DownloadLayoutUpdater(this, visible))
    }

    private fun startDownload() {
        viewModel.downloadProgrammeFiles(false)
    }
}
