/*
 * Shows the saved language as a checked radio button. When the user picks a different one, it
 * switches the language and restarts the app from its launch intent with the task cleared.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ui.BaseActivity;
import com.ui.LanguageHelper;
import com.ui.Settings;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;

/**
 * 多语言: follow the system, simplified Chinese or English. A new choice is saved and the app
 * starts again from its launcher so every screen takes it.
 */
public class LanguageSettingsActivity extends BaseActivity {
    /**
     * The position in this array is the language code passed to LanguageHelper and read from
     * Settings: 0, 1 and 2, in the order of the buttons.
     */
    private static final int[] IDS = {R.id.languageSystem, R.id.languageChinese, R.id.languageEnglish};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LanguageSettingsActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_language_settings;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        RadioGroup group = findViewById(R.id.languageGroup);
        int current = Settings.INSTANCE.getLanguage_status();
        // A stored value outside 0 to 2 falls back to the index LanguageHelper.FOLLOW_SYSTEM
        // instead of reading past the array.
        group.check(IDS[current >= 0 && current < IDS.length ? current : LanguageHelper.FOLLOW_SYSTEM]);
        group.setOnCheckedChangeListener((g, id) -> {
            for (int language = 0; language < IDS.length; language++) {
                // Re-checking the language already in use does nothing, so no restart happens.
                if (IDS[language] == id && language != Settings.INSTANCE.getLanguage_status()) {
                    LanguageHelper.INSTANCE.switchLanguage(this, language, true);
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    // CLEAR_TASK together with NEW_TASK drops every open activity, so each screen
                    // is recreated under the new language.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
}
