package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: the engine does not run here, so a message to a game
 * object is written to the log under the tag "Unity", where it can be read.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
