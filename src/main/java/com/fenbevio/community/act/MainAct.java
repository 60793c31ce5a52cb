/*
 * Main screen with three tabs driven by a RadioGroup, each tab a fragment placed in the main_fl
 * container. Every checked change hides each fragment created so far, then adds the chosen one on
 * first use or shows it again, so fragments are created lazily and kept alive afterwards.
 * Selecting the mine tab without a stored user id opens LoginAct instead. init selects the home
 * tab and starts a version check. A MainEvent posted over EventBus switches to the menjin tab, and
 * back must be pressed twice within two seconds to leave.
 */
package com.fenbevio.community.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.act.user.LoginAct;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.event.MainEvent;
import com.fenbevio.community.frg.ControlFrg;
import com.fenbevio.community.frg.HomeFrg;
import com.fenbevio.community.frg.MineFrg;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.community.util.UpdateUtils;
import com.fenbevio.tools.AppManager;

import de.greenrobot.event.EventBus;

public class MainAct extends BaseAct {
    @InjectView(R.id.main_rg)
    RadioGroup main_rg;

    /**
     * Each tab fragment is created on its first selection and reused afterwards; null means that
     * tab has never been shown.
     */
    private HomeFrg homeFragment;
    private ControlFrg controlFrg;
    private MineFrg mineFrg;

    private FragmentManager fm;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long touchTime=0;
    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private static final long WAITTIME=2000;
    private UpdateUtils updateUtils;
    private String typeNo;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_main);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        updateUtils = new UpdateUtils();
        main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Hiding every existing fragment first leaves only the selected one visible once
                // the transaction commits.
                hideFragments(ft);
                switch (checkedId) {
                    case R.id.main_rb_home:

                        if (homeFragment == null) {
                            homeFragment = new HomeFrg();
                            ft.add(R.id.main_fl, homeFragment);
                        } else {
                            ft.show(homeFragment);
                        }
                        break;
                    case R.id.main_rb_menjin:
                        if (controlFrg == null) {
                            controlFrg = new ControlFrg();
                            ft.add(R.id.main_fl, controlFrg);
                        } else {
                            ft.show(controlFrg);
                        }
                        break;
                    case R.id.main_rb_mine:
                        String userId = SpUtils.getUserId(getApplicationContext());
                        if (TextUtils.isEmpty(userId)) {
                            openActivity(LoginAct.class);
                            // Returning here drops the transaction uncommitted, so the hides above
                            // never apply and the previously shown fragment stays visible.
                            return;
                        }
                        if (mineFrg == null) {
                            mineFrg = new MineFrg();
                            ft.add(R.id.main_fl, mineFrg);
                        } else {
                            ft.show(mineFrg);
                        }
                        break;
                }
                // commitAllowingStateLoss lets the switch commit even after the activity state was
                // saved, accepting that the change may be lost on restore.
                ft.commitAllowingStateLoss();
            }
        });
        // Checking the home button fires the listener above, which adds HomeFrg at startup.
        main_rg.check(R.id.main_rb_home);
        updateUtils.toVersion(this, CommUtils.getVersionCode(this),1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each MainEvent; checking the menjin button runs the same listener,
     * which adds or shows ControlFrg.
     */
    public void onEvent(MainEvent event) {
        main_rg.check(R.id.main_rb_menjin);
    }

    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (controlFrg != null) {
            ft.hide(controlFrg);
        }
        if (mineFrg != null) {
            ft.hide(mineFrg);
        }
    }
    @Override
    public void onBackPressed() {
        long currentTime=System.currentTimeMillis();
        // Example: a press at 5000 ms shows the hint and stores 5000; a press at 6500 is 1500 ms
        // later, under 2000, and finishes; a press at 7500 instead would be 2500 ms later and show
        // the hint again.
        if((currentTime-touchTime)>=WAITTIME){
            Toast.makeText(MainAct.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            touchTime=currentTime;
        }else{
            finish();
        }
    }
}
