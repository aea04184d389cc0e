/*
 * Lets a signed-in user choose the app language, replace the logo stored on the server, and log
 * out. onCreate binds views, fills the language list from Language, and fetches the current logo
 * through VolleyRequest.getLogo, keeping the save-logo button disabled until the fetch answers.
 * Tapping the logo or the upload button asks for camera and storage permissions, then
 * startCombinedIntent opens a chooser for the camera, which writes to a new MediaStore entry held
 * in fileUri, or the gallery. onActivityResult decodes the chosen image into newLogo, which
 * saveLogoRequest uploads. Saving a language stores the locale and restarts MainActivity in a new
 * task, and logout removes the first account of MainActivity's type and does the same.
 */
package it.elnetro.maisonacademy.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.adapters.LanguageAdapter;
import it.elnetro.maisonacademy.models.Language;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Request code for the chooser; onActivityResult acts only on results carrying it.
     */
    private static final int CAMERA_GALLERY_REQUEST = 1;
    /**
     * Request code for the permission prompt; onRequestPermissionsResult opens the chooser only
     * for this code.
     */
    private static final int CAMERA_GALLERY_PERMISSION_CODE = 2;
    private FontHelper fontHelper;
    private Util util;


    @BindView(R.id.container_root)
    protected LinearLayout containerRoot;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.recyclerView_language)
    protected RecyclerView recyclerViewLanguage;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.btn_save_logo)
    protected Button saveLogoBtn;
    @BindView(R.id.menu_option)
    protected ImageView menuOption;
    @BindView(R.id.menu_back)
    protected ImageView menuBack;
    @BindView(R.id.imageView_logo)
    protected CircleImageView imageViewLogo;
    @BindView(R.id.progress_bar_logo)
    protected ProgressBar progressBarLogo;

    @BindView(R.id.btn_save)
    protected Button saveBtn;
    @BindView(R.id.btn_logout)
    protected Button logoutBtn;
    @BindView(R.id.textView_version)
    protected TextView textViewVersion;
    @BindView(R.id.btn_upload_logo)
    protected Button uploadLogoBtn;

    private LanguageAdapter languageAdapter;
    private List<Language> languageList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;

    /**
     * MediaStore entry created for a camera capture; replaced by the gallery uri after a pick, and
     * deleted when the chooser is cancelled.
     */
    private Uri fileUri;
    /**
     * Decoded, orientation-corrected image waiting to be uploaded; while it is null, the save-logo
     * button shows a warning instead of uploading.
     */
    private Bitmap newLogo;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        Util.resetActivityTitle(this);

        fontHelper = new FontHelper(this);

        // Must follow the creation of fontHelper, which setCustomFont reads.
        setCustomFont();

        menuOption.setVisibility(View.GONE);
        menuBack.setVisibility(View.VISIBLE);

        util = new Util(this);

        // initList must run first, because setLanguageList notifies languageAdapter, which
        // initList creates.
        initList();
        setLanguageList();
        setLogo();

        menuBack.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        imageViewLogo.setOnClickListener(this);
        uploadLogoBtn.setOnClickListener(this);
        saveLogoBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
        // Re-enables the logo pickers that onClick disabled, so they work again after the
        // permission prompt or the chooser returns, whatever the outcome.
        if (!imageViewLogo.isEnabled()) {
            imageViewLogo.setEnabled(true);
        }
        if (!uploadLogoBtn.isEnabled()) {
            uploadLogoBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch tests a different view, so at most one branch acts on a click.
        if (v == menuBack) {
            onBackPressed();
        }

        if (v == saveBtn && !languageList.isEmpty()) {
            for (Language language : languageList) {
                // For a selected language, stores its language code through localeManager and
                // restarts MainActivity with NEW_TASK and CLEAR_TASK, clearing the back stack so
                // every screen is rebuilt in the new locale.
                if (language.isSelected()) {
                    MaisonApplication.localeManager.setNewLocale(this, language.getLocale().getLanguage());
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }

        if (v == imageViewLogo || v == uploadLogoBtn) {
            // Disabling the tapped view blocks repeat taps while the prompt or chooser is open;
            // onResume enables it again.
            v.setEnabled(false);
            List<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.CAMERA);
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            // When requestPermissions returns true the chooser opens at once; otherwise it opens
            // only from onRequestPermissionsResult.
            if (util.requestPermissions(permissions, CAMERA_GALLERY_PERMISSION_CODE, null)) {
                startCombinedIntent();
            }
        }

        if (v == saveLogoBtn) {
            // Stays disabled until the warning dialog is dismissed or an upload callback resets
            // it.
            saveLogoBtn.setEnabled(false);
            if (newLogo == null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(true);
                alert.setTitle(R.string.warning);
                alert.setMessage(R.string.logo_validation_msg);
                // Dismissal covers both cancelling and closing the dialog, so the button is
                // re-enabled in either case.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveLogoBtn.setEnabled(true);
                    }
                });
                alert.show();

            } else {
                saveLogoRequest();
            }

        }

        if (v == logoutBtn) {
            AccountManager mAccountManager = AccountManager.get(this);
            Account[] accounts = mAccountManager.getAccountsByType(MainActivity.ACCOUNT_TYPE);
            // Only the first account of the type is removed; once removal completes, the callback
            // restarts MainActivity in a cleared task, and its account check decides whether login
            // opens.
            if (accounts.length > 0) {
                mAccountManager.removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
                    @Override
                    public void run(AccountManagerFuture<Boolean> future) {
                        Intent mainIntent = new Intent(SettingsActivity.this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                    }
                }, null);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // A denial shows the permissions snackbar whatever the request code, and the chooser does
        // not open.
        if (util.checkPermissions(grantResults)) {
            switch (requestCode) {
                case CAMERA_GALLERY_PERMISSION_CODE:
                    startCombinedIntent();
                    break;
                default:
                    break;
            }
        } else {
            Snackbar.make(containerRoot, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // A gallery pick returns its uri in data, and the entry made for the camera is deleted.
            // A camera capture writes to the fileUri set in startCombinedIntent, so that value is
            // kept when data has none.
            fileUri = util.chosenImageUri(fileUri, data);
            // A null uri means no image came back, so only an error is shown.
            if (null != fileUri) {
                Bitmap bitmap;
                // try-with-resources closes the stream after decoding, even when decoding throws.
                try (InputStream is = getContentResolver().openInputStream(fileUri)) {
                    bitmap = BitmapFactory.decodeStream(is);
                    // A stream that does not decode to an image gives a null bitmap; newLogo and
                    // the preview then stay unchanged.
                    if (null != bitmap) {
                        Bitmap modifiedOrientation = util.modifyOrientation(bitmap, fileUri);
                        // A null from modifyOrientation leaves newLogo unchanged and shows an
                        // error.
                        if (null != modifiedOrientation) {
                            newLogo = modifiedOrientation;
                            // post queues the preview update on the view's message queue, so the
                            // bitmap is set on the UI thread.
                            imageViewLogo.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageViewLogo.setImageBitmap(newLogo);
                                }
                            });
                        } else {
                            Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (IOException e) {
                    // On a read failure the current logo stays.
                    e.printStackTrace();
                    Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_GALLERY_REQUEST && null != fileUri) {
            // A cancelled chooser leaves the entry made for the camera empty.
            getContentResolver().delete(fileUri, null, null);
        }

    }

    /**
     * Refills languageList in place instead of replacing it, because languageAdapter holds this
     * same list object.
     */
    private void setLanguageList() {
        Language model = new Language();
        languageList.clear();
        languageList.addAll(model.getLanguageList());
        languageAdapter.notifyDataSetChanged();
    }

    private void setLogo() {
        // Hides the logo behind a spinner and disables saving; both callbacks restore the views
        // and enable saving again, whatever the outcome.
        imageViewLogo.setVisibility(View.GONE);
        progressBarLogo.setVisibility(View.VISIBLE);
        saveLogoBtn.setEnabled(false);

        VolleyRequest.getLogo(this, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                try {
                    JSONObject jsonObject = (JSONObject) result;
                    // A missing or empty avatar_url leaves the layout's image in place; a failed
                    // load shows the placeholder, and fit with centerCrop scales the picture to
                    // the view.
                    if (jsonObject.has("avatar_url")) {
                        String avatarUrl = jsonObject.getString("avatar_url");
                        if (!Util.isEmpty(avatarUrl)){
                            Picasso.get().load(avatarUrl).error(R.drawable.image_placeholder).fit().centerCrop().into(imageViewLogo);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
                progressBarLogo.setVisibility(View.GONE);
                imageViewLogo.setVisibility(View.VISIBLE);
                saveLogoBtn.setEnabled(true);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                progressBarLogo.setVisibility(View.GONE);
                imageViewLogo.setVisibility(View.VISIBLE);
                saveLogoBtn.setEnabled(true);
            }
        });
    }

    /**
     * Creates an empty MediaStore image entry first so the camera has a uri to write to; fileUri
     * must be set before the chooser starts, because onActivityResult reads it or deletes it.
     */
    private void startCombinedIntent() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Immagine");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Logo");

        fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // EXTRA_INITIAL_INTENTS takes an array, so the camera intent is placed in a one-element
        // array and shown beside the gallery apps in the chooser.
        final Intent intents[] = new Intent[1];

        /**
         * Camera intent */

        // take a new picture
        intents[0] = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intents[0].putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // select from the gallery
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // The chooser wraps the gallery pick, and the camera option is attached to it as an
        // initial intent.
        intent = Intent.createChooser(intent, getString(R.string.select_app));
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);

        startActivityForResult(intent, CAMERA_GALLERY_REQUEST);
    }

    private void initList() {
        languageAdapter = new LanguageAdapter(this, languageList);
        layoutManager = new LinearLayoutManager(this);
        recyclerViewLanguage.setLayoutManager(layoutManager);
        recyclerViewLanguage.setAdapter(languageAdapter);
        // With nested scrolling off, the list does not scroll on its own inside its scrolling
        // parent.
        recyclerViewLanguage.setNestedScrollingEnabled(false);
    }

    /**
     * Uploads newLogo; the button, already disabled by onClick, shows a wait label until either
     * callback restores its text and enables it.
     */
    private void saveLogoRequest() {
        saveLogoBtn.setText(R.string.wait);


        VolleyRequest.performSaveLogo(this, newLogo, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                try {
                    JSONObject jsonObject = (JSONObject) result;
                    // Success is shown only when the reply carries avatar_url; without it no
                    // message appears, but the button is still reset.
                    if (jsonObject.has("avatar_url")) {
                        jsonObject.getString("avatar_url");
                        Snackbar.make(containerRoot, R.string.general_success, Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
                // Posted to the button's queue, so the reset runs on the UI thread whichever
                // thread calls back.
                saveLogoBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        saveLogoBtn.setText(R.string.save);
                        saveLogoBtn.setEnabled(true);
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                saveLogoBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        saveLogoBtn.setText(R.string.save);
                        saveLogoBtn.setEnabled(true);
                    }
                });
            }
        });
    }

    private void setCustomFont() {
        // Medium font goes on the title and all four buttons, and italic on the version label.
        textViewTitle.setTypeface(fontHelper.getMediumFont());
        textViewTitle.setText(getString(R.string.settings));
        textViewVersion.setTypeface(fontHelper.getItalicFont());
        textViewVersion.setText(getString(R.string.version_placeholder, "1.5"));
        uploadLogoBtn.setTypeface(fontHelper.getMediumFont());
        saveBtn.setTypeface(fontHelper.getMediumFont());
        saveLogoBtn.setTypeface(fontHelper.getMediumFont());
        logoutBtn.setTypeface(fontHelper.getMediumFont());

    }
}
