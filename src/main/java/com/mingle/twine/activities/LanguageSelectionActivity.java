/*
 * Lets the user pick the app language from LanguageUtils.getLanguageCodes() and save it. onSetup
 * probes a drawable and inflates the layout, then onPostCreate reads the optional "started_from"
 * extra, wires the Save button and builds the list, so the binding exists before the list uses it.
 * On Save with a session user, the language is sent through UserRepository and applied locally
 * only on success. Without a session user, it is applied locally at once. selectedIndex and
 * selectedLanguage are shared by the click handler, row rendering and save path.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.LanguageSelectionBinding;
import com.mingle.twine.managers.SessionHelper;
import com.mingle.twine.managers.UserRepository;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.utils.SettingsUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    private LanguageSelectionBinding binding;
    /**
     * Stays 0 when the saved language matches no code.
     */
    private int selectedIndex;

    private ArrayAdapter<String> adapter;
    private String selectedLanguage;
    private String startedFrom;

    private void setupLanguageList() {
        final String[] languages = LanguageUtils.getLanguageCodes();
        adapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder vh;
                // Standard view-holder reuse: views are looked up once per inflated row and cached
                // in its tag.
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    vh = new ViewHolder();
                    vh.checkImage = convertView.findViewById(R.id.imgCheck);
                    vh.contentText = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                String item = getItem(position);

                vh.contentText.setText(LanguageUtils.getDisplayName(item));

                // Rows follow the ListView's checked state: a checked row shows the check image at
                // full opacity, and other rows hide it and dim the text to 0.5.
                if (binding.lvLanguages.isItemChecked(position)) {
                    vh.checkImage.setVisibility(View.VISIBLE);
                    vh.contentText.setAlpha(1.0f);
                } else {
                    vh.checkImage.setVisibility(View.INVISIBLE);
                    vh.contentText.setAlpha(0.5f);
                }

                return convertView;
            }

            class ViewHolder {
                View checkImage;
                TextView contentText;
            }
        };
        binding.lvLanguages.setAdapter(adapter);

        binding.lvLanguages.setOnItemClickListener((parent, view, position, id) -> onLanguageSelected(languages, position));

        // Preselects the saved language. The scroll is posted so it runs after the list has been
        // laid out. If no code matches, nothing is checked and selectedLanguage keeps the saved
        // value.
        selectedLanguage = LanguageUtils.getSavedLanguage(this);
        for (int i = 0; i < languages.length; i++) {
            if (languages[i] != null && languages[i].equals(selectedLanguage)) {
                selectedIndex = i;
                binding.lvLanguages.post(this::scrollToSelected);
                break;
            }
        }
    }

    /**
     * Updates the shared state and redraws the rows so the check marks follow the new position.
     */
    private void onLanguageSelected(final String[] languages, int position) {
        selectedIndex = position;
        selectedLanguage = languages[selectedIndex];
        adapter.notifyDataSetChanged();
    }

    private void scrollToSelected() {
        binding.lvLanguages.setItemChecked(selectedIndex, true);
        // Leaves a 30 dp gap above the selected row instead of pinning it to the top edge.
        binding.lvLanguages.setSelectionFromTop(selectedIndex, DisplayUtils.dpToPx(this, 30));
    }

    private void onSaveStarted(Subscription subscription) {
        showLoading(false);
    }

    private void onSaveFailed(Throwable e) {
        hideLoading();
        Toast.makeText(this, "Your language could not be saved. Please try again.", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs only after the server update succeeds. It stores the choice, switches the app language
     * and turns off the language-selection setting.
     */
    private void onSaveSucceeded(User user) {
        LanguageUtils.saveLanguage(this, selectedLanguage);
        TwineApplication.getInstance().changeLanguage(selectedLanguage);
        SettingsUtils.setShowLanguageSelection(false);
    }

    @Override
    protected boolean hasStartedFrom() {
        return startedFrom != null;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // If the first call throws, the window callback is reset to this activity and the call is
        // made once more. A second failure propagates.
        try {
            return super.getDelegate();
        } catch (Throwable ignore) {
            // retried below after resetting the window callback
        }

        getWindow().setCallback(this);
        return super.getDelegate();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            User user = UserSession.getInstance().getUser();

            if (user != null) {
                // The device id and the chosen language are written onto the session user before
                // the update is sent.
                user.setDeviceId(SessionHelper.getInstance().getDeviceId(getApplicationContext()));
                user.setLanguage(selectedLanguage);

                // doOnSubscribe and doOnError drive the loading UI, and AutoDispose disposes the
                // request at ON_DESTROY. The error consumer is empty because onSaveFailed already
                // reports the error. Supplying a consumer keeps RxJava from routing the error to
                // its global handler.
                UserRepository.getInstance().updateUser(user.getId(), user)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .doOnSubscribe(this::onSaveStarted)
                    .doOnError(this::onSaveFailed)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onSaveSucceeded, throwable -> {
                    });
            } else {
                // With no session user, there is no server call, and the same local steps as
                // onSaveSucceeded run immediately.
                LanguageUtils.saveLanguage(this, selectedLanguage);
                TwineApplication.getInstance().changeLanguage(selectedLanguage);
                SettingsUtils.setShowLanguageSelection(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnSave.setOnClickListener(this);

        setupLanguageList();
    }

    @Override
    protected void onSetup(Bundle savedInstanceState) {
        try {
            // Used purely as a resource probe. If the drawable is missing, a toast is shown and
            // the activity finishes before the layout is inflated, so binding is only set when the
            // lookup succeeds.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }
}
