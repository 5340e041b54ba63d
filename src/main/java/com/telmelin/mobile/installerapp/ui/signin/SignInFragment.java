package com.telmelin.mobile.installerapp.ui.signin;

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

import app.database.LockProgramDao;
import app.preference.PreferenceStore;
import app.signin.AuthResponseHandler;
import app.signin.SignInBaseFragment;
import app.ui.binding.ButtonRowBinding;
import app.ui.click.DebouncedClickListener;

import h.d.a.b;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l.a.a.h_2;
import l.a.a.l_2;
import l.a.a.u;
import l.a.a.v;
import l.a.a.w;

import net.openid.appauth.AuthorizationManagementActivity;

import org.json.JSONException;

public final class SignInFragment extends SignInBaseFragment {

    public static final int requestCode;
    public int tapCount;
    public LockProgramDao viewModel;
    public PreferenceStore preference;
    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One debounced listener serves all three buttons and branches on the view id.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btnPrivacyPolicy) {
                d.c.a.c.a.c1(SignInFragment.this, R.id.action_signInFragment_to_privacyPolicyFragment, null, 2);
            } else if (viewId == R.id.btnSignIn) {
                SignInFragment signInFragment = SignInFragment.this;
                // Both endpoints are appended to the same base string, so the base must end with a
                // slash. A base of "x/" gives "x/oauth/authorize" and "x/oauth/token".
                Uri uri1 = Uri.parse(d.c.a.c.a.s(signInFragment.preference.c()) + "oauth/authorize");
                Uri uri2 = Uri.parse(d.c.a.c.a.s(signInFragment.preference.c()) + "oauth/token");
                h_2 serviceConfiguration = new h_2(uri1, uri2);
                String clientId = d.c.a.c.a.i0(signInFragment.preference.c());
                // The code exchange reuses the redirect URI stored in this request, so this one
                // value is sent in both steps.
                Uri redirectUri = Uri.parse("com.telmelin.mobile.installerapp://app");
                l.a.a.e.b builder = new l.a.a.e.b(serviceConfiguration, clientId, "code", redirectUri);
                builder.c(null);
                // PKCE: random code verifier with its S256 challenge
                String codeVerifier = l_2.c(new SecureRandom(), 32);
                builder.b(codeVerifier, l_2.b(codeVerifier), "S256");
                // The scopes are joined with spaces and then split on runs of spaces, so "openid
                // email profile installer-portal" becomes four separate entries.
                String join = TextUtils.join(" ", Arrays.asList("openid", "email", "profile", "installer-portal"));
                if (TextUtils.isEmpty(join)) {
                    builder.h = null;
                } else {
                    builder.h = d.c.a.c.a.R0(Arrays.asList(join.split(" +")));
                }
                builder.d(l_2.c(new SecureRandom(), 32));
                builder.o = d.c.a.c.a.D(null, l.a.a.e.a_4);
                FragmentActivity activity = signInFragment.requireActivity();
                l.a.a.g_2 authorizationService = new l.a.a.g_2(activity);
                l.a.a.e request = builder.a();
                l.a.a.y.f_2 builderInfo = authorizationService.c_3;
                Objects.requireNonNull(builderInfo);
                try {
                    // Waits at most one second for a browser connection. On interrupt the count is
                    // released so later waiters are not blocked.
                    builderInfo.c.await(1L, TimeUnit.SECONDS);
                } catch (InterruptedException interrupted) {
                    Object[] logArgs = new Object[0];
                    l.a.a.a0.a.c().d(4, null, "Interrupted while waiting for browser connection", logArgs);
                    builderInfo.c.countDown();
                }
                // Stays null when no browser connected in time. Without a session the flow still
                // goes ahead as a plain intent.
                b browser = builderInfo.b.get();
                h.d.a.d_2 session = null;

                // Open a custom tabs session when a browser client is connected
                if (browser != null) {
                    h.d.a.a deathCallback = new h.d.a.a(browser);
                    try {
                        if (browser.a.w(deathCallback)) {
                            g.a.a.b service = browser.a;
                            ComponentName component = browser.b;
                            session = new h.d.a.d_2(service, deathCallback, component, null);
                        }
                    } catch (RemoteException remoteException) {
                        session = null;
                    }
                    // A failed session is only logged, and sign-in continues without it.
                    if (session == null) {
                        l.a.a.a0.a.e("Failed to create custom tabs session through custom tabs client");
                    }
                }
                Intent imageAwareIntent = new Intent("android.intent.action.VIEW");
                if (session != null) {
                    // This package is overwritten further down by the chosen browser's package.
                    imageAwareIntent.setPackage(session.c.getPackageName());
                    g.a.a.a.a_2 sessionBinder = (g.a.a.a.a_2) session.b;
                    Objects.requireNonNull(sessionBinder);
                    PendingIntent sessionId = session.d;
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", sessionBinder);
                    if (sessionId != null) {
                        sessionExtras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
                    }
                    imageAwareIntent.putExtras(sessionExtras);
                }
                // Under the Custom Tabs protocol, the presence of the SESSION extra marks the
                // intent as a custom tab request. It is added with a null binder when no session
                // exists.
                if (!imageAwareIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle emptySession = new Bundle();
                    emptySession.putBinder("android.support.customtabs.extra.SESSION", null);
                    imageAwareIntent.putExtras(emptySession);
                }
                imageAwareIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                imageAwareIntent.putExtras(new Bundle());
                // With no usable browser, this click handler throws ActivityNotFoundException.
                if (authorizationService.d_5 == null) {
                    throw new ActivityNotFoundException();
                }
                Uri requestUri = request.d();
                // When the flag logged as "custom tab" is false, a plain VIEW intent replaces the
                // prepared one and drops all session extras.
                if (!authorizationService.d_5.d) {
                    imageAwareIntent = new Intent("android.intent.action.VIEW");
                }
                imageAwareIntent.setPackage(authorizationService.d_5.a);
                imageAwareIntent.setData(requestUri);
                l.a.a.a0.a.a("Using %s as browser for auth, custom tab = %s", imageAwareIntent.getPackage(),
                        authorizationService.d_5.d.toString());
                Context context = authorizationService.a_4;
                Intent completeIntent = null;
                Intent cancelIntent = null;
                // The browser intent and the request, serialised to a string, travel as extras.
                // The result comes back through authLauncher.
                Intent intent = new Intent(context, AuthorizationManagementActivity.class);
                intent.putExtra("authIntent", imageAwareIntent);
                intent.putExtra("authRequest", request.b().toString());
                intent.putExtra("completeIntent", completeIntent);
                intent.putExtra("cancelIntent", cancelIntent);
                signInFragment.authLauncher.launch(intent, null);
                // Loading is shown only after the launch call has returned.
                signInFragment.setLoading(true);
            } else if (viewId == R.id.btnTermsOfService) {
                d.c.a.c.a.c1(SignInFragment.this, R.id.action_signInFragment_to_termsOfServiceFragment, null, 2);
            }
        }
    };
    /**
     * Chooses between two destinations depending on whether preference.k() returns null.
     */
    public final Runnable navigationTask = new Runnable() {
        @Override
        public final void run() {
            if (SignInFragment.this.preference.k() != null) {
                d.c.a.c.a.c1(SignInFragment.this, R.id.action_signInFragment_to_dashBoardFragment, null, 2);
            } else {
                d.c.a.c.a.c1(SignInFragment.this, R.id.action_signInFragment_to_selectPropertyFragment, null, 2);
            }
        }
    };
    public ActivityResultLauncher<Intent> authLauncher;

    static {
        requestCode = 0;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // i always holds the id currently being looked up. The exception therefore names the first
        // missing view, in the order privacy, sign-in, terms, logo, progress, space.
        View inflate = layoutInflater.inflate(R.layout.fragment_sign_in, viewGroup, false);
        int i = R.id.btnPrivacyPolicy;
        MaterialButton privacyPolicyButton = (MaterialButton) inflate.findViewById(R.id.btnPrivacyPolicy);
        if (privacyPolicyButton != null) {
            i = R.id.btnSignIn;
            MaterialButton signInButton = (MaterialButton) inflate.findViewById(R.id.btnSignIn);
            if (signInButton != null) {
                i = R.id.btnTermsOfService;
                MaterialButton termsButton = (MaterialButton) inflate.findViewById(R.id.btnTermsOfService);
                if (termsButton != null) {
                    i = R.id.ivTelmelinLogo;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) inflate.findViewById(R.id.ivTelmelinLogo);
                    if (appCompatImageView != null) {
                        i = R.id.pbSignIn;
                        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.pbSignIn);
                        if (progressBar != null) {
                            i = R.id.spaceTop;
                            Space space = (Space) inflate.findViewById(R.id.spaceTop);
                            if (space != null) {
                                return new ButtonRowBinding((ConstraintLayout) inflate, privacyPolicyButton, signInButton, termsButton, appCompatImageView, progressBar, space);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupListeners() {
        Button button;
        ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
        // The binding is null-checked before each use, so a call without a view does nothing.
        if (!(currentBinding == null || (button = currentBinding.c) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (button = currentBinding.b) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (button = currentBinding.d) == null)) {
            button.setOnClickListener(this.clickListener);
        }
        ImageView logo;
        currentBinding = (ButtonRowBinding) this.binding;
        if (!(currentBinding == null || (logo = currentBinding.e) == null)) {
            // Five taps on the logo open the environment dialog
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // tapCount is a field and is never reset on pause. Taps add up across resumes
                    // until the fifth one, after which the count starts again from 0.
                    int taps = SignInFragment.this.tapCount + 1;
                    SignInFragment.this.tapCount = taps;
                    if (taps == 5) {
                        d.c.a.c.a.c1(SignInFragment.this, R.id.dialogEnvironment, null, 2);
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
     * The progress bar and the sign-in button receive the same flag, so they always change
     * together.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
            if (currentBinding != null && currentBinding.f != null) {
                h.i.b.f_2.V(currentBinding.f, true);
            }
        } else {
            ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
            if (currentBinding != null && currentBinding.f != null) {
                h.i.b.f_2.V(currentBinding.f, false);
            }
        }
        ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
        if (currentBinding != null && currentBinding.c != null) {
            h.i.b.f_2.L(currentBinding.c, isLoading);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The delay gives onPause a 2000 ms window to cancel the navigation if the user leaves
            // first.
            if (this.preference.h()) {
                this.handler.postDelayed(this.navigationTask, 2000L);
            } else {
                ButtonRowBinding currentBinding = (ButtonRowBinding) this.binding;
                if (currentBinding != null) {
                    View view = currentBinding.f;
                    if (view != null) {
                        // 0 is View.VISIBLE. While the progress bar shows, the sign-in flow is
                        // still running, so the buttons and loading state are left as they are.
                        boolean isLoading = view.getVisibility() == 0;
                        if (!isLoading) {
                            ButtonRowBinding privacyBinding = (ButtonRowBinding) this.binding;
                            if (privacyBinding != null && privacyBinding.b != null) {
                                h.i.b.f_2.V(privacyBinding.b, true);
                            }
                            ButtonRowBinding termsBinding = (ButtonRowBinding) this.binding;
                            if (termsBinding != null && termsBinding.d != null) {
                                h.i.b.f_2.V(termsBinding.d, true);
                            }
                            setLoading(false);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // This cancels the task posted in onResume, so repeated resume/pause cycles never
            // stack navigations.
            this.handler.removeCallbacks(this.navigationTask);
        } catch (Exception exception) {
        }
    }

    public SignInFragment() {
        // AndroidX requires launchers to be registered before the fragment is created, which is
        // why this happens in the constructor.
        this.authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                // -1 is RESULT_OK and 0 is RESULT_CANCELED. Only a cancel clears loading and shows
                // the canceled message.
                if (resultCode != -1) {
                    if (resultCode == 0) {
                        SignInFragment.this.setLoading(false);
                        SignInFragment signInFragment = SignInFragment.this;
                        ButtonRowBinding currentBinding = (ButtonRowBinding) signInFragment.binding;
                        if (currentBinding != null) {
                            ConstraintLayout constraintLayout = currentBinding.a;
                            if (constraintLayout != null) {
                                String message = signInFragment.getString(R.string.error_sign_in_canceled);
                                d.c.a.c.a.D1(constraintLayout, message, true);
                            }
                        }
                    }
                    return;
                }
                Intent intent = result.getData();
                Exception exception = null;
                if (intent != null) {
                    d.c.a.c.a.H(intent, "dataIntent must not be null");
                    l.a.a.f_2 response;
                    // If the response extra is missing, no exchange is started. Malformed response
                    // JSON throws out of this callback.
                    if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                        response = null;
                    } else {
                        try {
                            response = l.a.a.f_2.c(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"));
                        } catch (JSONException jsonException) {
                            throw new IllegalArgumentException("Intent contains malformed auth response", jsonException);
                        }
                    }
                    if (response != null) {
                        SignInFragment fragment = SignInFragment.this;
                        l.a.a.g_2 authService = new l.a.a.g_2(fragment.requireActivity());
                        Map<String, String> map = Collections.emptyMap();
                        d.c.a.c.a.H(map, "additionalExchangeParameters cannot be null");
                        // An exchange cannot be built without an authorization code.
                        if (response.e_2 == null) {
                            throw new IllegalStateException("authorizationCode not available for exchange request");
                        }
                        l.a.a.e authRequest = response.b;
                        h_2 serviceConfig = authRequest.b;
                        String clientId = authRequest.c;
                        Objects.requireNonNull(serviceConfig);
                        d.c.a.c.a.G(clientId, "clientId cannot be null or empty");
                        new LinkedHashMap<>();
                        d.c.a.c.a.G("authorization_code", "grantType cannot be null or empty");
                        Uri redirectUri = response.b.h;
                        if (redirectUri != null) {
                            d.c.a.c.a.H(redirectUri.getScheme(), "redirectUri must have a scheme");
                        }
                        // The verifier comes from the original request, so the exchange pairs with
                        // the challenge sent at launch.
                        String codeVerifier = response.b.l_3;
                        if (codeVerifier != null) {
                            l_2.a(codeVerifier);
                        }
                        String authorizationCode = response.e_2;
                        if (authorizationCode != null) {
                            d.c.a.c.a.G(authorizationCode, "authorization code must not be empty");
                        }
                        Map<String, String> additionalParameters = d.c.a.c.a.D(map, w.a);
                        // An empty value is normalised to null so it is treated the same as an
                        // absent one.
                        String nonce = response.b.k;
                        if (TextUtils.isEmpty(nonce)) {
                            nonce = null;
                        }
                        d.c.a.c.a.H(authorizationCode,
                                "authorization code must be specified for grant_type = authorization_code");
                        // The token request needs the same redirect URI as the authorization
                        // request. Without one, the exchange throws.
                        if (redirectUri == null) {
                            throw new IllegalStateException("no redirect URI specified on token request for code exchange");
                        }
                        w tokenRequest = new w(serviceConfig, clientId, nonce, "authorization_code", redirectUri, null, authorizationCode, null, codeVerifier,
                                Collections.unmodifiableMap(additionalParameters), null);
                        AuthResponseHandler tokenResponseCallback = new AuthResponseHandler(fragment);
                        u clientAuthentication = u.a;
                        l.a.a.a0.a.a("Initiating code exchange request to %s", serviceConfig.b);
                        // The exchange runs asynchronously, and its outcome is delivered to
                        // AuthResponseHandler for this fragment.
                        new l.a.a.g_2.a(tokenRequest, clientAuthentication, authService.b_4.b_4, v.a, tokenResponseCallback).execute(new Void[0]);
                    }
                }
                Intent exceptionIntent = result.getData();
                Objects.requireNonNull(exceptionIntent);
                // Malformed exception JSON throws rather than being reported to the user.
                if (exceptionIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                    try {
                        exception = l.a.a.b.e(exceptionIntent.getStringExtra("net.openid.appauth.AuthorizationException"));
                    } catch (JSONException jsonException) {
                        throw new IllegalArgumentException("Intent contains malformed exception data", jsonException);
                    }
                }

                // Clears loading and shows the exception's message on the root layout. A null
                // message is shown as empty text.
                if (exception != null) {
                    SignInFragment signInFragment = SignInFragment.this;
                    signInFragment.setLoading(false);
                    ButtonRowBinding currentBinding = (ButtonRowBinding) signInFragment.binding;
                    if (currentBinding != null) {
                        ConstraintLayout constraintLayout = currentBinding.a;
                        if (constraintLayout != null) {
                            String localizedMessage = exception.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = "";
                            }
                            d.c.a.c.a.D1(constraintLayout, localizedMessage, true);
                        }
                    }
                }
            }
        });
    }
}
