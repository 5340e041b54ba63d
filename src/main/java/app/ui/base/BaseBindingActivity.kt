/*
 * Base activity that inflates a ViewBinding in onCreate and sets it as the content view. It then
 * calls the subclass hooks in the order initData, setupViews, setupListeners, and hides the soft
 * keyboard on any click it handles.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<B : ViewBinding> : AppCompatActivity(), View.OnClickListener {

    /**
     * If this lateinit is read before createBinding runs in onCreate, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onClick(v: View?) {

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Fall back to the focused view only when no view was clicked
        val viewToHide = if (v != null) v.windowToken else this@BaseBindingActivity.currentFocus?.windowToken
        imm.hideSoftInputFromWindow(viewToHide, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)

        initData()
        setupViews()
        setupListeners()
    }


    abstract fun setupViews()

    abstract fun setupListeners()

    abstract fun initData()

    abstract fun createBinding(): B

}
