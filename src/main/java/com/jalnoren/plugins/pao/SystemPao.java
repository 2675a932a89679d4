/*
 * Shows the exit confirmation. showDialogQuitConfirm picks between an ad shut-down screen and a
 * plain yes/no dialog, and showCustomDialogQuitConfirm builds a dialog with a promotional image,
 * analytics events and exit and resume buttons. Both dialog builders share the static curTime and
 * lastTime fields as a 500 ms debounce and post their view work to the UI thread. Confirming exit
 * in either dialog runs exitGame, which reports play time from stored preferences, clears those
 * values, stops the timer, notifies the game engine when needed and exits the app.
 */
package com.jalnoren.plugins.pao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.umeng.UmengUtil;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 显示对话框相关
 */
public class SystemPao extends BasePao {
    /**
     * Time of the current request, written by both dialog methods before the debounce check.
     */
    private static long curTime = 0;
    /**
     * Time of the last request that passed the debounce, shared by both dialog methods: after a
     * call at 1000 ms, a call at 1300 ms is dropped (300 < 500) and one at 1600 ms goes through.
     * Dropped calls leave it unchanged.
     */
    private static long lastTime = 0;

    /**
     * 显示退出对话框
     */
    public static void showDialogQuitConfirm() {
        //判断插件是否存在
        if(PluginManager.get().checkPluginIsExist("JalnorenAd")){//宝宝巴士广告插件存在
            // Both Wi-Fi and the ad configuration check must hold. The shut-down screen path does
            // not touch the debounce fields; only the default dialog does.
            if (NetUtil.isWiFiActive() && ADUtil.mediaShutDownIsOpen()) {//wifi下，满足宝宝巴士广告配置策略，显示宝宝巴士广告
                BBAdSystemPao.showDefaultShutDown();
            }else{
                showDefaultDialog();//显示默认的关闭对话框
            }
        }else{//宝宝巴士广告插件不存在，显示默认的退出对话框
            showDefaultDialog();
        }
    }

