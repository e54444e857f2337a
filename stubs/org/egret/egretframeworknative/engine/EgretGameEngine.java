// Stand-in for Egret's native game engine runtime, which no registry serves: it runs no game.
// It keeps the options, makes a plain View for the Activity and logs each call.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.logging.Logger;

public class EgretGameEngine {

    private static final Logger LOG = Logger.getLogger("EgretGameEngine");

    private HashMap<String, Object> options;
    private View view;

    public void game_engine_set_options(HashMap<String, Object> options) {
        this.options = options;
        LOG.info("game_engine_set_options " + options);
    }

    public void game_engine_init(Context context) {
        view = new View(context);
        LOG.info("game_engine_init " + options);
    }

    public View game_engine_get_view() {
        return view;
    }

    public void game_engine_onPause() {
        LOG.info("game_engine_onPause");
    }

    public void game_engine_onResume() {
        LOG.info("game_engine_onResume");
    }

    public void game_engine_onStop() {
        LOG.info("game_engine_onStop");
    }
}
