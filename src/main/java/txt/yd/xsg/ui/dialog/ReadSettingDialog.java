/*
 * Builds the reader's settings sheet in its constructor. Each control starts from SettingManager.
 * Brightness changes are saved and applied to the activity window at once. Text size and page
 * style go through the PageLoader. The three switches only write their flag to SettingManager.
 */
package txt.yd.xsg.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.model.local.SettingManager;
import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.BaseViewHolder;
import txt.yd.xsg.ui.adapter.items.ReadBgHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.BrightnessUtils;
import txt.yd.xsg.widget.page.PageLoader;
import txt.yd.xsg.widget.page.PageStatus;

/**
 * The reader's settings at the bottom of the screen: brightness, text size, page style, and the
 * full-screen, volume-key and keep-screen-on switches.
 */
public class ReadSettingDialog extends Dialog {
    private final SettingManager settings = SettingManager.getInstance();
    /**
     * Kept as a field so isBrightFollowSystem can read its state after construction.
     */
    private final CheckBox autoBrightness;

    public ReadSettingDialog(Activity activity, PageLoader loader) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_read_setting);
        // Full width with wrapped height, and docked at the bottom by the gravity below.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        SeekBar brightness = (SeekBar) findViewById(R.id.read_setting_sb_brightness);
        // Set before the listener exists, so this starting value does not write back to settings.
        brightness.setProgress(settings.getBrightness());
        autoBrightness = (CheckBox) findViewById(R.id.read_setting_cb_auto);
        autoBrightness.setChecked(settings.isBrightnessAuto());
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags count, so programmatic progress changes leave the auto
                // switch and settings alone.
                if (fromUser) {
                    // If auto was on, unchecking runs the auto listener, which first applies the
                    // old saved brightness. The two lines below then store and apply the new
                    // value, so the new value wins.
                    autoBrightness.setChecked(false);
                    settings.setBrightness(progress);
                    BrightnessUtils.setBrightness(activity, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        autoBrightness.setOnCheckedChangeListener((button, checked) -> {
            // Checking hands brightness back to the system. Unchecking applies the reader's saved
            // value.
            settings.setAutoBrightness(checked);
            if (checked) {
                BrightnessUtils.setDefaultBrightness(activity);
            } else {
                BrightnessUtils.setBrightness(activity, settings.getBrightness());
            }
        });

        TextView size = (TextView) findViewById(R.id.read_setting_tv_size);
        size.setText(String.valueOf(settings.getTextSize()));
        findViewById(R.id.read_setting_tv_minus).setOnClickListener(v -> {
            // Steps by 2 and never goes below 20. A size of 21 becomes 20, and 20 stays 20.
            loader.setTextSize(Math.max(20, settings.getTextSize() - 2));
            // Read back from settings after the loader call, so the label shows what settings
            // hold, not the value just computed.
            size.setText(String.valueOf(settings.getTextSize()));
        });
        findViewById(R.id.read_setting_tv_plus).setOnClickListener(v -> {
            // Steps by 2 and never goes above 120. A size of 119 becomes 120, and 120 stays 120.
            loader.setTextSize(Math.min(120, settings.getTextSize() + 2));
            size.setText(String.valueOf(settings.getTextSize()));
        });

        List<Drawable> swatches = new ArrayList<>();
        // One swatch for each PageStatus in declaration order, so a swatch's position equals its
        // style's ordinal.
        for (PageStatus style : PageStatus.values()) {
            swatches.add(new ColorDrawable(ContextCompat.getColor(activity, style.getBgColor())));
        }
        BaseRecyclerAdapter<Drawable> bgAdapter = new BaseRecyclerAdapter<Drawable>() {
            @Override
            protected AdapterItemHolder<Drawable> createViewHolder(int viewType) {
                return new ReadBgHolder();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // No headers are added, so the adapter position is the swatch index and can be
                // compared with the current style's ordinal.
                if (position == settings.getPageStyle().ordinal()) {
                    ((ReadBgHolder) ((BaseViewHolder<Drawable>) holder).itemHolder).showChecked();
                }
            }
        };
        bgAdapter.refreshItems(swatches);
        bgAdapter.setOnItemClickListener((view, pos) -> {
            // The position indexes PageStatus.values() directly, which relies on the
            // one-swatch-per-style order above.
            loader.setPageStyle(PageStatus.values()[pos]);
            // Rebinds every swatch so the check mark follows the style just chosen.
            bgAdapter.notifyDataSetChanged();
        });
        RecyclerView bgList = (RecyclerView) findViewById(R.id.read_setting_rv_bg);
        bgList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(bgAdapter);

        CheckBox fullScreen = (CheckBox) findViewById(R.id.read_setting_cb_full);
        fullScreen.setChecked(settings.isFullScreen());
        // Each switch only stores its flag and applies nothing here.
        fullScreen.setOnCheckedChangeListener((button, checked) -> settings.setFullScreen(checked));
        CheckBox volume = (CheckBox) findViewById(R.id.read_setting_cb_volume);
        volume.setChecked(settings.isVolumeTurnPage());
        volume.setOnCheckedChangeListener((button, checked) -> settings.setVolumeTurnPage(checked));
        CheckBox keepOn = (CheckBox) findViewById(R.id.read_setting_cb_keep);
        keepOn.setChecked(settings.isKeepScreenOn());
        keepOn.setOnCheckedChangeListener((button, checked) -> settings.setKeepScreenOn(checked));
    }

    public boolean isBrightFollowSystem() {
        // Reads the switch itself, so it reflects any change made while the dialog was open.
        return autoBrightness.isChecked();
    }
}
