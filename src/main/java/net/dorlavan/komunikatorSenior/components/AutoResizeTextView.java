package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text, from the size it was created with, until the text fits its
 * width and height with no word broken across lines. It never goes below MIN_TEXT_SIZE sp.
 */
public class AutoResizeTextView extends android.widget.TextView {

	private static final float MIN_TEXT_SIZE = 8f;

	private final float m_maxTextSize;
	private boolean m_needsResize;

	public AutoResizeTextView(Context p_context)
	{
		super(p_context);
		m_maxTextSize = getTextSize();
	}

	public AutoResizeTextView(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
		m_maxTextSize = getTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence p_text, int p_start, int p_before, int p_after)
	{
		super.onTextChanged(p_text, p_start, p_before, p_after);
		m_needsResize = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean p_changed, int p_left, int p_top, int p_right, int p_bottom)
	{
		if (p_changed || m_needsResize)
		{
			m_needsResize = false;
			resizeText(p_right - p_left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
					p_bottom - p_top - getCompoundPaddingTop() - getCompoundPaddingBottom());
		}
		super.onLayout(p_changed, p_left, p_top, p_right, p_bottom);
	}

	/**
	 * Steps the size down by one pixel from m_maxTextSize until the text fits p_width x p_height.
	 */
	private void resizeText(int p_width, int p_height)
	{
		final CharSequence text = getText();
		if (p_width <= 0 || p_height <= 0 || text.length() == 0)
		{
			return;
		}
		final float minSize = MIN_TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity;
		final TextPaint paint = new TextPaint(getPaint());
		float size = m_maxTextSize;
		while (size > minSize && !fits(text, paint, size, p_width, p_height))
		{
			size -= 1f;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
	}

	private boolean fits(CharSequence p_text, TextPaint p_paint, float p_size, int p_width, int p_height)
	{
		p_paint.setTextSize(p_size);
		for (String word : p_text.toString().split("\\s+"))
		{
			if (p_paint.measureText(word) > p_width)
			{
				return false;
			}
		}
		StaticLayout layout = new StaticLayout(p_text, p_paint, p_width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
		return layout.getHeight() <= p_height;
	}
}
