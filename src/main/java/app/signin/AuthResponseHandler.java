package app.signin;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.ui.signin.SignInFragment;

import app.preference.PreferenceStore;
import app.ui.base.BaseClickFragment;
import app.ui.binding.ButtonRowBinding;

import java.util.Objects;

import k.r.b.Intrinsics;

import l.a.a.AuthorizationException;
import l.a.a.AuthorizationService;
import l.a.a.TokenRequest;
import l.a.a.TokenResponse;

import org.json.JSONObject;

/**
 * Stores a completed token exchange and opens property selection, or shows the error and ends the
 * loading state.
 */
public final class AuthResponseHandler implements AuthorizationService.TokenResponseCallback {

    public final SignInFragment signInFragment;

    public AuthResponseHandler(
        SignInFragment fragment
    ) {
        signInFragment = fragment;
    }

    @Override
    public final void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        // A non-null response counts as success whatever ex holds.
        if (response != null) {
            PreferenceStore preference;

            preference = signInFragment.preference;
            if (preference == null) {
                // throw null raises a NullPointerException if the call above returns, so nothing
                // is stored without a preference store.
                Intrinsics.k("preference");
                throw null;
            }
            // Serialize the token response, together with its request, to JSON.
            JSONObject json = new JSONObject();
            TokenRequest request = response.request;
            // A response that lacks its request fails here, before anything is written.
            Objects.requireNonNull(request);
            JSONObject requestJson = new JSONObject();
            d.c.a.c.a.n1(requestJson, "configuration", request.configuration.toJson());
            d.c.a.c.a.m1(requestJson, "clientId", request.clientId);
            d.c.a.c.a.q1(requestJson, "nonce", request.nonce);
            d.c.a.c.a.m1(requestJson, "grantType", request.grantType);
            d.c.a.c.a.o1(requestJson, "redirectUri", request.redirectUri);
            d.c.a.c.a.q1(requestJson, "scope", request.scope);
            d.c.a.c.a.q1(requestJson, "authorizationCode", request.authorizationCode);
            d.c.a.c.a.q1(requestJson, "refreshToken", request.refreshToken);
            d.c.a.c.a.n1(requestJson, "additionalParameters", d.c.a.c.a.Z0(request.additionalParameters));
            // The request is nested under "request" so the stored JSON holds both sides of the
            // exchange.
            d.c.a.c.a.n1(json, "request", requestJson);
            d.c.a.c.a.q1(json, "token_type", response.tokenType);
            d.c.a.c.a.q1(json, "access_token", response.accessToken);
            d.c.a.c.a.p1(json, "expires_at", response.accessTokenExpirationTime);
            d.c.a.c.a.q1(json, "id_token", response.idToken);
            d.c.a.c.a.q1(json, "refresh_token", response.refreshToken);
            d.c.a.c.a.q1(json, "scope", response.scope);
            d.c.a.c.a.n1(json, "additionalParameters", d.c.a.c.a.Z0(response.additionalParameters));
            String serialized = json.toString();
            Intrinsics.d(serialized, "response.jsonSerializeString()");
            preference.setBaseUrl(serialized);
            // Navigation happens only after the serialized response has been stored.
            d.c.a.c.a.c1(
                signInFragment,
                R.id.action_signInFragment_to_selectPropertyFragment,
                null,
                2
            );
        } else {
            String errorText;

            BaseClickFragment fragment = signInFragment;

            // Without a binding no error is shown, but loading is still cleared below.
            ButtonRowBinding binding = (ButtonRowBinding) fragment.binding;
            if (binding != null) {
                ConstraintLayout view = binding.rootView;
                if (view != null) {
                    // An empty message is shown when there is no exception or it has no localized
                    // message.
                    if (ex == null || (errorText = ex.getLocalizedMessage()) == null) {
                        errorText = "";
                    }
                    d.c.a.c.a.D1(view, errorText, true);
                }
            }
            signInFragment.setLoading(false);
        }
    }
}
