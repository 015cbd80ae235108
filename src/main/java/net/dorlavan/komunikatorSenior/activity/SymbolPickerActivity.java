/*
 * Shows a grid of enabled symbols from enabled galleries whose group is also enabled, sorted by
 * name, and returns the tapped symbol's id to the caller. onResume rebuilds the symbol list when
 * it is empty or the cache code has changed, and updateMatrix then wraps it in an adapter whose
 * cell size comes from the grid width, which is captured once after the first layout pass. Only
 * when started with the isolate extra does the options menu offer edit, isolate and a search box
 * that filters the current adapter. Each result is sent back on the launching intent, so the
 * caller receives its own extras plus any result id.
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dorlavan.komunikatorSenior.Gallery;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.Group;
import net.dorlavan.komunikatorSenior.GroupDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.components.Activity;
import net.dorlavan.komunikatorSenior.components.SymbolAdapter;
import net.dorlavan.komunikatorSenior.util.KeyUtils;
import net.dorlavan.komunikatorSenior.util.NameComparator;

public class SymbolPickerActivity extends Activity
{
    /**
     * Request code used when opening the symbol editor from the edit menu item.
     */
    public static final int REQUEST_EDIT = 1;
    private static final int BACKGROUND_COLOR = Color.rgb(0xc0, 0xff, 0xe4);

    public static final String KEY_SYMBOL_ID = KeyUtils.key("symbol_id");
    public static final String KEY_RESULT_ID = KeyUtils.key("result_id");
    public static final String KEY_ISOLATE = KeyUtils.key("isolate");

    /**
     * Value of getCacheCode() at the last rebuild of m_symbols; onResume rebuilds when they
     * differ.
     */
    private int m_cacheCode;
    private GridView m_gridView;
    private Symbol m_symbol;
    /**
     * Stays -1 when no symbol id extra was given, and that -1 is still passed to the editor.
     */
    private long m_symbolId = -1;
    private boolean m_isolateEnabled = false;
    /**
     * Defaults to true; false changes the isolate item's title to the revert text.
     */
    private boolean m_isolateDirection = true;
    private List<Symbol> m_symbols = new ArrayList<Symbol>();
    /**
     * Zero until the first layout, so an updateMatrix from onResume before then builds zero-sized
     * cells until the layout listener runs it again.
     */
    private int m_gridWidth = 0;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbol_picker);

        m_gridView = (GridView)findViewById(R.id.grid);
        m_gridView.setFastScrollEnabled(true);
        m_gridView.setBackgroundColor(BACKGROUND_COLOR);

        Intent data = getIntent();
        if(data.hasExtra(KEY_ISOLATE)) {
            m_isolateEnabled = true;
            m_isolateDirection = data.getBooleanExtra(KEY_ISOLATE, true);
        }
        if(data.hasExtra(KEY_SYMBOL_ID)) {
            m_symbolId = data.getLongExtra(KEY_SYMBOL_ID, -1);
            m_symbol = getApp().getSymbolDao().load(m_symbolId);
        }

        // the grid width is only known after the first layout pass
        final ViewTreeObserver observer = m_gridView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override public void onGlobalLayout() {
                m_gridWidth = m_gridView.getWidth();
                // Removing the listener here makes it fire once, so later layout passes do not
                // rebuild the adapter.
                m_gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateMatrix();
            }
        });

        m_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = getIntent();
                // The id is the adapter's item id for the tapped cell, added to the launching
                // intent.
                data.putExtra(SymbolPickerActivity.KEY_RESULT_ID, id);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void updateMatrix()
    {
        // Cells are half the grid width and three quarters of that tall, e.g. a 1080 px grid gives
        // w 540 and h 405; note the adapter takes height before width.
        int w = m_gridWidth / 2;
        int h = (int)(w * 0.75);
        SymbolAdapter adapter = new SymbolAdapter(this, m_symbols, getResourceLoader(), h, w);
        adapter.setTextBackgroundColor(BACKGROUND_COLOR);

        m_gridView.setAdapter(adapter);
    }

    @Override protected void onResume()
    {
        super.onResume();

        // Reusing the list is only skipped when it is empty, so with no matching symbols the
        // queries run on every resume.
        if(m_symbols.isEmpty() || (m_cacheCode != getCacheCode())) {
            m_symbols = new ArrayList<>();

            List<Long> activeGroups = new ArrayList<>();
            List<Group> groups = getApp().getGroupDao().queryBuilder()
                .where(GroupDao.Properties.Enabled.eq(true)).list();
            // Ids of enabled groups, checked per symbol with a linear contains.
            for(Group g : groups)
                activeGroups.add(g.getId());

            List<Gallery> galleries = getApp().getGalleryDao().queryBuilder()
                .where(GalleryDao.Properties.Enabled.eq(true)).list();
            for(Gallery g : galleries) {
                List<Symbol> potential = g.getSymbolList();
                // A symbol is kept only if it is enabled and its group id is among the enabled
                // groups.
                for(Symbol s : potential)
                    if(activeGroups.contains(s.getGroupId()) && s.getEnabled())
                        m_symbols.add(s);
            }

            Collections.sort(m_symbols, new NameComparator());
            // Recorded after the rebuild so the next resume skips the queries while the code is
            // unchanged.
            m_cacheCode = getCacheCode();
        }

        // A new adapter is built on every resume, so any search filter on the previous adapter is
        // not carried over.
        updateMatrix();
    }

    @Override public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.action_edit:
                Intent intent = new Intent(getApplicationContext(), SymbolEditorActivity.class);
                intent.putExtra(SymbolEditorActivity.KEY_SYMBOL_ID, m_symbolId);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.action_isolate:
                // Returns RESULT_OK with no KEY_RESULT_ID, which distinguishes the isolate action
                // from a symbol pick.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
        // The superclass handler runs for every item, including the two handled above.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Without the isolate extra no items are inflated, yet true is still returned.
        if(m_isolateEnabled) {
            getMenuInflater().inflate(R.menu.isolate, menu);

            if(!m_isolateDirection)
                menu.findItem(R.id.action_isolate).setTitle(R.string.action_isolate_revert);

            // Editing is allowed only when the loaded symbol belongs to the user's gallery; a
            // missing symbol disables it.
            boolean isOwnGallery = m_symbol != null && (m_symbol.getGalleryId() == getApp().getUserGalleryId().longValue());
            menu.findItem(R.id.action_edit).setEnabled(isOwnGallery);

            EditText editText = (EditText)menu.findItem(R.id.action_search).getActionView().
                findViewById(R.id.txt_search);
            editText.requestFocus();
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Filters whichever adapter is current, which is only set once updateMatrix
                    // has run.
                    SymbolAdapter adapter = (SymbolAdapter)m_gridView.getAdapter();
                    adapter.getFilter().filter(s);
                }

                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void afterTextChanged(Editable s) {}
            });
        }
        return true;
    }
}
