/*
 * On each bind, builds a new MaisonAuthenticator with this service as context and returns its
 * binder.
 */
package it.elnetro.maisonacademy.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import it.elnetro.maisonacademy.account.MaisonAuthenticator;

public class MaisonAuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new MaisonAuthenticator(this).getIBinder();
    }
}
