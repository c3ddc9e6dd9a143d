/*
 * Settings screen for the content-load mode, cache-clear mode and location toggle. onCreate finds
 * the views and attaches one listener per control. onResume re-checks the radio buttons and the
 * checkbox from ContentSettings and AppConfig each time the screen comes back. Clear-all, feedback
 * and about are plain click listeners; ClearCacheHandler is held as handler.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentSettings;

/**
 * 设置界面
 * 
 */
public class Settings extends Activity
{
    private TextView titleView;
    private RadioGroup loadRadioGroup, clearRadioGroup;
    private RadioButton loadWifiButton, loadReadButton, loadEverButton;
    private RadioButton clearNeverButton, clear100Button, clear200Button;
    private CheckBox lbsCheckBox;
    private Button feedbackButton, aboutButton;
    ImageView clearAllImage;

    Handler handler = new ClearCacheHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        titleView = (TextView) findViewById(R.id.text_view_title);
        loadRadioGroup = (RadioGroup) findViewById(R.id.radio_group_content_load);
        clearRadioGroup = (RadioGroup) findViewById(R.id.radio_group_content_clear);
        loadWifiButton = (RadioButton) findViewById(R.id.radio_btn_load_wifi);
        loadReadButton = (RadioButton) findViewById(R.id.radio_btn_load_read);
        loadEverButton = (RadioButton) findViewById(R.id.radio_btn_load_ever);
        clearNeverButton = (RadioButton) findViewById(R.id.radio_btn_clear_never);
        clear100Button = (RadioButton) findViewById(R.id.radio_btn_clear_100);
        clear200Button = (RadioButton) findViewById(R.id.radio_btn_clear_200);
        clearAllImage = (ImageView) findViewById(R.id.image_view_clear_all);
        lbsCheckBox = (CheckBox) findViewById(R.id.checkBoxEnableLBS);
        feedbackButton = (Button) findViewById(R.id.btnFeedBack);
        aboutButton = (Button) findViewById(R.id.btnAbout);
        titleView.setText(R.string.title_settings);
        // Listeners are attached in onCreate, before onResume sets the checked states. So
        // setChecked there fires them whenever a state actually changes.
        loadRadioGroup.setOnCheckedChangeListener(new LoadModeRadioListener(this));
        clearRadioGroup.setOnCheckedChangeListener(new CacheClearRadioListener(this));
        clearAllImage.setOnClickListener(new ClearCacheClickListener(this));
        feedbackButton.setOnClickListener(new OpenFeedBackClickListener(this));
        aboutButton.setOnClickListener(new AboutClickListener(this));
        lbsCheckBox.setOnCheckedChangeListener(new SettingsCheckedListener(this));
    }

    @Override
    protected void onResume()
    {
        // Load type 0 checks wifi, 1 read and 2 ever. Any other value leaves the group as it was.
        switch (ContentSettings.getContentLoadType())
        {
            case 0:
                loadWifiButton.setChecked(true);
                break;
            case 1:
                loadReadButton.setChecked(true);
                break;
            case 2:
                loadEverButton.setChecked(true);
                break;
            default:
                break;
        }
        // Clear codes are a separate range, 10 to 12. For example, 11 checks clear100Button; other
        // values change nothing.
        switch (ContentSettings.getContentClearType())
        {
            case 10:
                clearNeverButton.setChecked(true);
                break;
            case 11:
                clear100Button.setChecked(true);
                break;
            case 12:
                clear200Button.setChecked(true);
                break;
            default:
                break;
        }
        // Mirrors the stored location setting each time the screen resumes.
        lbsCheckBox.setChecked(AppConfig.isLbsEnabledSetting());
        super.onResume();
    }
}
