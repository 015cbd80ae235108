/*
 * Shows one page of symbols in a grid and sizes each cell so the grid fills the measured area. The
 * owner sets the counts, listeners and adapter before the view exists. onCreateView then waits for
 * the first layout pass, swaps columns and rows to suit the orientation, and reapplies the adapter
 * so cell sizes come from the real width and height. The counts are kept in the saved state.
 */
package net.dorlavan.komunikatorSenior.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.components.SymbolAdapter;
import net.dorlavan.komunikatorSenior.util.KeyUtils;

public class SymbolPlayFragment extends Fragment {
	public static final String KEY_COLS = KeyUtils.key("cols");
	public static final String KEY_ROWS = KeyUtils.key("rows");
	private GridView m_gridView;
	private SymbolAdapter m_adapter;
	private AdapterView.OnItemClickListener m_onItemClickListener;
	private AdapterView.OnItemLongClickListener m_onItemLongClickListener;
	private int m_gridHeight;
	private int m_gridWidth;
	private int m_cols = 0;
	private int m_rows = 0;

	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container,
			Bundle p_savedInstanceState) {
		// Keeps this fragment instance, with its adapter and listeners, across configuration
		// changes instead of recreating it.
		setRetainInstance(true);
		final LinearLayout root = (LinearLayout) p_inflater.inflate(
				R.layout.activity_symbol_picker, p_container, false);
		m_gridView = (GridView) root.findViewById(R.id.grid);

		// Saved counts replace those set earlier; they may still fit the old orientation, which
		// the layout listener corrects.
		if (p_savedInstanceState != null) {
			m_cols = p_savedInstanceState.getInt(KEY_COLS);
			m_rows = p_savedInstanceState.getInt(KEY_ROWS);
		}

		ViewTreeObserver vto = root.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				m_gridHeight = root.getHeight();
				m_gridWidth = root.getWidth();

				// Swap columns and rows so they match the current orientation
				if (m_gridWidth > m_gridHeight && m_cols < m_rows) {
					int temp = m_rows;
					m_rows = m_cols;
					m_cols = temp;
				} else if (m_gridHeight > m_gridWidth && m_cols > m_rows) {
					int temp = m_rows;
					m_rows = m_cols;
					m_cols = temp;
				}

				m_gridView.setNumColumns(m_cols);

				// Removed so the swap and adapter setup run only once for each created view.
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				if (m_adapter != null && m_cols != 0 && m_rows != 0) {
					// Calling setAdapter again recomputes the cell size now that the grid's height
					// and width are known.
					setAdapter(m_adapter);
					setListeners();
					m_gridView.setAdapter(m_adapter);
				}
			}
		});

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle p_outState) {
		super.onSaveInstanceState(p_outState);
		p_outState.putInt(KEY_COLS, m_cols);
		p_outState.putInt(KEY_ROWS, m_rows);
	}

	public int getGridWidth() {
		return m_gridWidth;
	}

	public void setNumColumns(int p_numColumns) {
		m_cols = p_numColumns;
	}

	public void setNumRows(int p_numRows) {
		m_rows = p_numRows;
	}

	public void setOnItemClickListener(final AdapterView.OnItemClickListener p_listener) {
		m_onItemClickListener = p_listener;
	}

	public void setOnItemLongClickListener(
			final AdapterView.OnItemLongClickListener p_listener) {
		m_onItemLongClickListener = p_listener;
	}

	private void setListeners() {
		if (m_gridView == null) {
			// Before onCreateView there is no grid to attach the listeners to.
			throw new RuntimeException("setListeners called in wrong state!");
		}
		m_gridView.setOnItemClickListener(m_onItemClickListener);
		m_gridView.setOnItemLongClickListener(m_onItemLongClickListener);
	}

	public void setAdapter(SymbolAdapter p_symbolAdapter) {
		// In the example each cell gets 900 / 4 = 225 height and 600 / 3 = 200 width. Before
		// layout the measured size is 0, so the targets stay 0 until the layout listener calls
		// this again. A count of 0 here throws ArithmeticException.
		p_symbolAdapter.setTargetHeight(m_gridHeight / m_rows);
		p_symbolAdapter.setTargetWidth(m_gridWidth / m_cols);

		m_adapter = p_symbolAdapter;
		if (m_gridView != null) {
			// Only the column count reaches the grid here; the layout listener attaches the
			// adapter to it later.
			m_gridView.setNumColumns(m_cols);
		}
	}
}
