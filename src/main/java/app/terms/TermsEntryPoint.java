/*
 * Lets the fragment's Hilt component inject the dependencies of a TermsOfServiceFragment.
 */
package app.terms;

import com.telmelin.mobile.installerapp.ui.termsofservice.TermsOfServiceFragment;

public interface TermsEntryPoint {

  public void injectTerms(TermsOfServiceFragment fragment);
}
