package com.jalnoren.plugin.rest.activity;

import android.app.Activity;

/**
 * The rest plugin's activity, by the name TimerManager looks for.
 */
public class RestActivity extends Activity {
}
