/*
 * Downloads a package from a URL and streams it into the package installer. The downloading flag
 * is cleared on every exit path. A non-200 response or any exception shows a failure dialog
 * through the installer.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.PackageInstaller;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PackageDownloadTask implements Runnable {
    final String url;
    final Form form;

    public PackageDownloadTask(String url, Form form) {
        this.url = url;
        this.form = form;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000); // 15秒超时
            // Redirects are not followed, so a 301 or 302 lands in the non-200 branch and is
            // reported as a failure with that code.
            connection.setInstanceFollowRedirects(false); // 不跟随重定向

            int responseCode = connection.getResponseCode();
            // Only 200 counts as success, so other 2xx codes such as 204 are treated as failures
            // too.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                PackageInstaller.setDownloading(false);
                connection.disconnect();
                PackageInstaller.showFailure(form, this.url, "下载失败", "响应代码：" + responseCode);
                return;
            }

            // This is -1 when the server sends no Content-Length. The value is passed to the
            // installer unchanged.
            int fileLength = connection.getContentLength();
            InputStream rawStream = new BufferedInputStream(connection.getInputStream());

            try {
                // The installer reads from rawStream directly, so the stream must stay open until
                // this call returns.
                PackageInstaller.doPackageInstall(form, rawStream, fileLength, true);
            } finally {
                // The finally block clears the flag, closes the stream and disconnects. It runs
                // whether or not the install throws, and an exception from the install still
                // reaches the outer catch.
                PackageInstaller.setDownloading(false);
                try {
                    rawStream.close();
                } catch (Exception ignore) {
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            // Reached for URL parsing, connection and install failures. The flag is cleared here
            // as well.
            PackageInstaller.setDownloading(false);
            PackageInstaller.showFailure(form, url, "下载失败", "错误信息：" + e.getMessage());
        }
    }
}
