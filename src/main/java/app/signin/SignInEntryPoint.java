/*
 * Lets the fragment's Hilt component inject the dependencies of a SignInFragment.
 */
package app.signin;

import com.telmelin.mobile.installerapp.ui.signin.SignInFragment;

public interface SignInEntryPoint {

  public void injectSignIn(SignInFragment signInFragment);
}
