/*
 * Answers the system's account requests for the app's account type. Only adding an account is
 * served: it hands back an intent that opens MainActivity and carries the caller's response
 * object. Confirming credentials returns null. Requests for tokens, token labels, properties,
 * credential updates and features all throw UnsupportedOperationException.
 */
package it.elnetro.maisonacademy.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.elnetro.maisonacademy.activities.MainActivity;

/**
 * Authenticator of the MainActivity.ACCOUNT_TYPE accounts. Adding one from the system opens the
 * app, which logs in and adds the account itself.
 */
public class MaisonAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so addAccount can build an intent aimed at MainActivity.
     */
    private final Context context;

    public MaisonAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Under KEY_INTENT the account manager starts this activity rather than receiving a
        // finished result.
        Intent intent = new Intent(context, MainActivity.class);
        // The response travels with the intent so the opened activity can report the outcome of
        // the add back to the system once the user has logged in.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Returning null gives the caller no immediate confirmation result.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
