/*
 * Keeps a grid of TableRow views inside a TableLayout, where each cell holds one view: either an
 * empty TextView placeholder or a component. Adding a component sets its layout params and then,
 * after a 30 ms post, swaps the placeholder at the component's Row and Column for its view. It
 * reposts until both are set. The row and column counts can grow or shrink later. refreshComponent
 * and remove put a placeholder back in the vacated cell, so the child indices in each row stay
 * equal to column numbers.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * Lays out components in a table with a given number of rows and columns.
 *
 */
class TableArrangementLayout implements Layout {
    TableArrangementLayout(Context context,
            int columnCount,
            int rowCount) {
        // Every cell starts with a placeholder so that placement can replace a cell by index,
        // because removeViewAt on an empty row would have no child to remove.
        TableLayout layout = table = new TableLayout(context);

        // Initialise table grid
        this.columns = columnCount;
        this.rows = rowCount;

        for (int r = 0; r < rowCount; r++) {
            TableRow row = new TableRow(context);
            for (int c = 0; c < columnCount; c++)
                row.addView(createCell(), c, createZeroCellParams());

            layout.addView(row, r, new TableLayout.LayoutParams());
        }
    }

    @Override
    public ViewGroup getLayoutManager() {
        return table;
    }

    @Override
    public void add(AndroidViewComponent component) {
        component.getView().setLayoutParams(createDefaultCellParams());

        // Attachment is deferred: until the post runs, the view has params but no parent row.
        addComponentDelayed(component);
    }

    private void addComponentDelayed(final AndroidViewComponent component) {
        // Places the component in its cell after a short delay.
        component.container.$form().handlerPostDelayed(new PlaceComponentRunnable(this, component), 30L);
    }

    /**
     * Static entry point through which PlaceComponentRunnable reaches the private placement
     * method.
     */
    static void placeComponent(TableArrangementLayout layout, AndroidViewComponent component) {
        layout.placeComponent(component);
    }

    private void placeComponent(AndroidViewComponent component) {
        int objectRow = component.Row();
        int objectColumn = component.Column();

        // A -1 in either index means it is not set yet and triggers a retry. Any other value
        // outside 0..rows-1 or 0..columns-1 raises an error event. For example, with 3 rows, row 3
        // is rejected and row 2 lands in the last row.
        if (objectRow != -1
                && objectColumn != -1) {
            if (objectRow >= 0 && objectRow < rows) {
                if (objectColumn >= 0 && objectColumn < columns) {
                    TableRow row = ((TableRow)table.getChildAt(objectRow));
                    // The placeholder is removed before inserting, so the row keeps one view per
                    // column and later indices stay valid.
                    row.removeViewAt(objectColumn);
                    View view = component.getView();
                    row.addView(view,objectColumn,view.getLayoutParams());
                } else {
                    component.container.$form().dispatchErrorOccurredEvent(
                            (TableArrangement) component.container,
                            "TableArrangement",
                            ErrorMessages.ERROR_WITH_MESSAGE,
                            "列索引超出表格大小，首列索引为1");
                }
            } else {
                component.container.$form().dispatchErrorOccurredEvent(
                        (TableArrangement) component.container,
                        "TableArrangement",
                        ErrorMessages.ERROR_WITH_MESSAGE,
                        "行索引超出表格大小，首行索引为1");
            }
        } else {
            // Row or column not set yet: try again later.
            addComponentDelayed(component);
        }
    }

    /**
     * Moves a placed component to the cell its Row and Column name now; its old cell gets an empty
     * placeholder back.
     */
    void refreshComponent(AndroidViewComponent component) {
        View view = component.getView();
        // Only a view already placed in a row is moved. A view still waiting for its delayed
        // placement is left alone, and that placement reads the new Row and Column when it runs.
        if (view.getParent() instanceof TableRow) {
            TableRow row = (TableRow) view.getParent();
            int column = row.indexOfChild(view);
            row.removeViewAt(column);
            // The placeholder goes back at the old index before placing, so the row is full again
            // even when the old and new cells share that row.
            row.addView(createCell(), column, createZeroCellParams());
            placeComponent(component);
        }
    }

    @Override
    public void remove(AndroidViewComponent component) {
        // The cell is found from the current Row and Column, so these must still match where the
        // component was placed.
        int row = component.Row();
        int column = component.Column();
        TableRow tor = ((TableRow) table.getChildAt(row));
        tor.removeViewAt(column);
        tor.addView(createCell(), column, createZeroCellParams());
    }

    private static TableRow.LayoutParams createDefaultCellParams() {
        final TableRow.LayoutParams cc = new TableRow.LayoutParams();

        return cc;
    }

    private static TableRow.LayoutParams createZeroCellParams() {
        final TableRow.LayoutParams cc = new TableRow.LayoutParams(0, 0);

        return cc;
    }

    private View createCell() {
        Context context = table.getContext();

        final TextView cell = new TextView(context);
        return cell;
    }

    int getRowCount() {
        return rows;
    }

    /**
     * Growing appends rows after the current last one, each filled with placeholders for every
     * column. Shrinking drops rows from the end, together with any components placed in them. For
     * example, going from 5 rows to 2 removes 3 rows starting at index 2.
     */
    void setRowCount(int rowCount) {
        if (rowCount > rows) {
            final Context context = table.getContext();

            // Add more rows.
            for (int r = rows; r < rowCount; r++) {
                final TableRow row = new TableRow(context);

                for (int c = 0; c < columns; c++) {
                    final View cell = createCell();
                    row.addView(cell, c, createZeroCellParams());
                }

                table.addView(row, r, new TableLayout.LayoutParams());
            }
            rows = rowCount;

        } else if (rowCount < rows) {
            // Remove, more efficient.
            final int howMany = rows - rowCount;
            table.removeViews(rowCount, howMany);
            rows = rowCount;
        }
    }

    int getColumnCount() {
        return columns;
    }

    /**
     * Growing appends placeholders to the end of every row; going from 3 to 5 columns adds cells
     * at indices 3 and 4. Shrinking removes the trailing columns - howMany views from index
     * columnCount in each row - including any components in them.
     */
    void setColumnCount(int columnCount) {
        if (columnCount > columns) {
            // Add more columns in each row.
            for (int r = 0; r < rows; r++) {
                final TableRow row = (TableRow) table.getChildAt(r);
                for (int c = columns; c < columnCount; c++) {
                    final View cell = createCell();
                    row.addView(cell, c, createZeroCellParams());
                }
            }
            columns = columnCount;

        } else if (columnCount < columns) {
            // Remove, more efficient.
            final int howMany = columns - columnCount;
            for (int r = 0; r < rows; r++) {
                final TableRow row = (TableRow) table.getChildAt(r);
                row.removeViews(columnCount, howMany);
            }
            columns = columnCount;
        }
    }

    private final TableLayout table;
    /**
     * columns and rows mirror the child count of each row and of the table, and every resize
     * updates them after changing the views.
     */
    private int columns;
    private int rows;
}
