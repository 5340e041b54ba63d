@file:JvmName("AndroidExtensions")

package app.common.android.extensions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.telmelin.mobile.InstallerApp.R
import java.util.Locale

/**
 * Shows a dialog with a message, a positive button and, when given, a negative button that
 * only closes it.
 */
fun Activity.alert(
    @StringRes title: Int,
    cancelable: Boolean,
    @StringRes positiveButtonStr: Int,
    positiveListener: (DialogInterface, Int) -> Unit,
    @StringRes negativeButtonStr: Int? = null,
) {
    val builder = AlertDialog.Builder(this)
        .setMessage(title)
        .setCancelable(cancelable)
        .setPositiveButton(positiveButtonStr) { dialog, which -> positiveListener(dialog, which) }
    if (negativeButtonStr != null) builder.setNegativeButton(negativeButtonStr) { dialog, _ -> dialog.dismiss() }
    builder.show()
}

/** [alert] under the parameter names the fragments use. */
fun Activity.showAlertDialog(
    @StringRes message: Int,
    isCancelable: Boolean,
    @StringRes positiveButtonText: Int,
    positiveButtonListener: (DialogInterface, Int) -> Unit,
    @StringRes negativeButtonText: Int? = null,
) = alert(message, isCancelable, positiveButtonText, positiveButtonListener, negativeButtonText)

/** Upper-cases the first letter of every word, e.g. "samsung galaxy" -> "Samsung Galaxy". */
fun String.toCamelCasing(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/** True when fine or coarse location is granted. */
fun Activity.isLocationPermitted(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** True when there is a connected network. */
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * Navigates by an action or destination id; an id the current destination does not know
 * (e.g. a second tap while the first navigation is under way) is ignored.
 */
@JvmOverloads
fun Fragment.navigateSafe(@IdRes id: Int, args: Bundle? = null) {
    val navController = NavHostFragment.findNavController(this)
    if (navController.currentDestination?.getAction(id) != null || navController.graph.findNode(id) != null) {
        navController.navigate(id, args)
    }
}

/** Shows [message] in a long snackbar; errors get the error colour. */
fun View.showSnackBar(message: String?, isError: Boolean) {
    val snackbar = Snackbar.make(this, message.orEmpty(), Snackbar.LENGTH_LONG)
    if (isError) snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.snackbar_error))
    snackbar.show()
}

/** Inflates [layout] with this group as parent. */
@JvmOverloads
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** Bold when [isBold], else normal. */
fun TextView.toggleBold(isBold: Boolean) {
    setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}
