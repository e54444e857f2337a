/*
 * Runs an Egret game inside an Activity. onCreate first fills the storage root, game id and
 * loader/update URLs, then copies them into an option map, sets those options on the engine,
 * initializes it and shows its view. It then starts a license check and gets the analytics
 * instance. The lifecycle callbacks pass pause and resume on to the engine. The back key exits
 * only when pressed twice within two seconds, and license results are only logged.
 */
package org.pridevex.java.PengPengAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class PengPengAndroid extends Activity {

    private EgretGameEngine gameEngine;

    private String gameId;
    private String egretRoot;

    private String updateUrl;
    private String loaderUrl;

// 下面是关于Egret开发的部分

    // 确认你的 Egret zip 包名。
    private static final String EGRET_PUBLISH_ZIP = "game_code_1436239055.zip";
    // 存储 Egret 游戏文件的根目录名。
    private static final String EGRET_ROOT = "egret";

    /**
     * Any type other than 1 or 2 falls to the default case, so onCreate's 0 loads the zip name as
     * a local loader URL with no update URL. This must run before getGameOptions, which copies
     * loaderUrl and updateUrl into the map.
     */
    private void setLoaderUrl(int type) {
        switch (type) {
            case 1:
                loaderUrl = "http://www.example.com/" + EGRET_PUBLISH_ZIP;
                updateUrl = "http://www.example.com/";
                break;
            case 2:
                loaderUrl = "";
                updateUrl = "";
                break;
            default:
                loaderUrl = EGRET_PUBLISH_ZIP;
                updateUrl = "";
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Game files live in an "egret" subdirectory of the app's private files directory.
        egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
        gameId = "local";

        // loaderUrl 用来指定游戏入口 zip文件的url, updateUrl 用来制定服务器url。
        setLoaderUrl(0);

        // 游戏开始的Activity
        gameEngine = new EgretGameEngine();

        // getGameOptions reads egretRoot, gameId and the URLs set above, so it has to come after
        // them; any field not yet assigned would go into the map as null.
        HashMap<String, Object> gameOption = getGameOptions();
        gameEngine.game_engine_set_options(gameOption);
        gameEngine.game_engine_init(this);

        View gameView = gameEngine.game_engine_get_view();
        setContentView(gameView);

        mHandler = new Handler();

        // 关于UUID：读取 Android ID，作为授权检查的设备 ID
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
        mChecker.checkAccess(mLicenseCheckerCallback);

        analytics = GoogleAnalytics.getInstance(this);
        // The dispatch period is in seconds, so 1800 sends queued hits every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

    }

    private HashMap<String, Object> getGameOptions() {
        HashMap<String, Object> gameOption = new HashMap<String, Object>();
        gameOption.put("egret.runtime.egretRoot", egretRoot);
        gameOption.put("egret.runtime.gameId", gameId);
        gameOption.put("egret.runtime.loaderUrl", loaderUrl);
        gameOption.put("egret.runtime.updateUrl", updateUrl);
        return gameOption;
    }

    @Override
    public void onPause() {
        super.onPause();
        gameEngine.game_engine_onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        gameEngine.game_engine_onResume();
    }

    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press's gap huge,
     * so it always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 两秒内再次按返回键才退出
                long currentTime = System.currentTimeMillis();
                // Because exitTime is updated on every press, each press restarts the window. For
                // example, a press at 10000 shows the toast, a press at 11500 (gap 1500) exits,
                // and a press at 12500 would only show the toast again.
                long dt = (currentTime - exitTime);
                exitTime = currentTime;
                if (dt >= 2000) {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // The engine is stopped before finish() so it ends while the Activity is still
                    // live.
                    gameEngine.game_engine_onStop();
                    finish();
                }
                isConsumed = true;
                break;
            default:
                break;
        }

        if (isConsumed) {
            return true;
        } else {
            // Keys other than back go to the default Activity handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    // This is the salt to use for the obfuscation
    private static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    private static final String BASE64_PUBLIC_KEY =
            "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Each callback returns early once the Activity is finishing. allow and dontAllow hide the
     * progress indicator and log the result, and applicationError only logs it.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            setProgressBarIndeterminateVisibility(false);
            Logger.getLogger("PengPengBall").info("allow");
        }

        public void dontAllow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            setProgressBarIndeterminateVisibility(false);
            Logger.getLogger("PengPengBall").info("dontAllow");
        }

        public void applicationError(int errorCode) {
            if (isFinishing()) {
                return;
            }
            Logger.getLogger("PengPengBall").info("applicationError");
        }
    }


    private Handler mHandler;


    /**
     * These are static, so they are shared by all instances and outlive any single Activity.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

}
