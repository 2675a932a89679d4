package com.sinyee.jalnoren;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's side of the Java-to-game calls: it keeps and logs what it is
 * told.
 */
public class GameBridge {

    public static final List<String> EVENTS = new ArrayList<>();

    public static void send(String event) {
        EVENTS.add(event);
        LogUtil.t("game engine: " + event);
    }
}
