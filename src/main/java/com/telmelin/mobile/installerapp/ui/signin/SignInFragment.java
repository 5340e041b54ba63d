/*
 * Runs the sign-in screen. It inflates the layout into a ButtonRowBinding and wires its buttons;
 * the sign-in button starts an AppAuth authorization-code flow with PKCE in a browser activity.
 * The result comes back to the launcher registered by the constructor, which either starts a token
 * request handled by AuthResponseHandler or shows an error snackbar. setLoading keeps the progress
 * bar and the sign-in button in step, and onResume uses it to restore the idle state. When
 * onboarding is already complete, onResume instead posts navigationTask for two seconds later and
 * onPause removes it, so leaving the screen first cancels that navigation.
 */
package com.telmelin.mobile.installerapp.ui.signin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telmelin.mobile.InstallerApp.R;

import app.common.android.extensions.AndroidExtensions;
import app.database.LockProgramDao;
import app.preference.PreferenceStore;
import app.signin.AuthResponseHandler;
import app.signin.SignInBaseFragment;
import app.ui.binding.ButtonRowBinding;
import app.ui.click.DebouncedClickListener;

import androidx.core.view.ViewKt;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import common.Extensions;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.ResponseTypeValues;

import org.json.JSONException;

/**
 * Every use of the inherited binding field casts it to ButtonRowBinding and checks it for null
 * before touching a view.
 */
public final class SignInFragment extends SignInBaseFragment {

    public static final int requestCode;
    /**
     * Logo tap counter with no time window: it returns to 0 only on the fifth tap, so taps spread
     * out over time still add up.
     */
    public int tapCount;
    public LockProgramDao lockProgramDao;
    /**
     * Read by onResume, the sign-in click and navigationTask, and none of them checks it for null.
     */
    public PreferenceStore preference;
    /**
     * Bound to the main looper, so navigationTask runs on the UI thread, where navigation calls
     * are made.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance serves all three buttons; it branches on the clicked view's id, and any other
     * id does nothing.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btnPrivacyPolicy) {
                AndroidExtensions.navigateSafe(SignInFragment.this, R.id.action_signInFragment_to_privacyPolicyFragment);
            } else if (viewId == R.id.btnSignIn) {
                SignInFragment signInFragment = SignInFragment.this;
                // The environment's auth base URL is joined to the path with no separator, so it
                // has to end with a slash to give an address ending in /oauth/authorize.
                Uri authorizationEndpoint = Uri.parse(Extensions.getServerAuthUrl(signInFragment.preference.getEnvironmentType()) + "oauth/authorize");
                Uri tokenEndpoint = Uri.parse(Extensions.getServerAuthUrl(signInFragment.preference.getEnvironmentType()) + "oauth/token");
                AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(authorizationEndpoint, tokenEndpoint);
                // The client id is looked up by the same environment type, so changing the
                // environment through the dialog changes both endpoints and the client id
                // together.
                String clientId = Extensions.findClientId(signInFragment.preference.getEnvironmentType());
                Uri redirectUri = Uri.parse("com.telmelin.mobile.installerapp://app");
                // Response type code asks for an authorization code that is exchanged later. The
                // verifier set next is 32 random bytes, base64url-encoded without padding, which
                // gives 43 characters.
                AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(serviceConfiguration, clientId, ResponseTypeValues.CODE, redirectUri);
                // PKCE: random code verifier with its S256 challenge
                builder.setCodeVerifier(CodeVerifierUtil.generateRandomCodeVerifier(new SecureRandom(), 32));
                // Joins to "openid email profile installer-portal", the space-separated form OAuth
                // uses for scopes.
                String scope = TextUtils.join(" ", Arrays.asList("openid", "email", "profile", "installer-portal"));
                builder.setScope(scope);
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                FragmentActivity activity = signInFragment.requireActivity();
                AuthorizationService authorizationService = new AuthorizationService(activity);
                AuthorizationRequest request = builder.build();
                // With no usable browser, this click handler throws ActivityNotFoundException.
                // The browser intent and the request, serialised to a string, travel as extras.
                // The result comes back through authLauncher.
                Intent intent = authorizationService.getAuthorizationRequestIntent(request);
                // The null argument means no launch options.
                signInFragment.authLauncher.launch(intent, null);
                // The intent is already built, so this service can be released at once; the result
                // path creates its own AuthorizationService.
                authorizationService.dispose();
                // Loading makes the sign-in button invisible, and an invisible view takes no
                // clicks, so a second request cannot be started while the first is open.
                signInFragment.setLoading(true);
            } else if (viewId == R.id.btnTermsOfService) {
                AndroidExtensions.navigateSafe(SignInFragment.this, R.id.action_signInFragment_to_termsOfServiceFragment);
            }
        }
    };
    /**
     * Chooses between two destinations depending on whether preference.getSelectedProperty() returns null.
     */
    public final Runnable navigationTask = new Runnable() {
        @Override
        public final void run() {
            if (SignInFragment.this.preference.getSelectedProperty() != null) {
                AndroidExtensions.navigateSafe(SignInFragment.this, R.id.action_signInFragment_to_dashBoardFragment);
            } else {
                AndroidExtensions.navigateSafe(SignInFragment.this, R.id.action_signInFragment_to_selectPropertyFragment);
            }
        }
    };
    /**
     * Assigned in the constructor and used by the sign-in click.
     */
    public ActivityResultLauncher<Intent> authLauncher;

