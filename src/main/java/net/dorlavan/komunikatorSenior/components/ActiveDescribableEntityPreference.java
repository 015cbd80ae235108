/*
 * Settings dialog that lists the entities of one type with checkboxes and a name filter, and
 * stores each checkbox change in the database as soon as it happens. The DAO, resource loader and
 * application must be set before the dialog is built, because onPrepareDialogBuilder creates a
 * fresh adapter from them each time the dialog opens. Select all and deselect all work in place
 * and keep the dialog open, while apply closes it. Closing then makes sure at least one entity
 * stays enabled.
 */
package net.dorlavan.komunikatorSenior.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;

public class ActiveDescribableEntityPreference<T extends DescribableEntity&SymbolEntity&OptionalEntity> extends DialogPreference implements DialogInterface.OnClickListener
{
	private AbstractDao<T, Long> m_dao = null;
	private ResourceLoader m_loader = null;
	private Application m_application = null;
	private DescribableSymbolEntityPickerAdapter<T> m_adapter;

	private final View.OnClickListener m_onPositiveButtonClicked = new View.OnClickListener()
	{
		@Override
		public void onClick(View p_v)
		{
			setEnabledForAll(true);
		}
	};

	private final View.OnClickListener m_onNegativeButtonClicked = new View.OnClickListener()
	{
		@Override
		public void onClick(View p_v)
		{
			setEnabledForAll(false);
		}
	};

	public ActiveDescribableEntityPreference(Context p_context, AttributeSet p_attrs)
	{
		this(p_context, p_attrs, 0);
	}

	public ActiveDescribableEntityPreference(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
		setPersistent(true);
	}

	public void setEntityDao(AbstractDao<T, Long> p_entityDao)
	{
		m_dao = p_entityDao;
	}

	public void setResourceLoader(ResourceLoader p_loader)
	{
		m_loader = p_loader;
	}

	public void setApplication(Application p_application)
	{
		m_application = p_application;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder p_builder)
	{
		super.onPrepareDialogBuilder(p_builder);
		// The preference summary doubles as the dialog title.
		p_builder.setTitle(getSummary());
		m_adapter = new DescribableSymbolEntityPickerAdapter<T>(getContext(), m_loader, m_dao, m_application);
		EditText editText = new EditText(getContext());
		ListView listview = new ListView(getContext());
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		layout.addView(editText);
		layout.addView(listview);
		listview.setAdapter(m_adapter);
		editText.setHint(R.string.filtering_hint);
		// Each keystroke filters the list again by a case-insensitive name match, and an empty
		// field shows every entity.
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				m_adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		p_builder.setView(layout);

		// Positive and negative get null listeners here and their real ones in showDialog. Only
		// the neutral button keeps the default behaviour of closing the dialog.
		p_builder.setPositiveButton(R.string.action_select_all, null);
		p_builder.setNeutralButton(R.string.action_apply, null);
		p_builder.setNegativeButton(R.string.action_deselect_all, null);

	}

	@Override
	protected void showDialog(Bundle p_state)
	{
		super.showDialog(p_state);
		AlertDialog d = (AlertDialog) getDialog();
		// Setting the button's own click listener replaces the dialog's handler, which would
		// otherwise dismiss it. That is why bulk select and deselect leave the list open.
		d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(m_onPositiveButtonClicked);
		d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(m_onNegativeButtonClicked);
	}

	private void setEnabledForAll(boolean p_enabled)
	{
		// Works on every row in the table, not only the rows the filter currently shows, and
		// writes them back in one transaction.
		List<T> entities = m_dao.loadAll();
		for (T entity : entities)
		{
			entity.setEnabled(p_enabled);
		}
		m_dao.updateInTx(entities);
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * Counts by loading the whole table, so the result reflects the database rather than the
	 * adapter's list.
	 */
	private int countEnabled()
	{
		int count = 0;
		List<T> entities = m_dao.loadAll();
		for (T entity : entities)
		{
			if (entity.getEnabled())
			{
				count++;
			}
		}
		return count;
	}

	protected boolean isBlank()
	{
		return countEnabled() == 0;
	}

	@Override
	protected void onDialogClosed(boolean p_positiveResult)
	{
		// If nothing is enabled, the entity whose checkbox changed last is switched back on. For
		// example, unchecking the last remaining entity with id 5 re-enables id 5. If no checkbox
		// changed, the id is the adapter's starting value of 1.
		if (isBlank())
		{
			long id = m_adapter.getLastChangedId();
			T entity = m_dao.load(id);
			entity.setEnabled(true);
			m_dao.update(entity);
			Toast.makeText(getContext(), R.string.toast_at_least_one_enabled, Toast.LENGTH_LONG).show();
		}
		super.onDialogClosed(p_positiveResult);
	}
}
