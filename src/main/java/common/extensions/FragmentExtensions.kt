@file:JvmName("FragmentExtensions")

package common.extensions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.common.android.extensions.showSnackBar

/** Hides the soft keyboard shown for [view]'s window. */
fun Fragment.hideKeyboard(view: View) {
    val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Navigates by an action or destination id. */
@JvmOverloads
fun Fragment.navigate(@IdRes id: Int, args: Bundle? = null) {
    NavHostFragment.findNavController(this).navigate(id, args)
}

/** [showSnackBar] under the name the units screen uses. */
fun View.showErrorSnackbar(message: String?, isError: Boolean) = showSnackBar(message, isError)