    /**
     * 显示带本地广告的退出弹窗
     */
    public static void showCustomDialogQuitConfirm(final String imagePath, final String appUrl, final String imageName, final String appName, final String analysisInfo, final int showType, int adid) {
        // Shares the debounce with showDefaultDialog, so a custom dialog within 500 ms of a
        // default one, or the other way round, is ignored.
        curTime = System.currentTimeMillis();
        if (curTime - lastTime < 500) {
            return;
        }
        lastTime = curTime;
        //显示本地广告弹窗
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inflated from the application context with no parent; the dialog itself belongs
                // to the main activity.
                final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(App.get()).inflate(R.layout.bb_custom_dialog_exit, null);
                final Dialog dialog = new AlertDialog.Builder(App.get().mainActivity).create();
                // An AlertDialog installs its own layout when first shown, so the custom view is
                // set after show() to replace it.
                dialog.show();
                dialog.setContentView(dialogView);
                //拦截back键，不做处理
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //什么都不干就是了
                    }
                });
                //提示手指的动画和音效，只限横屏的情况下
                if (!App.get().isScreenVertical) {
                    // The finger guide is only made visible in landscape, and its drawable must be
                    // an AnimationDrawable for the cast that follows.
                    final ImageView iv = dialog.findViewById(R.id.iv_guide_fingers);
                    iv.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
                    animationDrawable.start();
                    // A sound player is created for each dialog and started by a callback posted
                    // on the guide view, 500 ms after this point.
                    final MediaPlayer mpSound = MediaPlayer.create(App.get(), R.raw.zmtpy_tp);
                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            mpSound.start();
                        }
                    };
                    iv.postDelayed(run, 500);
                    // Dismissing removes the pending sound task and stops playback, so closing
                    // within 500 ms plays nothing. The player is then released.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            iv.removeCallbacks(run);
                            mpSound.stop();
                            mpSound.release();
                        }
                    });
                }

                // The title id is resolved by resource name in the app's package at runtime,
                // unlike the other views, which use R.id.
                TextView mTextView = dialog.findViewById(App.get().getResources().getIdentifier("bb_custom_dialog_exit_textview_title", "id", App.get().getPackageName()));
                mTextView.setText(UIUtil.getString("bb_try_product"));
                ImageView mImageButton = dialog.findViewById(R.id.bb_custom_dialog_exit_image_button);
                //获取原生布局参数，因为会根据情况去改动这个布局，所以这里预先拿出来
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mImageButton.getLayoutParams();
                //获取原生窗口参数
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Window width and image size follow orientation. Portrait gives a 320 dp window
                // with a 320 x 150 dp image, and landscape gives 400 dp with 400 x 187 dp, both
                // about 2.1 times as wide as tall.
                lp.gravity = Gravity.CENTER;
                if (App.get().isScreenVertical) {
                    lp.width = UIUtil.dip2Px(320);
                    mParams.height = UIUtil.dip2Px(150);
                    mParams.width = UIUtil.dip2Px(320);
                } else {
                    lp.width = UIUtil.dip2Px(400);
                    mParams.height = UIUtil.dip2Px(187);
                    mParams.width = UIUtil.dip2Px(400);
                }
                // Changed window attributes take effect only once written back, and the image
                // needs its edited params set again the same way.
                dialog.getWindow().setAttributes(lp);
                mImageButton.setLayoutParams(mParams);
                // Paths starting with res/ are read from the assets; any other path is decoded
                // from the filesystem.
                if (imagePath.startsWith("res/")) {
                    Bitmap bitmap = BitmapUtil.getBitmapFromAssets(imagePath);
                    UIUtil.drawWithDrawable(mImageButton, bitmap);
                } else {
                    UIUtil.drawWithDrawable(mImageButton, Drawable.createFromPath(imagePath));
                }
                // An impression event is sent each time the dialog is built, followed by an
                // ad-info event whose key depends on the market check.
                UmengAnalytics.get().sendEvent4Aiolos("A817D6AF-E01B-F37E-6CD5-462CC746AC2A", imageName, "");
                if (MarketUtil.checkDownloadMarket()) {
                    ADUtil.sendUmeng4AdInfo("7464067C453F12E0326493C4F7D37F40", analysisInfo);
                } else {
                    ADUtil.sendUmeng4AdInfo("1ec6579cd39048719bab649e3dfd2e93", analysisInfo);
                }
                Button exitButton = dialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit);
                exitButton.setText(UIUtil.getString("bb_exit"));
                Button cancelButton = dialog.findViewById(R.id.bb_custom_dialog_exit_btn_cancel);
                cancelButton.setText(UIUtil.getString("bb_resume"));
                mImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Off Wi-Fi, a click only shows a toast: the dialog stays open and no
                        // click events are sent.
                        if (NetUtil.isWiFiActive()) {
                            if (MarketUtil.checkDownloadMarket()) {
                                ADUtil.sendUmeng4AdInfo("9614012520C7DF0539FA9A8335BE7F31", analysisInfo);
                            }else {
                                ADUtil.sendUmeng4AdInfo("a987a02a4d1f484d822ce6ddd59b39f9", analysisInfo);
                            }
                            UmengAnalytics.get().sendEvent4Aiolos("AF4B3591-FEDA-6467-85DB-53DA7A0AC756", imageName, "");
                            MarketUtil.openLink(appUrl, imageName, appName, analysisInfo, showType);
                            // Dismissing here also triggers the landscape-only dismiss listener
                            // that stops the guide sound.
                            dialog.dismiss();
                        } else {
                            ToastUtil.toastShort("保护流量安全禁止下载：您当前在非wifi状态下");
                        }
                    }
                });
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the exit sequence starts.
                        dialog.dismiss();
                        exitGame();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 执行退出
     */
    private static void exitGame(){
        // A value of -1 marks a missing start time, and only positive values are reported. For
        // example, a start of 1000 and a current time of 61000 send 60000 ms.
        long startTime = SpUtil.getLong("START_TIME", -1);
        //是否记录了开始时间
        if (startTime > 0) {
            UmengUtil.sendGameTime(System.currentTimeMillis() - startTime);
        }
        //消除记录，开始和结束时间，持续时间
        SpUtil.remove("START_TIME");
        // These removals run even when no start time was found, so the next session begins with no
        // leftover values.
        SpUtil.remove("END_TIME");
        SpUtil.remove("GAME_TIME");
        TimerManager.get().stopTime();
        //发送退出游戏回调
        if(!App.get().u3d){
            // The engine exit callback is sent only when the u3d flag is false.
            GameCallbackManager.cocos2dExitGame();
        }
        //执行退出
        App.get().exit();
    }

    /**
     * 显示默认的Dialog
     */
    public static void showDefaultDialog() {
        // Applies the same 500 ms debounce as the custom dialog and shares its timestamps.
        curTime = System.currentTimeMillis();
        if (curTime - lastTime < 500) {
            return;
        }
        lastTime = curTime;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The negative button and the cancel listener are empty, so "no" and back just
                // close the dialog; only "yes" runs exitGame.
                new AlertDialog.Builder(App.get().mainActivity)
                        .setMessage(UIUtil.getString("quitOrReturn"))
                        .setNegativeButton(UIUtil.getString("no"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(UIUtil.getString("yes"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitGame();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        })
                        .show();
            }
        });
    }
}
