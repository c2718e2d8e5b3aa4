/*
 * Static helpers that color a window's status bar on different Android versions and vendor
 * systems. applyStatusBarColor takes one of three paths. It does nothing for full-screen windows
 * or detected Meizu devices. For KitKat, and for EMUI below Marshmallow, it colors a tagged spacer
 * view on the decor view. Everywhere else it uses the platform status-bar color.
 * resetContentTopMargin clears the padding and top margin of a sibling of the content view. The
 * Meizu check runs once in the static initializer, but the EMUI check reads build.prop again on
 * every call.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class StatusBarUtil {
    /**
     * Set only by the static initializer and read by applyStatusBarColor; it stays false unless
     * the brand check runs and matches.
     */
    private static boolean isMeizu = false;

    public static void resetContentTopMargin(final Window window) {
        final ViewGroup v = (ViewGroup) window.findViewById(android.R.id.content).getParent();
        // The child at index 1 of the content view's parent is reset; if there are fewer than two
        // children, nothing changes.
        if (v != null && v.getChildCount() > 1) {
            final View c = v.getChildAt(1);
            if (c != null) {
                c.setPadding(0, 0, 0, 0);
                final ViewGroup.LayoutParams p = c.getLayoutParams();
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) p).topMargin = 0;
                    // The layout params are set again so the changed margin is applied at the next
                    // layout.
                    c.setLayoutParams(p);
                }
            }
        }
    }

    public static void applyStatusBarColor(final Window window, @ColorInt final int statusColor) {
        // A full-screen window, or a Meizu device, is left untouched.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 || StatusBarUtil.isMeizu) {
            return;
        }
        // Pre-Lollipop KitKat and EMUI below Marshmallow get a colored view behind the status bar
        if (Build.VERSION.SDK_INT < 23 && (Build.VERSION.SDK_INT < 21 || isEmui())) {
            // For example, SDK 21 on EMUI gets the spacer and SDK 21 elsewhere falls through to
            // setStatusBarColor; below SDK 19 this branch changes nothing.
            if (Build.VERSION.SDK_INT >= 19) {
                final ViewGroup decorView = (ViewGroup) window.getDecorView();
                // The tag lets later calls find and recolor the same spacer instead of adding more
                // views.
                View statusBarView = decorView.findViewWithTag("ghStatusBarView");
                if (statusBarView == null) {
                    statusBarView = new StatusBarSpacerView(window.getContext());
                    statusBarView.setTag("ghStatusBarView");
                    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP;
                    statusBarView.setLayoutParams(lp);
                    decorView.addView(statusBarView);
                }
                statusBarView.setBackgroundColor(statusColor);
            }
            return;
        }
        // Reached on SDK 23 and up, and on 21 and 22 when not EMUI. The window is set to draw the
        // system bar backgrounds before the color is applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        if (Build.VERSION.SDK_INT >= 23) {
            final View content = window.findViewById(android.R.id.content);
            if (content != null) {
                try {
                    // setForeground is found by reflection and called with null to clear the
                    // content view's foreground; any failure is ignored.
                    View.class.getMethod("setForeground", Drawable.class).invoke(content, new Object[]{null});
                } catch (Exception ex) {
                }
            }
        }
    }

    // Detects Huawei EMUI through the system build properties
    private static boolean isEmui() {
        FileInputStream fis = null;
        boolean result;
        try {
            final Properties prop = new Properties();
            // build.prop is read from the system root directory; if it cannot be opened or parsed,
            // the device counts as not EMUI.
            fis = new FileInputStream(new java.io.File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            result = prop.containsKey("ro.build.hw_emui_api_level");
        } catch (Exception e) {
            result = false;
        } finally {
            if (fis != null) {
                try {
                    // Closing in finally frees the stream whether or not loading succeeded.
                    fis.close();
                } catch (IOException ex) {
                }
            }
        }
        return result;
    }

    static {
        // Marks Meizu devices when Build has no hasSmartBar method
        try {
            Build.class.getMethod("hasSmartBar");
        } catch (NoSuchMethodException e) {
            // contains is case-sensitive, and |= leaves the flag false unless the brand matches.
            StatusBarUtil.isMeizu |= Build.BRAND.contains("Meizu");
        }
    }
}
