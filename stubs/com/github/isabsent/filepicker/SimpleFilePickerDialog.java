// Stand-in for com.github.isabsent.filepicker (not served): a small working picker dialog. It
// lists one folder (its files or its folders, by mode) in an AlertDialog with single or multiple
// choice; OK hands the listener BUTTON_POSITIVE with the chosen labels and paths, Cancel hands it
// BUTTON_NEGATIVE with nothing. It offers no filter box.
package com.github.isabsent.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SimpleFilePickerDialog implements DialogInterface {
  public static final String SELECTED_SINGLE_LABEL = "simpleListDialogselectedSingleLabel";
  public static final String SELECTED_SINGLE_PATH = "simpleListDialogselectedSinglePath";
  public static final String SELECTED_LABELS = "simpleListDialogselectedLabels";
  public static final String SELECTED_PATHS = "simpleListDialogselectedPaths";

  public enum CompositeMode {
    FILE_ONLY_SINGLE_CHOICE, FILE_ONLY_MULTI_CHOICE, FOLDER_ONLY_SINGLE_CHOICE
  }

  public interface InteractionListener {
    boolean onResult(String dialogTag, int which, Bundle extras);
  }

  private final String path;
  private final CompositeMode mode;
  private String title = "";
  private String emptyText = "";
  private InteractionListener listener;
  private AlertDialog dialog;

  private SimpleFilePickerDialog(String path, CompositeMode mode) {
    this.path = path;
    this.mode = mode;
  }

  public static SimpleFilePickerDialog build(String path, CompositeMode mode) {
    return new SimpleFilePickerDialog(path, mode);
  }

  public SimpleFilePickerDialog title(String title) {
    this.title = title;
    return this;
  }

  public SimpleFilePickerDialog emptyText(String emptyText) {
    this.emptyText = emptyText;
    return this;
  }

  /**
   * Both flags are ignored in this stub, so there is no filter box and no highlighting of matches,
   * unlike the library's list dialog, which can show a filter field and highlight the matching
   * text.
   */
  public SimpleFilePickerDialog filterable(boolean filterable, boolean highlight) {
    return this;
  }

  public SimpleFilePickerDialog setInteractionListener(InteractionListener listener) {
    this.listener = listener;
    return this;
  }

  public void show(Activity activity, String tag) {
    boolean folders = mode == CompositeMode.FOLDER_ONLY_SINGLE_CHOICE;
    File[] all = new File(path).listFiles();
    ArrayList<File> entries = new ArrayList<>();
    for (File file : all == null ? new File[0] : all) {
      if (file.isDirectory() == folders) {
        entries.add(file);
      }
    }
    entries.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    String[] labels = new String[entries.size()];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = entries.get(i).getName();
    }
    boolean[] checked = new boolean[labels.length];
    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
    if (labels.length == 0) {
      builder.setMessage(emptyText);
    } else if (mode == CompositeMode.FILE_ONLY_MULTI_CHOICE) {
      builder.setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked);
    } else {
      builder.setSingleChoiceItems(labels, -1, (d, which) -> {
        Arrays.fill(checked, false);
        checked[which] = true;
      });
    }
    builder.setPositiveButton(android.R.string.ok, (d, which) -> {
      Bundle extras = new Bundle();
      ArrayList<String> chosenLabels = new ArrayList<>();
      ArrayList<String> chosenPaths = new ArrayList<>();
      for (int i = 0; i < labels.length; i++) {
        if (checked[i]) {
          chosenLabels.add(labels[i]);
          chosenPaths.add(entries.get(i).getAbsolutePath());
        }
      }
      if (mode == CompositeMode.FILE_ONLY_MULTI_CHOICE) {
        extras.putStringArrayList(SELECTED_LABELS, chosenLabels);
        extras.putStringArrayList(SELECTED_PATHS, chosenPaths);
      } else if (!chosenPaths.isEmpty()) {
        extras.putString(SELECTED_SINGLE_LABEL, chosenLabels.get(0));
        extras.putString(SELECTED_SINGLE_PATH, chosenPaths.get(0));
      }
      listener.onResult(tag, BUTTON_POSITIVE, extras);
    });
    builder.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onResult(tag, BUTTON_NEGATIVE, new Bundle()));
    dialog = builder.show();
  }

  @Override
  public void cancel() {
    if (dialog != null) {
      dialog.cancel();
    }
  }

  @Override
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
