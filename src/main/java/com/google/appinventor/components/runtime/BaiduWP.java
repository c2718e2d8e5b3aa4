/*
 * Wake-word listener component in which all instances share one static EventManager and a count of
 * instances currently listening. setupWakeUp registers or unregisters this instance as a listener,
 * and the count decides when the engine is started with a JSON parameter string holding the keys
 * and keyword file, or stopped. setupWakeUp does nothing before onInitialize; after it,
 * EnableWakeUp, onResume and onStop drive it, and enabling asks for audio and phone-state
 * permission first if needed. onEvent turns wp.data results into WakeUp events and wp.error into
 * OnError.
 */
package com.google.appinventor.components.runtime;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.OnInitializeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduWP extends BaiduService implements EventListener, OnClearListener,
        OnDestroyListener, OnResumeListener, OnStopListener, OnInitializeListener {
    /**
     * Counts instances whose listening is true; the engine runs while it is above zero.
     */
    private static int wakeUpCount = 0;
    private static EventManager eventManager = null;
    private String wakeUpConfigPath;
    private boolean wakeUpEnabled;
    private boolean backgroundWakeUp;
    private boolean initialized = false;
    // Whether this instance is counted in wakeUpCount and registered on the engine.
    private boolean listening = false;
    /**
     * Static, so shared by all instances; checked before enabling, never before disabling.
     */
    static boolean wakeUpPermitted = false;

    public BaiduWP(ComponentContainer container) {
        super(container);

        if(eventManager == null) {
            eventManager = EventManagerFactory.create(form, "wp");
        }

        form.registerForOnInitialize(this);
        form.registerForOnResume(this);
        form.registerForOnStop(this);
        form.registerForOnDestroy(this);
        form.registerForOnClear(this);
    }

    /**
     * Keeps wakeUpCount, listening and listener registration in step: each enable adds one
     * listener and each disable removes one.
     */
    final void setupWakeUp(boolean enable) {
        // Does nothing before onInitialize, or when this instance already listens as asked.
        // onInitialize applies the enabled state once the app keys are set.
        if(initialized && listening != enable) {

            // Disabling never waits for permission; only enabling without it goes to the request
            // below.
            if(wakeUpPermitted || !enable) {
                // Flipped before the work below, so a repeated call with the same value stops at
                // the guard above.
                listening = enable;

                if(enable) {

                    // Outside the REPL the path is resolved once; in the REPL it is resolved again
                    // on every enable.
                    if (wakeUpConfigPath == null || AppInventorApplication.repl) {

                        try {

                            if (AppInventorApplication.repl) {
                                wakeUpConfigPath = form.getReplAssetPath() + "WakeUp.bin";

                                if (new java.io.File(wakeUpConfigPath).isFile()) {
                                    wakeUpConfigPath = "file://" + wakeUpConfigPath;
                                } else {
                                    wakeUpConfigPath = "assets:///bdasr.bin";
                                }

                            } else {

                                // Opening and closing only checks that WakeUp.bin exists; a
                                // missing asset throws and falls back to the default below.
                                form.getAssets().open("WakeUp.bin").close();
                                wakeUpConfigPath = "assets:///WakeUp.bin";
                            }

                        } catch (Exception e) {
                            wakeUpConfigPath = "assets:///bdasr.bin";
                        }
                    }

                    eventManager.registerListener(this);

                    // Only the first listener starts the engine: a count going from 0 to 1 sends
                    // wp.start, from 1 to 2 does not.
                    if (wakeUpCount++ == 0) {
                        StringBuilder params = new StringBuilder("{");
                        params.append("\"accept-audio-volume\":false");
                        params.append(",\"appid\":").append("\"").append(appId).append("\"");
                        params.append(",\"key\":").append("\"").append(apiKey).append("\"");
                        params.append(",\"secret\":").append("\"").append(secretKey).append("\"");
                        params.append(",\"kws-file\":").append("\"").append(wakeUpConfigPath).append("\"");
                        params.append("}");
                        eventManager.send("wp.start", params.toString(), null, 0, 0);
                    }

                } else {

                    // Only the last listener to leave stops the engine, when the count drops from
                    // 1 to 0.
                    if(--wakeUpCount == 0) {
                        eventManager.send("wp.stop", null, null, 0, 0);
                    }

                    eventManager.unregisterListener(this);

                }

            } else {
                // The callback receives this instance, the method name and the requested state.
                form.askPermission(new WakeUpPermissionCallback(this, this, "setupWakeUp", new String[]
                        {
                                "android.permission.RECORD_AUDIO",
                                "android.permission.READ_PHONE_STATE"
                        }, enable));
            }
        }
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void BackgroundWakeUp(boolean enabled) {
        // Read only by onResume and onStop; setting it does not change current listening.
        backgroundWakeUp = enabled;
    }

    @SimpleProperty
    public boolean BackgroundWakeUp() {
        return backgroundWakeUp;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void EnableWakeUp(boolean enabled) {
        // An unchanged value is ignored; otherwise the stored choice is kept even if setupWakeUp
        // waits for onInitialize or for a permission.
        if(wakeUpEnabled != enabled) {
            wakeUpEnabled = enabled;
            setupWakeUp(enabled);
        }
    }

    @SimpleProperty
    public boolean EnableWakeUp() {
        return wakeUpEnabled;
    }

    @SimpleEvent
    public void WakeUp(String code) {
        EventDispatcher.dispatchEvent(this, "WakeUp", code);
    }

    @Override
    public void onClear() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Through EnableWakeUp this stops and unregisters only if this instance was enabled and
        // listening.
        EnableWakeUp(false);
    }

    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if(name.equals("wp.data")) {
            try {
                JSONObject json = new JSONObject(params);

                // A wp.data result with a non-zero errorCode raises no event.
                if(json.getInt("errorCode") == 0) {
                    WakeUp(json.getString("word"));
                }

            } catch (JSONException e) {
                // -1 marks unreadable wp.data params; -2 below marks unreadable wp.error params.
                OnError("WAKEUP_SUCCESS", -1, e.getMessage());
            }

        } else if(name.equals("wp.error")) {
            try {
                JSONObject json = new JSONObject(params);
                OnError("WAKEUP_ERROR", json.getInt("sub_error"), json.getString("desc"));

            } catch(JSONException e) {
                OnError("WAKEUP_ERROR", -2, e.getMessage());
            }
        }
    }

    @Override
    public void onInitialize() {
        // From here setupWakeUp acts, so an EnableWakeUp set earlier is applied now.
        initialized = true;

        if(wakeUpEnabled) {
            setupWakeUp(true);
        }
    }

    @Override
    public void onResume() {
        // With BackgroundWakeUp set, lifecycle events leave listening as it is. Otherwise, outside
        // debug mode, stop disables and resume enables again.
        if(!backgroundWakeUp) {

            if(wakeUpEnabled && !AppInventorApplication.debugMode) {
                setupWakeUp(true);
            }
        }
    }

    @Override
    public void onStop() {
        if(!backgroundWakeUp) {

            if(wakeUpEnabled && !AppInventorApplication.debugMode) {
                // wakeUpEnabled stays true, so the next onResume turns listening back on.
                setupWakeUp(false);
            }
        }
    }
}
