/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): the application class
 * that the channel asks the game's application to extend; it adds nothing.
 */
package com.zxtwoppo;

import android.app.Application;

public class GameApplication extends Application {
}
