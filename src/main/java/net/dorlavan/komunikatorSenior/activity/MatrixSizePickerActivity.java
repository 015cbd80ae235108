/*
 * Lets the user pick a grid size on a 5x5 TableSizePickerView and displays the current choice as
 * "rowsxcols". Picker changes reach onTableSizeChanged, which stores them in m_rows and m_columns.
 * The save menu item returns those two values to the caller under KEY_COLUMNS and KEY_ROWS with
 * RESULT_OK, and cancel returns RESULT_CANCELED with no data.
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.components.Activity;
import net.dorlavan.komunikatorSenior.components.TableSizePickerView;
import net.dorlavan.komunikatorSenior.util.KeyUtils;

public class MatrixSizePickerActivity extends Activity implements TableSizePickerView.OnTableSizeChangedListener
{
    /**
     * The caller reads the result extras with these constants, so they must match the keys used in
     * putExtra.
     */
    public static final String KEY_COLUMNS = KeyUtils.key("columns");
    public static final String KEY_ROWS = KeyUtils.key("rows");

    /**
     * The preset size until the listener reports another one.
     */
    private int m_columns = 0;
    private int m_rows = 0;
    private TableSizePickerView m_sizePicker;
    private TextView m_indicator;


    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_matrix_size_picker);

        m_indicator = (TextView) findViewById(R.id.text);
        m_sizePicker = (TableSizePickerView) findViewById(R.id.matrix_size_picker);
        // Sets a 5x5 grid with 2 active columns and 3 active rows as the starting selection.
        m_sizePicker.setNumCols(5);
        m_sizePicker.setNumRows(5);
        m_sizePicker.setNumActiveCols(2);
        m_sizePicker.setNumActiveRows(3);

        m_sizePicker.setOnTableSizeChangedListener(this);
        // Calls the listener directly, with rows before columns, to match the active area, so the
        // indicator reads "3x2" and the fields hold 3 and 2 before any touch.
        onTableSizeChanged(m_sizePicker, 3, 2);
    }

    @Override
    public void onTableSizeChanged(TableSizePickerView p_which, int p_rows, int p_cols)
    {
        m_columns = p_cols;
        m_rows = p_rows;

        // The row count comes first; for example, 3 rows and 2 columns show "3x2".
        m_indicator.setText(String.format("%dx%d", p_rows, p_cols));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu p_menu)
    {
        getMenuInflater().inflate(R.menu.table_size_picker, p_menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId())
        {
            // Returns the last size that the listener reported, not the picker's current state
            // read again.
            case R.id.action_save:
                Intent data = new Intent();
                data.putExtra(KEY_COLUMNS, m_columns);
                data.putExtra(KEY_ROWS, m_rows);
                setResult(RESULT_OK, data);
                finish();
                return true;
            case R.id.action_cancel:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }

        // Any other menu item falls through to the default handling.
        return super.onMenuItemSelected(featureId, item);
    }
}
