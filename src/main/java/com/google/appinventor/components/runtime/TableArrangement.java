/*
 * Lays out children in a grid of cells held by a TableArrangementLayout, which starts at 2 columns
 * by 2 rows. Columns and Rows read and write the counts straight on that layout. Child width and
 * height go through the base class's applyWidth and applyHeight, with a setter or listener object
 * made for that one child.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * An arrangement that places each child in the cell its Row and Column name.
 */
public class TableArrangement extends ArrangementBase {
  // How often a percent size waits for the screen to have its size.
  private static final int SIZE_POLLS = 20;

  public TableArrangement(ComponentContainer container) {
    super(container, new TableArrangementLayout(container.$context(), 2, 2));
    container.$add(this);
  }

  /**
   * The cast holds because the base class keeps the layout passed to it in the constructor, which
   * is always a TableArrangementLayout.
   */
  private TableArrangementLayout tableLayout() {
    return (TableArrangementLayout) layout;
  }

  @SimpleProperty
  public int Columns() {
    return tableLayout().getColumnCount();
  }

  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "2")
  @SimpleProperty
  public void Columns(int columns) {
    tableLayout().setColumnCount(columns);
  }

  @SimpleProperty
  public int Rows() {
    return tableLayout().getRowCount();
  }

  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "2")
  @SimpleProperty
  public void Rows(int rows) {
    tableLayout().setRowCount(rows);
  }

  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    // The TableChildWidthSetter is tied to this one child, so each call makes a fresh one.
    applyWidth(component, width, SIZE_POLLS, new TableChildWidthSetter(this, component));
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    applyHeight(component, height, SIZE_POLLS, new TableHeightListener(this, component));
  }
}
