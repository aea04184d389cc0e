/*
 * Checks that asking the app's account authenticator to add an account leads to the login screen.
 * The test binds MaisonAuthenticatorService, calls addAccount through its binder interface, and
 * delivers the intent from the result bundle to MainActivity, which must then start LoginActivity
 * for a result.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import it.elnetro.maisonacademy.activities.LoginActivity;
import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.net.MaisonAuthenticatorService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AuthenticatorTest extends AppTest {

    @Test
    public void addingAnAccountLeadsToTheLogin() throws Exception {
        // The binder side of AbstractAccountAuthenticator checks that the caller holds
        // ACCOUNT_MANAGER before forwarding a call.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(MaisonAuthenticatorService.class).create().get()
                        .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        Bundle[] result = {null};
        // That binder passes a non-null bundle from addAccount straight to onResult within this
        // call, so result[0] is set once the call returns.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        }, MainActivity.ACCOUNT_TYPE, null, null, new Bundle());

        Intent intent = result[0].getParcelable(AccountManager.KEY_INTENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
