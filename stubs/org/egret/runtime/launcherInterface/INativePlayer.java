/*
 * Stand-in for the Egret native engine's player interface (the engine is a renderer, not rebuilt
 * here): only the callback type that the app sets on the engine.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
