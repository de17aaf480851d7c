/*
 * All three choices write false to "isLaunchFrist" in AppConfig2. A gender choice also stores 1 or
 * 2 under "guide1_gender" and "male" or "female" under "is_store_enter_sex", which GuideActivity2
 * reads to build its analytics labels. Each gender tap first logs a "pages" event through
 * MobclickAgent with the chosen word as its type. prefs is set in initView, and every listener
 * uses it.
 */
package txt.yd.xsg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.utils.AppConfig2;

/**
 * First guide screen. Picking a gender or skipping marks the first launch as done and closes this
 * screen: a gender opens the interest tags (GuideActivity2), skipping opens HomeActivity.
 */
public class GuideActivity1 extends BaseActivity {
    /**
     * Obtained in initView; every listener writes through it.
     */
    private AppConfig2 prefs;

    @BindView(R.id.guide1_skip)
    TextView mSkipTv;
    @BindView(R.id.guide1_male)
    RelativeLayout maleRl;
    @BindView(R.id.guide1_male_ischeck)
    ImageView mMaleCheck;
    @BindView(R.id.guide1_female)
    RelativeLayout frmaleRl;
    @BindView(R.id.guide1_female_ischeck)
    ImageView mFemaleCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs=AppConfig2.getInstance();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping records only the launch flag, so no gender is stored on this path.
                prefs.putBoolean("isLaunchFrist", false);
                startActivity(new Intent(GuideActivity1.this, HomeActivity.class));
                finish();
            }
        });

        maleRl.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "男");
            MobclickAgent.onEvent(App.getContext(), "pages", map);

            // The check marks are swapped to show the choice; finish then closes this screen so
            // back does not return to it.
            mMaleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_guide_checked));
            mFemaleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_guide_unchecked));
            prefs.putBoolean("isLaunchFrist", false);
            prefs.putInt("guide1_gender", 1);
            prefs.putString("is_store_enter_sex", "male");
            startActivity(new Intent(this, GuideActivity2.class));
            finish();
        });
        frmaleRl.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "女");
            MobclickAgent.onEvent(App.getContext(), "pages", map);
            mFemaleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_guide_checked));
            mMaleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_guide_unchecked));
            prefs.putBoolean("isLaunchFrist", false);
            prefs.putInt("guide1_gender", 2);
            prefs.putString("is_store_enter_sex", "female");
            startActivity(new Intent(this, GuideActivity2.class));
            finish();
        });
    }
}
