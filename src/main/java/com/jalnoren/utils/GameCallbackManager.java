/*
 * Sends the message exitGame to the game engine through GameBridge.
 */
package com.jalnoren.utils;

import com.sinyee.jalnoren.GameBridge;

/**
 * Tells the game engine what happens on the Java side.
 */
public class GameCallbackManager {

    public static void cocos2dExitGame() {
        GameBridge.send("exitGame");
    }
}
