/*
 * Handles the result of an AppAuth token request for the sign-in fragment. On a non-null response
 * it stores the serialized response through the fragment's PreferenceStore and then navigates to
 * property selection. Otherwise it shows the exception's message in a snackbar on the fragment's
 * root view and ends the loading state. The fragment's preference store must be initialized before
 * a successful response arrives.
 */
package app.signin;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.ui.signin.SignInFragment;

import app.common.android.extensions.AndroidExtensions;
import app.preference.PreferenceStore;
import app.ui.binding.ButtonRowBinding;

import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public final class AuthResponseHandler implements AuthorizationService.TokenResponseCallback {

    public final SignInFragment signInFragment;

    public AuthResponseHandler(
        SignInFragment fragment
    ) {
        signInFragment = fragment;
    }

    @Override
    public final void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        if (response != null) {
            PreferenceStore preference = signInFragment.preference;
            // An uninitialized store throws before anything is stored or any navigation happens.
            if (preference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
                throw null;
            }
            // Serialize the token response, together with its request, to JSON.
            // A response that lacks its request fails here, before anything is written.
            // The request is nested under "request" so the stored JSON holds both sides of the
            // exchange.
            String serialized = response.jsonSerializeString();
            Intrinsics.checkNotNullExpressionValue(serialized, "response.jsonSerializeString()");
            // The JSON is stored before navigation begins.
            preference.setAuthStateJson(serialized);
            AndroidExtensions.navigateSafe(
                signInFragment,
                R.id.action_signInFragment_to_selectPropertyFragment,
                null
            );
        } else {
            String errorText;

            ButtonRowBinding binding = (ButtonRowBinding) signInFragment.binding;
            if (binding != null) {
                ConstraintLayout view = binding.rootView;
                if (view != null) {
                    // If there is no exception or no message, the snackbar text is empty.
                    if (ex == null || (errorText = ex.getLocalizedMessage()) == null) {
                        errorText = "";
                    }
                    AndroidExtensions.showSnackBar(view, errorText, true);
                }
            }
            // Runs even when the binding or root view is null, so every null-response result ends
            // the loading state.
            signInFragment.setLoading(false);
        }
    }
}
