/*
 * Draws a grid of square boxes, m_numCols by m_numRows, and lets the user pick a table size by
 * touching it: every box whose top-left corner lies up and left of the finger turns dark. Setting
 * a count or a change in view size rebuilds the box rectangles in recalculate, which then
 * reapplies the active counts through updateState. Setting only the active counts just reapplies
 * them. Box rectangles and flags sit in two parallel arrays that layout, drawing and touch
 * handling all share. A registered listener hears the new size only when a touch changes it.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TableSizePickerView extends View {

	public static interface OnTableSizeChangedListener {
		/**
		 * Receives rows before columns; only onTouchEvent calls it, and only when either count
		 * differs from the stored one.
		 */
		void onTableSizeChanged(TableSizePickerView p_pickerView, int p_rows, int p_cols);
	}
	
	/**
	 * Gap in pixels around each box; recalculate also subtracts it once more from each box size,
	 * so boxes come out smaller than the space left for them.
	 */
	private static final int ITEM_PADDING = 18;
	private int m_width = 0;
	private int m_height = 0;
	private int m_numCols = 0;
	private int m_numRows = 0;
	private int m_total = 0;
	/**
	 * Both arrays have length m_total and are indexed m_numRows * column + row.
	 */
	private Rect m_rects[];
	private int m_activeCols = 0;
	private int m_activeRows = 0;
	private boolean m_rectStates[];
	private int m_boxWidth = 0;
	private int m_boxHeight = 0;
	private int m_paddingLeft = 0;
	private int m_paddingTop = 0;
	private OnTableSizeChangedListener m_listener;
	Paint m_paintActive;
	Paint m_paintInactive;

	public TableSizePickerView(Context p_context) {
		super(p_context);
		init();
	}

	public TableSizePickerView(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
		init();
	}

	public TableSizePickerView(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
		init();
	}
	
	public int getNumCols() {
		return m_numCols;
	}

	/**
	 * Rebuilds the layout at once; before the first onSizeChanged the width and height are still
	 * 0, so these boxes are replaced when the size arrives.
	 */
	public void setNumCols(int p_numCols) {
		m_numCols = p_numCols;
		recalculate();
	}

	public int getNumRows() {
		return m_numRows;
	}

	public void setNumRows(int p_numRows) {
		m_numRows = p_numRows;
		recalculate();
	}
	
	public int getNumActiveRows() {
		return m_activeRows;
	}

	/**
	 * Only the flags and drawing change; the listener is not told, since only onTouchEvent calls
	 * it.
	 */
	public void setNumActiveRows(int p_rows) {
		m_activeRows = p_rows;
		updateState();
	}
	
	public int getNumActiveCols() {
		return m_activeCols;
	}

	public void setNumActiveCols(int p_cols) {
		m_activeCols = p_cols;
		updateState();
	}
	
	public void setOnTableSizeChangedListener(OnTableSizeChangedListener p_onTableSizeChangedListener) {
		m_listener = p_onTableSizeChangedListener;
	}
	
	/**
	 * Marks a box active when its outer index is below m_activeCols and its inner index is below
	 * m_activeRows, then redraws.
	 */
	private void updateState() {
		for (int i = 0; i < m_numCols; i++) {
			for (int j = 0; j < m_numRows; j++) {
				m_rectStates[m_numRows * i + j] = (i < m_activeCols && j < m_activeRows);
			}
		}
		this.invalidate();
	}

	private void init() {
		m_paintActive = new Paint();
		m_paintActive.setColor(Color.DKGRAY);
		m_paintInactive = new Paint();
		m_paintInactive.setColor(Color.LTGRAY);
	}

	@Override
	protected void onDraw(Canvas p_canvas) {
		// Nothing is drawn until the view has a measured size and both counts are nonzero.
		if (m_height != 0 && m_width != 0 && m_numCols != 0 && m_numRows != 0){
			for (int i = 0; i < m_total; i++) {
				if (m_rectStates[i]) {
					p_canvas.drawRect(m_rects[i], m_paintActive);
				} else {
					p_canvas.drawRect(m_rects[i], m_paintInactive);
				}
			}
		}
	}
	
	private boolean isActivated(Rect p_rect, int p_x, int p_y) {
		// Right and bottom edges are ignored, so every box whose top-left corner is at or above
		// and left of the touch is active; left grows only with the column and top only with the
		// row, so the active boxes form a rectangle from the corner.
		return p_rect.left <= p_x && p_rect.top <= p_y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent p_event) {
		int type = p_event.getAction();
		// Only down and move change the selection; lifting the finger and other actions go to the
		// default View handling.
		if (type == MotionEvent.ACTION_DOWN || type == MotionEvent.ACTION_MOVE) {
			int x = (int)p_event.getX();
			int y = (int)p_event.getY();
			int activeRows = 0;
			int activeCols = 0;
			boolean activated;
			
			for (int i = 0; i < m_numCols; i++) {
				for (int j = 0; j < m_numRows; j++) {
					activated = isActivated(m_rects[m_numRows * i + j], x, y);
					// Box (0,0) stays active even for a touch above or left of the grid, so a
					// touch never selects fewer than one row and one column.
					if (i == 0 && j == 0) {
						activated = true;
					}
					m_rectStates[m_numRows * i + j] = activated;
				}
			}
			
			// Box i of column 0 is row i; box m_numRows * i is column i of row 0.
			for (int i = 0; i < m_numRows; i++) {
				if (m_rectStates[i]) {
					activeRows += 1;
				}
			}
			for (int i = 0; i < m_numCols; i++) {
				if (m_rectStates[m_numRows * i]) {
					activeCols += 1;
				}
			}
			
			// Compared before the fields are overwritten below, so a move that keeps the same
			// counts does not call the listener again.
			if (m_listener != null && (activeRows != m_activeRows || activeCols != m_activeCols)) {
				m_listener.onTableSizeChanged(this, activeRows, activeCols);
			}
			
			m_activeRows = activeRows;
			m_activeCols = activeCols;
			
			invalidate();
			return true;
		} else {
			return super.onTouchEvent(p_event);
		}
	}

	private void recalculate() {
		// Zero counts keep the previous arrays. Reallocating below resets every state, so
		// updateState marks the active boxes again.
		if (m_numCols == 0 || m_numRows == 0) {
			return;
		}
		m_total = m_numCols * m_numRows;
		m_rects = new Rect[m_total];
		m_rectStates = new boolean[m_total];
		
		int totalPaddingX = (m_numCols + 1) * ITEM_PADDING;
		int totalPaddingY = (m_numRows + 1) * ITEM_PADDING;
		
		// Example: a 400x300 view with 3 columns and 2 rows has padding totals 72 and 54, height
		// (300-54)/2-18 = 105 and width (400-72)/3-18 = 91.
		m_boxHeight = (m_height - totalPaddingY) / (m_numRows) - ITEM_PADDING;
		m_boxWidth = (m_width - totalPaddingX) / (m_numCols) - ITEM_PADDING;
		// Taking the smaller size keeps boxes square; in the example both become 91.
		m_boxWidth = m_boxHeight = Math.min(m_boxHeight, m_boxWidth);
		
		int totalItemWidth = m_numCols * (m_boxWidth + ITEM_PADDING) + ITEM_PADDING;
		int totalItemHeight = m_numRows * (m_boxHeight + ITEM_PADDING) + ITEM_PADDING;
				
		// Centers the grid: in the example the total width 3*109+18 = 345 and height 2*109+18 =
		// 236 give offsets 27 and 32.
		m_paddingLeft = (m_width - totalItemWidth) / 2;
		m_paddingTop = (m_height - totalItemHeight) / 2;
		
		for (int i = 0; i < m_numCols; i++) {
			for (int j = 0; j < m_numRows; j++) {
				// In the example the box at column 1, row 0 starts at left 109+18+27 = 154 and top
				// 18+32 = 50.
				int left = (m_boxWidth + ITEM_PADDING) * i + ITEM_PADDING + m_paddingLeft;
				int top = (m_boxHeight + ITEM_PADDING) * j + ITEM_PADDING + m_paddingTop;
				int right = left + m_boxWidth;
				int bottom = top + m_boxHeight;
				m_rects[m_numRows * i + j] = new Rect(left, top, right, bottom);				
			}
		}
		updateState();
	}
	
	@Override
	protected void onSizeChanged(int p_w, int p_h, int p_oldw, int p_oldh) {
		super.onSizeChanged(p_w, p_h, p_oldw, p_oldh);
		m_width = p_w;
		m_height = p_h;
		// Box positions depend on pixel size, so they are rebuilt here. The selection stays.
		recalculate();
	}
	
}
