/*
 * Text-to-speech component that configures one process-wide SpeechSynthesizer from its own
 * properties each time Speak or SpeakToFile runs, then reacts to the synthesizer's callbacks.
 * initSynthesizer first asks for the phone-state permission, then copies the offline model files
 * out of the assets once, sets voice parameters and, for modes other than 0, the mix mode and
 * model paths before calling initTts. Callbacks update the synthesizing and speaking flags
 * directly and post Runnables to the form's UI thread to raise the events. onSynthesizeDataArrived
 * appends audio chunks to the speech file. The synthesizer, model directory, init state and
 * permission flags are static, so all instances share them.
 */
package com.google.appinventor.components.runtime;

import android.os.Environment;
import android.widget.Toast;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.runtime.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaiduTTS extends BaiduService implements SpeechSynthesizerListener, OnClearListener, OnDestroyListener, OnResumeListener {
    /**
     * Shared by every instance; created by the first constructor and bound to the application
     * context rather than to a form.
     */
    private static SpeechSynthesizer synthesizer;
    /**
     * Resolved once by getModelPath and then reused, so a later change in storage state does not
     * move the models.
     */
    private static String modelDirectory;
    /**
     * Set before the copies run, so within one process the copy step is attempted at most once,
     * even if a copy fails.
     */
    private static boolean modelsCopied = false;
    /**
     * Set only after initTts; Pause, Resume, Stop and Speak leave the engine alone until then.
     */
    private static boolean ttsInitialized = false;
    /**
     * While false, initSynthesizer asks for READ_PHONE_STATE instead of initialising.
     */
    static boolean phoneStatePermitted = false;
    static boolean storagePermitted = false;
    private boolean saveSpeech;
    // Whether the last synthesis came from SpeakToFile, whose chunks are always written.
    private boolean speakingToFile;
    /**
     * 0 is online only; any other value selects a mixed mode with offline model files in
     * initSynthesizer.
     */
    private int ttsMode = 0;
    private int speaker = 0;
    private int pitch = 5;
    private int speed = 5;
    private int volume = 5;
    /**
     * Target of SpeakToFile and, with SaveSpeach set, of Speak; null or empty turns saving off.
     */
    private String speachFilePath = null;
    private String speechModelPath;
    private String textModelPath;
    /**
     * Set when Speaker changes in a mode other than 0, so the matching speech model is reloaded
     * while no synthesis runs.
     */
    private boolean modelReloadPending = false;
    /**
     * synthesizing spans onSynthesizeStart to onSynthesizeFinish and speaking spans onSpeechStart
     * to onSpeechFinish; Stop and onError clear both.
     */
    private boolean synthesizing = false;
    private boolean speaking = false;

    public BaiduTTS(ComponentContainer container) {
        super(container);
        // Only the first instance creates and binds the shared synthesizer; later instances reuse
        // it.
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.getInstance();
            synthesizer.setContext(this.form.getApplicationContext());
        }
        this.form.registerForOnResume(this);
        this.form.registerForOnDestroy(this);
        this.form.registerForOnClear(this);
    }

    // Copies an offline model file from the assets into the model directory unless it is already there.
    private void copyModelFile(String fileName) {
        File outFile = new File(getModelPath(fileName));
        if (!outFile.exists()) {
            // mkdir creates only the last level, the baidu folder, under a files directory that
            // the platform provides.
            outFile.getParentFile().mkdir();
            InputStream in = null;
            try {
                in = this.form.getAssets().open(fileName);
                try {
                    FileUtil.writeStreamToFile(in, outFile.getAbsolutePath());
                } catch (Exception e) {
                    // Error code -3 marks a failed model copy; the stream is still closed below.
                    OnError("copyModelFile", -3, "释放模型文件失败：" + e.getMessage());
                }
                try {
                    in.close();
                } catch (Exception e2) {
                }
            } catch (IOException e3) {
                // An asset that cannot be opened is skipped without raising an error.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e4) {
                    }
                }
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e4) {
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Prefers app-specific external storage when media is mounted, else internal storage; for
     * example getModelPath("bd_etts_text.dat") gives <external files dir>/baidu/bd_etts_text.dat.
     */
    private String getModelPath(String fileName) {
        if (modelDirectory == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                modelDirectory = this.form.getExternalFilesDir(null).getAbsolutePath() + "/baidu/";
            } else {
                modelDirectory = this.form.getFilesDir().getAbsolutePath() + "/baidu/";
            }
        }
        return modelDirectory + fileName;
    }

    /**
     * Each call reapplies the listener, keys and voice parameters before initTts, so property
     * changes made since the last call take effect on the next Speak or SpeakToFile.
     */
    final void initSynthesizer() {
        // In REPL mode only online mode 0 runs; other modes show a toast and return without
        // calling initTts.
        if (AppInventorApplication.repl && this.ttsMode != 0) {
            Toast.makeText(this.form, "AI伴侣不支持离线模式的语音合成，请生成APK测试", Toast.LENGTH_LONG).show();
        } else if (!phoneStatePermitted) {
            // Returns without calling initTts, so a Speak on this path skips speaking unless an
            // earlier call already set ttsInitialized.
            this.form.askPermission("android.permission.READ_PHONE_STATE", new BaiduTtsPermissionHandler(this));
        } else {
            if (!modelsCopied) {
                modelsCopied = true;
                copyModelFile("bd_etts_text.dat");
                copyModelFile("bd_etts_speech_0.dat");
                copyModelFile("bd_etts_speech_12.dat");
                copyModelFile("bd_etts_speech_3.dat");
                copyModelFile("bd_etts_speech_4.dat");
            }
            synthesizer.setSpeechSynthesizerListener(this);
            synthesizer.setAppId(this.appId);
            synthesizer.setApiKey(this.apiKey, this.secretKey);
            // Parameters are passed as strings; for example speaker 3 becomes "3".
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "" + this.speaker);
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "" + this.pitch);
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "" + this.speed);
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "" + this.volume);
            if (this.ttsMode != 0) {
                // Modes 2, 3 and 4 map to their own mix modes; 1 and any other non-zero value fall
                // to the default branch.
                switch (this.ttsMode) {
                    case 2:
                        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
                        break;
                    case 3:
                        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
                        break;
                    case 4:
                        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
                        break;
                    default:
                        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
                        break;
                }
                this.textModelPath = getModelPath("bd_etts_text.dat");
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, this.textModelPath);
                // Speakers 1 and 2 share one model file; any other speaker uses its own number,
                // for example speaker 3 gives bd_etts_speech_3.dat.
                if (this.speaker == 1 || this.speaker == 2) {
                    this.speechModelPath = getModelPath("bd_etts_speech_12.dat");
                } else {
                    this.speechModelPath = getModelPath("bd_etts_speech_" + this.speaker + ".dat");
                }
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, this.speechModelPath);
                // Reloads now only if the engine exists and is idle; otherwise the pending flag
                // stays set for onSynthesizeFinish.
                if (this.modelReloadPending && ttsInitialized && !this.synthesizing) {
                    this.modelReloadPending = false;
                    synthesizer.loadModel(this.speechModelPath, this.textModelPath);
                }
            }
            // Mode 0 runs online; every other mode uses MIX with the model files set above.
            synthesizer.initTts(this.ttsMode == 0 ? TtsMode.ONLINE : TtsMode.MIX);
            ttsInitialized = true;
        }
    }

    @SimpleEvent
    public void AfterFileSaved() {
        EventDispatcher.dispatchEvent(this, "AfterFileSaved");
    }

    @SimpleEvent
    public void AfterSpeaking() {
        EventDispatcher.dispatchEvent(this, "AfterSpeaking");
    }

    @SimpleEvent
    public void BeforeFileSave() {
        EventDispatcher.dispatchEvent(this, "BeforeFileSave");
    }

    @SimpleEvent
    public void BeforeSpeaking() {
        EventDispatcher.dispatchEvent(this, "BeforeSpeaking");
    }

    @SimpleFunction
    public void Pause() {
        // A no-op before the first successful initSynthesizer.
        if (ttsInitialized) {
            synthesizer.pause();
        }
    }

    @SimpleProperty
    public int Pitch() {
        return this.pitch;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "5", editorType = "integer")
    public void Pitch(int pitch) {
        this.pitch = pitch;
    }

    @SimpleFunction
    public void Resume() {
        if (ttsInitialized) {
            synthesizer.resume();
        }
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void SaveSpeach(boolean saveSpeech) {
        this.saveSpeech = saveSpeech;
    }

    @SimpleProperty
    public boolean SaveSpeach() {
        return this.saveSpeech;
    }

    @SimpleProperty
    public String SpeachFilePath() {
        return this.speachFilePath;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "", editorType = "string")
    public void SpeachFilePath(String filePath) {
        this.speachFilePath = filePath;
    }

    @SimpleFunction
    public void Speak(String text) {
        // Initialises on every call; if that only asked for a permission, ttsInitialized may still
        // be false and the text is dropped.
        initSynthesizer();
        if (ttsInitialized) {
            // Cleared so that onSynthesizeDataArrived saves this speech only when SaveSpeach is
            // true.
            this.speakingToFile = false;
            synthesizer.speak(text);
        }
    }

    @SimpleFunction
    @UsesPermissions
    public void SpeakToFile(String text, boolean append) {
        // Error code -1 when no target path is set; nothing is synthesised.
        if (this.speachFilePath == null || this.speachFilePath.length() == 0) {
            OnError("SpeakToFile", -1, "必须先设置语音保存文件路径");
        } else if (!storagePermitted) {
            // The callback receives this instance together with the text and the append flag.
            this.form.askPermission("android.permission.WRITE_EXTERNAL_STORAGE", new SpeakToFilePermissionCallback(this, text, append));
        } else {
            initSynthesizer();
            if (ttsInitialized) {
                // Without append the old file is deleted, so the chunks written from an empty file
                // make up the whole file; with append they follow the old content.
                if (!append) {
                    File f = new File(this.speachFilePath);
                    f.delete();
                }
                // Chunks are written in onSynthesizeDataArrived.
                this.speakingToFile = true;
                synthesizer.synthesize(text);
            }
        }
    }

    @SimpleProperty
    public int Speaker() {
        return this.speaker;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "0", editorType = "[[\"0\",\"普通女声 : 0\"],[\"1\",\"普通男声 : 1\"],[\"2\",\"特别男声 : 2\"],[\"3\",\"情感男声 : 3\"],[\"4\",\"情感儿童声 : 4\"]]")
    public void Speaker(int speaker) {
        // Online mode uses no model files, so a reload is marked only for a real speaker change in
        // another mode.
        if (this.speaker != speaker && this.ttsMode != 0) {
            this.modelReloadPending = true;
        }
        this.speaker = speaker;
    }

    @SimpleEvent
    public void Speaking(int length) {
        EventDispatcher.dispatchEvent(this, "Speaking", length);
    }

    @SimpleProperty
    public boolean Speaking() {
        // True from onSynthesizeStart or onSpeechStart until the matching finish callback, Stop or
        // onError.
        return this.synthesizing || this.speaking;
    }

    @SimpleProperty
    public int Speed() {
        return this.speed;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "5", editorType = "integer")
    public void Speed(int speed) {
        this.speed = speed;
    }

    @SimpleFunction
    public void Stop() {
        if (ttsInitialized) {
            // The flags are cleared here directly rather than left to the finish callbacks.
            synthesizer.stop();
            this.synthesizing = false;
            this.speaking = false;
        }
    }

    @SimpleProperty
    public int TtsMod() {
        return this.ttsMode;
    }

    /**
     * Takes effect on the next initSynthesizer; unlike Speaker it marks no model reload.
     */
    @DesignerProperty(defaultValue = "0", editorType = "[[\"0\",\"纯在线模式 : 0\"],[\"1\",\"WiFi在线，6秒超时 : 1\"],[\"2\",\"WiFi与4G在线，6秒超时 : 2\"],[\"3\",\"WiFi与4G在线，1.2秒超时 : 3\"],[\"4\",\"WiFi在线，1.2秒超时 : 4\"]]")
    public void TtsMod(int mode) {
        this.ttsMode = mode;
    }

    @SimpleProperty
    public int Volume() {
        return this.volume;
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "5", editorType = "integer")
    public void Volume(int volume) {
        this.volume = volume;
    }

    @Override
    public void onClear() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Stops only when the engine exists and work is in progress; the shared synthesizer is not
        // released here, so other instances keep using it.
        if (ttsInitialized && (this.synthesizing || this.speaking)) {
            synthesizer.stop();
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        this.speaking = false;
        this.synthesizing = false;
        // Both flags are cleared first, so Speaking reads false once the error is reported; the
        // engine's code and description are passed through.
        OnError("onError", error.code, error.description);
    }

    @Override
    public void onResume() {
        // The synthesizer is shared, so this instance sets itself as listener again on resume,
        // replacing any listener another instance set.
        synthesizer.setSpeechSynthesizerListener(this);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        this.speaking = false;
        // The flag is set on the callback thread; the event is raised on the UI thread through the
        // form.
        this.form.runOnUiThread(new SpeechFinishRunnable(this));
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int percentage) {
        this.form.runOnUiThread(new BaiduSpeakingRunnable(this, percentage));
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        this.speaking = true;
        this.form.runOnUiThread(new BaiduTtsBeforeSpeakingRunnable(this));
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int size) {
        // The file is opened in append mode and closed again for each chunk, so the chunks build
        // up across callbacks. Speak saves them only while SaveSpeach is true.
        if ((this.saveSpeech || this.speakingToFile) && this.speachFilePath != null && this.speachFilePath.length() != 0) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(this.speachFilePath), true);
                fos.write(data);
                try {
                    fos.close();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                // Error code -2 marks a failed write; later chunks still try to write again.
                OnError("onSynthesizeDataArrived", -2, "保存语音文件失败：" + e2.getMessage());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                    }
                }
            } catch (Throwable th) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                    }
                }
                throw th;
            }
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        // Reloading here, after synthesis ends, keeps the model swap out of a running synthesis.
        if (this.modelReloadPending && this.ttsMode != 0 && ttsInitialized) {
            this.modelReloadPending = false;
            synthesizer.loadModel(this.speechModelPath, this.textModelPath);
        }
        this.synthesizing = false;
        // Posted after synthesizing is cleared, whether or not any chunk was written to a file.
        this.form.runOnUiThread(new TtsFileSavedRunnable(this));
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        this.synthesizing = true;
        this.form.runOnUiThread(new BeforeFileSaveRunnable(this));
    }
}