    static {
        requestCode = 0;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // missingId always holds the id currently being looked up. The exception therefore names the first
        // missing view, in the order privacy, sign-in, terms, logo, progress, space.
        View root = layoutInflater.inflate(R.layout.fragment_sign_in, viewGroup, false);
        int missingId = R.id.btnPrivacyPolicy;
        MaterialButton privacyPolicyButton = root.findViewById(R.id.btnPrivacyPolicy);
        if (privacyPolicyButton != null) {
            missingId = R.id.btnSignIn;
            MaterialButton signInButton = root.findViewById(R.id.btnSignIn);
            if (signInButton != null) {
                missingId = R.id.btnTermsOfService;
                MaterialButton termsButton = root.findViewById(R.id.btnTermsOfService);
                if (termsButton != null) {
                    missingId = R.id.ivTelmelinLogo;
                    AppCompatImageView ivTelmelinLogo = root.findViewById(R.id.ivTelmelinLogo);
                    if (ivTelmelinLogo != null) {
                        missingId = R.id.pbSignIn;
                        ProgressBar progressBar = root.findViewById(R.id.pbSignIn);
                        if (progressBar != null) {
                            missingId = R.id.spaceTop;
                            Space spaceTop = root.findViewById(R.id.spaceTop);
                            if (spaceTop != null) {
                                // The root is cast to ConstraintLayout, so the layout's root
                                // element has to be one, or the cast throws ClassCastException.
                                return new ButtonRowBinding((ConstraintLayout) root, privacyPolicyButton, signInButton, termsButton, ivTelmelinLogo, progressBar, spaceTop);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:id/entry" form, so the message names the exact
        // view id that is missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupListeners() {
        Button button;
        ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (button = currentBinding.btnSignIn) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (button = currentBinding.btnPrivacyPolicy) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (button = currentBinding.btnTermsOfService) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        ImageView logo;
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (logo = currentBinding.ivTelmelinLogo) == null)) {
            // Five taps on the logo open the environment dialog
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int taps = SignInFragment.this.tapCount + 1;
                    SignInFragment.this.tapCount = taps;
                    // The check is for exactly 5: taps one to four do nothing, the fifth opens the
                    // dialog and resets the counter, and the tenth opens it again.
                    if (taps == 5) {
                        AndroidExtensions.navigateSafe(SignInFragment.this, R.id.dialogEnvironment);
                        SignInFragment.this.tapCount = 0;
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void observeData() {
    }

    /**
     * While loading, the progress bar is shown and the sign-in button made INVISIBLE, which keeps
     * its layout space. Idle hides the bar with GONE and makes the button VISIBLE again.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
            if (currentBinding != null && currentBinding.progressBar != null) {
                ViewKt.setVisible(currentBinding.progressBar, true);
            }
        } else {
            ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
            if (currentBinding != null && currentBinding.progressBar != null) {
                ViewKt.setVisible(currentBinding.progressBar, false);
            }
        }
        ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
        if (currentBinding != null && currentBinding.btnSignIn != null) {
            ViewKt.setInvisible(currentBinding.btnSignIn, isLoading);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A returning signed-in user skips the buttons entirely; navigation is delayed 2000 ms
            // and depends on the handler still holding the task.
            if (this.preference.isOnboardingComplete()) {
                this.handler.postDelayed(this.navigationTask, 2000L);
            } else {
                ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
                if (currentBinding != null) {
                    View view = currentBinding.progressBar;
                    if (view != null) {
                        // While the progress bar shows, the sign-in flow is
                        // still running, so the buttons and loading state are left as they are.
                        boolean isLoading = view.getVisibility() == View.VISIBLE;
                        if (!isLoading) {
                            ButtonRowBinding privacyBinding = (ButtonRowBinding) this.binding;
                            if (privacyBinding != null && privacyBinding.btnPrivacyPolicy != null) {
                                ViewKt.setVisible(privacyBinding.btnPrivacyPolicy, true);
                            }
                            ButtonRowBinding termsBinding = (ButtonRowBinding) this.binding;
                            if (termsBinding != null && termsBinding.btnTermsOfService != null) {
                                ViewKt.setVisible(termsBinding.btnTermsOfService, true);
                            }
                            // Besides hiding the progress bar, this sets the sign-in button back
                            // to VISIBLE.
                            setLoading(false);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure in this method is printed, not rethrown, and the views stay as they
            // were.
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Removing a runnable that was never posted has no effect, so this call also fits the
            // path where onboarding was incomplete.
            this.handler.removeCallbacks(this.navigationTask);
        } catch (Exception exception) {
        }
    }

    public SignInFragment() {
        // Registering in the constructor meets the Activity Result API rule that launchers are
        // registered before the fragment is created. The callback decides from the result code
        // whether to parse the returned data.
        this.authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                // Only a cancel clears loading and shows
                // the canceled message.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        SignInFragment.this.setLoading(false);
                        SignInFragment signInFragment = SignInFragment.this;
                        ButtonRowBinding currentBinding = (ButtonRowBinding) signInFragment.binding;
                        if (currentBinding != null) {
                            ConstraintLayout constraintLayout = currentBinding.rootView;
                            if (constraintLayout != null) {
                                String message = signInFragment.getString(R.string.error_sign_in_canceled);
                                AndroidExtensions.showSnackBar(constraintLayout, message, true);
                            }
                        }
                    }
                    // Non-OK codes never reach the response parsing below; a code other than
                    // RESULT_CANCELED returns with the progress bar still showing.
                    return;
                }
                Intent intent = result.getData();
                Exception exception = null;
                if (intent != null) {
                    // fromIntent returns null when the intent carries no authorization response
                    // extra, and then no token request starts.
                    AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
                    if (response != null) {
                        SignInFragment fragment = SignInFragment.this;
                        // A fresh service is needed because the one used for the launch was
                        // disposed right after launching.
                        AuthorizationService authService = new AuthorizationService(fragment.requireActivity());
                        // An empty map adds no extra parameters to the token request.
                        Map<String, String> map = Collections.emptyMap();
                        // An exchange cannot be built without an authorization code.
                        // The verifier comes from the original request, so the exchange pairs with
                        // the challenge sent at launch.
                        // The token request needs the same redirect URI as the authorization
                        // request. Without one, the exchange throws.
                        AuthResponseHandler tokenResponseCallback = new AuthResponseHandler(fragment);
                        // The exchange is sent to the token endpoint stored in the request's
                        // configuration. Its outcome is delivered to AuthResponseHandler, which
                        // holds this fragment.
                        authService.performTokenRequest(response.createTokenExchangeRequest(map), tokenResponseCallback);
                    }
                }
                // Reached for every RESULT_OK result, including one that has just started a token
                // request. A null data intent makes requireNonNull throw NullPointerException
                // here.
                Intent exceptionIntent = result.getData();
                Objects.requireNonNull(exceptionIntent);
                exception = AuthorizationException.fromIntent(exceptionIntent);

                // AuthorizationException.fromIntent returns null when the intent holds no error
                // extra; then only the token request carries the flow on.
                if (exception != null) {
                    SignInFragment signInFragment = SignInFragment.this;
                    signInFragment.setLoading(false);
                    ButtonRowBinding currentBinding = (ButtonRowBinding) signInFragment.binding;
                    if (currentBinding != null) {
                        ConstraintLayout constraintLayout = currentBinding.rootView;
                        if (constraintLayout != null) {
                            String localizedMessage = exception.getLocalizedMessage();
                            if (localizedMessage == null) {
                                // Gives showSnackBar a non-null string when the exception has no
                                // message.
                                localizedMessage = "";
                            }
                            AndroidExtensions.showSnackBar(constraintLayout, localizedMessage, true);
                        }
                    }
                }
            }
        });
    }
}
