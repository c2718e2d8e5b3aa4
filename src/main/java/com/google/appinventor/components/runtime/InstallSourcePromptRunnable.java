package com.google.appinventor.components.runtime;

/**
 * A Runnable that displays a confirmation dialog for enabling installation from unknown sources.
 */
public final class InstallSourcePromptRunnable implements Runnable {
    final Form form;
    final java.io.File apkFile;

    /**
     * Constructs a new InstallSourcePromptRunnable.
     * @param form The current form instance
     * @param apkFile The APK file to be installed
     */
    public InstallSourcePromptRunnable(Form form, java.io.File apkFile) {
        this.form = form;
        this.apkFile = apkFile;
    }

    /**
     * Shows a two-button dialog asking the user to enable installation from unknown sources.
     */
    @Override
    public void run() {
        Notifier.twoButtonDialog(form, "开启'允许来自此来源的应用'后继续安装", "准备安装",
            "前往设置", "取消", false, new InstallSettingsAction(this), null, null);
    }
}
