/*
 * Shows the enabled symbols as a paged grid: tapping a symbol plays its sound, and a long press
 * opens a picker that can swap the symbol or isolate it. The symbol order lives in the
 * SymbolPosition table. reloadSymbols rebuilds that table by name, by usage or in random order.
 * updateMatrix uses the table's row count to size the pages and binds a new PageAdapter to the
 * pager and indicator. Pager items are offset by fifty times the page count, and actualPage and
 * middlePage convert between that offset index and the real page. onResume rereads the preferences
 * and rebuilds the table when a refresh flag is set or the recorded cache code differs from
 * getCacheCode(); onPause saves that code.
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.Gallery;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.Group;
import net.dorlavan.komunikatorSenior.GroupDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.SymbolDao;
import net.dorlavan.komunikatorSenior.SymbolPosition;
import net.dorlavan.komunikatorSenior.SymbolPositionDao;
import net.dorlavan.komunikatorSenior.components.Activity;
import net.dorlavan.komunikatorSenior.components.CustomViewPager;
import net.dorlavan.komunikatorSenior.components.ShakeEventListener;
import net.dorlavan.komunikatorSenior.fragment.PageAdapter;
import net.dorlavan.komunikatorSenior.util.KeyUtils;
import net.dorlavan.komunikatorSenior.util.MediaUtils;
import net.dorlavan.komunikatorSenior.util.NameComparator;
import net.dorlavan.komunikatorSenior.util.UsageComparator;

public class SymbolPlayActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private static final int REQUEST_SYMBOL = 0;
    /**
     * Background of the pager itself. It is separate from the tile colours that updateMatrix reads
     * from preferences, and both are passed to PageAdapter.
     */
    private static int backgroundColor = Color.rgb(230, 240, 255);

    public static final String KEY_TARGET = KeyUtils.key("target");
    public static final String KEY_ISOLATED_ID = KeyUtils.key("isolated_id");
    public static final String KEY_SHOULD_REFRESH = KeyUtils.key("should_refresh");
    public static final String KEY_CURRENT_PAGE = KeyUtils.key("current_page");
    /**
     * Used as a key both in the shared preferences (written in onPause, read in onCreate) and in
     * the saved instance bundle.
     */
    public static final String KEY_CACHE_CODE = KeyUtils.key("spa_cache_code");

    /**
     * Marks that no symbol is isolated and is the default for missing long extras. onItemLongClick
     * and onActivityResult depend on it being negative, since they test m_isolatedId < 0.
     */
    private static final int NONE = -1;

    private SharedPreferences m_preferences;
    private Application m_application;
    private UnderlinePageIndicator m_pageIndicator;
    private ResourceLoader m_resourceLoader;
    private SymbolDao m_symbolDao;
    private SymbolPositionDao m_symbolPositionDao;
    private CustomViewPager m_viewPager;
    private Animation m_shakeAnimation;
    private SensorManager m_sensorManager;
    private ShakeEventListener m_sensorListener;
    private Menu m_menu;
    /**
     * Player for the sound now playing, cleared by m_soundFinishedListener. onItemClick checks it
     * to decide whether a new tap may play.
     */
    private MediaPlayer m_activeMp;
    private boolean m_isDestroyed = false;

    /**
     * m_currentPage usually holds the offset pager index, not the real page. m_pages is the real
     * page count from the last updateMatrix. m_cacheCode is the getCacheCode() value recorded when
     * the position table was last rebuilt.
     */
    private int m_cols, m_rows, m_currentPage = 0, m_pages = 0, m_cacheCode = 0;
    private boolean m_animate = false, m_shake = false, m_enablePaging = true, m_canPlaySound = true, m_enableArrows;
    /**
     * Id of the only symbol that reacts to taps while isolation is on, or NONE when every symbol
     * reacts.
     */
    private long m_isolatedId = NONE;
    private boolean m_isFemaleSound = true;

    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);

        m_application = (Application) getApplication();
        m_preferences = m_application.getPreferences();
        m_resourceLoader = m_application.getResourceLoader();
        m_symbolDao = m_application.getSymbolDao();
        m_symbolPositionDao = m_application.getSymbolPositionDao();

        // Restores the code saved by onPause, so onResume can tell whether the stored positions
        // still match getCacheCode().
        m_cacheCode = m_preferences.getInt(KEY_CACHE_CODE, m_cacheCode);

        m_shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.symbol_touch_animation_shake);

        ViewGroup root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_symbol_play, null);
        m_viewPager = (CustomViewPager) root.findViewById(R.id.pager);
        m_viewPager.setBackgroundColor(backgroundColor);
        
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int page)
            {
                m_currentPage = page;
                // With 3 real pages, reaching item 0 or the last item jumps without animation to
                // 150 plus the real page, so the user never reaches an end.
                final int item = m_viewPager.getCurrentItem();
                final int count = m_viewPager.getAdapter().getCount();
                // Jump back to the middle when reaching either end to emulate endless scrolling
                if(item == 0 || item == count - 1)
                    m_viewPager.setCurrentItem(middlePage(actualPage(item)), false);
            }
            
            @Override
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	        @Override
	        public void onPageScrollStateChanged(int state) {}
		};
        
        m_pageIndicator = (UnderlinePageIndicator) root.findViewById(R.id.indicator);
        // The listener goes on the indicator, which reports page selections once updateMatrix has
        // bound it with setViewPager.
        m_pageIndicator.setOnPageChangeListener(listener);
        
        setContentView(root);

        m_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        m_sensorListener = new ShakeEventListener();
        // The listener only receives events after onResume registers it, which happens when the
        // shake preference is on. A shake then rebuilds the table in random order, as the shuffle
        // menu action does.
        m_sensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener()
        {
            @Override
            public void onShake()
            {
                updateMatrix(true, null);
            }
        });
    }

    @Override
    public boolean onMenuItemSelected(final int p_featureId, final MenuItem p_item)
    {
        // Items handled here return true; any other item returns the superclass result.
        boolean consumed = true;
        switch (p_item.getItemId())
        {
            default:
                consumed = super.onMenuItemSelected(p_featureId, p_item);
                break;
            case R.id.action_shuffle:
                // A null comparator makes reloadSymbols shuffle at random.
                updateMatrix(true, null);
                break;
            case R.id.action_sort_name:
                updateMatrix(true, new NameComparator());
                break;
            case R.id.action_sort_usage:
                updateMatrix(true, new UsageComparator());
                break;
            case R.id.action_forward:
               scrollForward();
                break;
            case R.id.action_backward:
                scrollBackward();
                break;
            case R.id.action_symbol_add:
                startActivity(new Intent(getApplicationContext(), SymbolEditorActivity.class));
                break;
        }
        return consumed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu p_menu)
    {
        getMenuInflater().inflate(R.menu.play, p_menu);
        m_menu = p_menu;
        // On a start the menu is built after onResume, which has read the arrows setting.
        p_menu.getItem(0).setVisible(m_enableArrows);
        p_menu.getItem(1).setVisible(m_enableArrows);
        return super.onCreateOptionsMenu(p_menu);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Preferences are reread on every resume, so changes made in settings apply when the user
        // returns to this screen.
        m_animate = m_preferences.getBoolean(getString(R.string.p_matrix_grow_on_touch), true);
        m_shake = m_preferences.getBoolean(getString(R.string.p_matrix_randomize_with_shake), false);
        m_enablePaging = m_preferences.getBoolean(getString(R.string.p_matrix_enable_paging), true);
        m_enableArrows = m_preferences.getBoolean(getString(R.string.p_matrix_navigation_arrows), false);
        m_isFemaleSound = m_preferences.getBoolean(getString(R.string.sound_gender), true);
        // m_menu stays null until onCreateOptionsMenu has run; items 0 and 1 are the backward and
        // forward arrows.
        if(m_menu!=null)
        {
            MenuItem backward = m_menu.getItem(0);
            MenuItem forward = m_menu.getItem(1);
           if(m_enableArrows)
           {
               backward.setVisible(true);
               forward.setVisible(true);
           }
            else{
               backward.setVisible(false);
               forward.setVisible(false);
           }
        }
        Log.d("KOM", "Cache code : L="+m_cacheCode+" F:"+getCacheCode());
        // A getCacheCode() value that differs from the code recorded at the last rebuild forces a
        // rebuild. Otherwise the stored order is kept and is rebuilt only if the table is empty.
        boolean refresh = m_preferences.getBoolean(KEY_SHOULD_REFRESH, false)
                                || (m_cacheCode != getCacheCode());
        // Name order applies only when a rebuild happens; a kept table keeps its existing order.
        updateMatrix(refresh, new NameComparator());
        if(refresh)
        {
            // Explicit refresh has been performed
            m_preferences.edit().putBoolean(KEY_SHOULD_REFRESH, false).commit();
        }

        // Registered only when enabled, while onPause unregisters in every case.
        if (m_shake)
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        m_viewPager.setPagingEnabled(m_enablePaging);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        m_sensorManager.unregisterListener(m_sensorListener);
        // Saving here lets the next onCreate compare against the code of the table actually
        // stored.
        m_preferences.edit().putInt(KEY_CACHE_CODE, m_cacheCode).commit();
    }

    @Override
    protected void onDestroy()
    {
        m_isDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle p_savedInstanceState)
    {
        super.onRestoreInstanceState(p_savedInstanceState);
        m_isolatedId = p_savedInstanceState.getLong(KEY_ISOLATED_ID);
        // The bundle holds the real page (see onSaveInstanceState), so middlePage offsets it
        // again.
        m_currentPage = middlePage(p_savedInstanceState.getInt(KEY_CURRENT_PAGE));
        m_cacheCode = p_savedInstanceState.getInt(KEY_CACHE_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle p_outState)
    {
        super.onSaveInstanceState(p_outState);
        p_outState.putLong(KEY_ISOLATED_ID, m_isolatedId);
        // Saved as the real page, without the pager offset.
        p_outState.putInt(KEY_CURRENT_PAGE, actualPage(m_currentPage));
        p_outState.putInt(KEY_CACHE_CODE, m_cacheCode);
    }

    /**
     * Rebuilds the SymbolPosition table when p_readFromCache is false or the table is empty, and
     * otherwise leaves it alone. A symbol qualifies only if it is enabled, is listed by an enabled
     * gallery and has an enabled group id. Each qualifying symbol gets one position, with indices
     * 0 to size-1, in comparator order or, with a null comparator, in random order.
     */
    private void reloadSymbols(final boolean p_readFromCache, final Comparator<Symbol> comparator)
    {
        if (!p_readFromCache || m_symbolPositionDao.count() == 0)
        {
            // Old positions are deleted before anything else, so the table never mixes an old
            // order with a new one.
            m_symbolPositionDao.deleteAll();

            List<Long> activeGroups = new ArrayList<Long>();
            for (Group g : m_application.getGroupDao().queryBuilder().where(GroupDao.Properties.Enabled.eq(true)).list())
            {
                activeGroups.add(g.getId());
            }

            List<Symbol> list = new ArrayList<Symbol>();
            for (Gallery g : m_application.getGalleryDao().queryBuilder().where(GalleryDao.Properties.Enabled.eq(true)).list())
            {
                for (Symbol s : g.getSymbolList())
                {
                    if (activeGroups.contains(s.getGroupId()) && s.getEnabled())
                    {
                        list.add(s);
                    }
                }
            }

            final int size = list.size();
            // When symbols exist but none qualify, the table stays empty and m_cacheCode is
            // unchanged; the empty table is then rebuilt on the next updateMatrix call. With no
            // symbols at all, the else branch inserts an empty list and records the code.
            if (size == 0 && m_symbolDao.count() > 0)
            {
                Toast.makeText(this, R.string.toast_symbols_empty, Toast.LENGTH_LONG).show();
            }
            else
            {
                List<SymbolPosition> symbolPositions = new ArrayList<SymbolPosition>(size);
                if(comparator!=null)
                {
                    Collections.sort(list, comparator);
                    for (int i = 0; i < size; ++i)
                    {
                        Symbol s = list.get(i);
                        SymbolPosition p = new SymbolPosition();
                        p.setIndex(i);
                        p.setSymbol(s);
                        symbolPositions.add(p);
                    }
                    list.clear();
                }
                else
                {
                    for (int i = 0; i < size; ++i)
                    {
                        // Takes a random remaining symbol and removes it, so each symbol is placed
                        // exactly once. For example, with three symbols the first pick comes from
                        // indices 0..2, the second from 0..1, and the last is forced.
                        int index = (int) (Math.random() * list.size());
                        Symbol s = list.get(index);
                        SymbolPosition p = new SymbolPosition();
                        p.setIndex(i);
                        p.setSymbol(s);
                        symbolPositions.add(p);
                        list.remove(index);
                    }
                }
                // Inserted in one transaction. Recording getCacheCode() marks the table as current
                // for onResume.
                m_symbolPositionDao.insertInTx(symbolPositions);
                m_cacheCode = getCacheCode();
            }
        }
    }

    /**
     * Redraws the grid from the stored positions. With p_reloadSymbols true, isolation is cleared,
     * the view returns to the first page and the table is rebuilt using the comparator. With
     * false, the table is kept unless it is empty, and the current real page is preserved.
     */
    private void updateMatrix(final boolean p_reloadSymbols, final Comparator<Symbol> comparator)
    {
        // Normalised against the adapter still attached, before a new adapter replaces it.
        m_currentPage = actualPage(m_currentPage);
        if (p_reloadSymbols)
        {
            m_isolatedId = NONE;
            m_currentPage = 0;
        }

        reloadSymbols(!p_reloadSymbols, comparator);

        // The matrix size is stored as "colsxrows"; the default "2x3" gives 2 columns and 3 rows.
        String arr[] = m_preferences.getString(getString(R.string.p_matrix_size), "2x3").split("x");
        m_cols = Integer.valueOf(arr[0]);
        m_rows = Integer.valueOf(arr[1]);

        final boolean showDescription = m_preferences.getBoolean(getString(R.string.p_matrix_show_symbol_name), true);
        final long count = m_symbolPositionDao.count();
        // For example, 13 positions in a 2x3 grid give ceil(13/6) = 3 pages, and an empty table
        // gives 0 pages.
        m_pages = (int) Math.ceil((float)count / (float)(m_rows * m_cols));
        // Moves the real page to its offset index, e.g. page 1 of 3 becomes 151.
        m_currentPage = middlePage(m_currentPage);

        final int bgColor = m_preferences.getInt(getString(R.string.p_background_color), getResources().getColor(R.color.LightSkyBlue));
        final int textColor = m_preferences.getInt(getString(R.string.p_label_color), getResources().getColor(R.color.Black));
        final int frameColor = m_preferences.getInt(getString(R.string.p_frame_color), getResources().getColor(R.color.Black));

        PageAdapter adapter = new PageAdapter(this,
                                             getSupportFragmentManager(),
                                             m_cols, m_rows,
                                             m_resourceLoader,
                                             m_symbolPositionDao,
                                             backgroundColor,
                                             m_pages, bgColor, textColor, frameColor);

	     adapter.setShowDescription(showDescription);

        m_viewPager.setPagingEnabled(m_enablePaging);
        
	     adapter.setOnItemClickListener(this);
	     adapter.setOnItemLongClickListener(this);
        adapter.notifyDataSetChanged();
        
        // Once onDestroy has run, the new adapter is still built but is never attached to the
        // pager or the indicator.
        if(!m_isDestroyed)
        {	
	        m_viewPager.setAdapter(adapter);
            m_viewPager.setCurrentItem(m_currentPage);
	        
	        m_pageIndicator.setActualCount(adapter.getActualCount());
	        m_pageIndicator.setViewPager(m_viewPager);
        }
    }

    /**
     * Moves to the next pager item; onPageSelected then handles the jump back when an end is
     * reached.
     */
    public void scrollForward()
    {
        if (m_currentPage < m_viewPager.getAdapter().getCount())
            m_viewPager.setCurrentItem(m_currentPage + 1);
    }

    public void scrollBackward()
    {
        if (m_currentPage > 0)
            m_viewPager.setCurrentItem(m_currentPage - 1);
    }

    /**
     * Turns a pager index into the real page by taking it modulo the adapter's real page count,
     * e.g. 151 with 3 pages gives 1. With no adapter or a zero count, the index is returned
     * unchanged.
     */
    private int actualPage(int p_page)
    {
    	PageAdapter pa = (PageAdapter) m_viewPager.getAdapter();
    	if(pa != null)
    	{
        	int actualCount = pa.getActualCount();
        	if(actualCount != 0)
        		p_page %= actualCount;
    	}
    	return p_page;
    }
    
    /**
     * Reverse of actualPage: adds fifty times the real page count to a real page.
     */
    private int middlePage(int p_page)
    {
    	return m_pages*50 + p_page;
    }

    /**
     * Allows playback again when a sound finishes, and drops the player reference.
     */
    private final MediaPlayer.OnCompletionListener m_soundFinishedListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(final MediaPlayer p_mp)
        {
            m_canPlaySound = true;
            m_activeMp = null;
        }
    };

    /**
     * Ignored unless no symbol is isolated or the tapped id is the isolated one. A tap while a
     * sound is still playing is dropped. Otherwise the tile may shake, the sound for the chosen
     * voice (or the default sound) plays, and the symbol's usage count is increased and saved.
     */
    @Override
    public void onItemClick(final AdapterView<?> p_parent, final View p_view, final int p_position, final long p_id)
    {
        if (m_isolatedId == NONE || m_isolatedId == p_id)
        {
            // With no player, or one that has stopped, a tap is allowed even if the completion
            // callback has not run.
            if(m_activeMp == null || !m_activeMp.isPlaying())
            {
                m_canPlaySound = true;
            }

            if(m_canPlaySound)
            {
                if (m_animate)
                {
                    p_view.clearAnimation();
                    p_view.startAnimation(m_shakeAnimation);
                }

                Symbol s = (Symbol) p_parent.getItemAtPosition(p_position);

                // The gender preference picks the female or male sound; a symbol with no sound for
                // that voice plays the default sound instead.
                if ((m_isFemaleSound && s.getSound()!=null) || (!m_isFemaleSound && s.getSoundMale()!=null))
                {
                    m_activeMp = MediaUtils.createAutoreleaseMediaPlayer(m_resourceLoader, s, m_isFemaleSound, m_soundFinishedListener);
                    // A null player means the sound could not be opened; handleMissingSound
                    // receives the symbol before the default sound plays.
                    if (m_activeMp == null)
                    {
                        handleMissingSound(s);
                        m_application.playDefaultSound();
                    }
                    else
                    {
                        m_activeMp.start();
                    }
                }
                else
                {
                    m_application.playDefaultSound();
                }
                // Set even after the default sound, so the next tap plays only once m_activeMp is
                // null or no longer playing.
                m_canPlaySound = false;
                s.setUsageCnt(s.getUsageCnt() + 1);
                m_symbolDao.update(s);

                Log.d(SymbolPlayActivity.class.getSimpleName(), s.getName() + " usage: " + s.getUsageCnt());
            }
        }
    }

    /**
     * Opens the picker for the long-pressed symbol, passing its id under two keys. It asks for
     * isolation only when none is active. Returning true consumes the long press in every case,
     * including when isolation ignores it.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> p_parent, final View p_view, final int p_position, final long p_id)
    {
        if (m_isolatedId == NONE || m_isolatedId == p_id)
        {
            Intent i = new Intent(getApplicationContext(), SymbolPickerActivity.class);
            i.putExtra(KEY_TARGET, p_id);
            i.putExtra(SymbolPickerActivity.KEY_SYMBOL_ID, p_id);
            i.putExtra(SymbolPickerActivity.KEY_ISOLATE, m_isolatedId < 0);
            startActivityForResult(i, REQUEST_SYMBOL);
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int p_requestCode, final int p_resultCode, final Intent p_data)
    {
        switch (p_requestCode)
        {
            default:
                super.onActivityResult(p_requestCode, p_resultCode, p_data);
                break;
            case REQUEST_SYMBOL:
                if (p_resultCode == RESULT_OK)
                {
                    // The target id is read back from the result data, defaulting to NONE.
                    Long oldSymbolId = p_data.getLongExtra(KEY_TARGET, NONE);
                    if (p_data.hasExtra(SymbolPickerActivity.KEY_RESULT_ID))
                    {
                        Symbol newSymbol = m_symbolDao.load(p_data.getLongExtra(SymbolPickerActivity.KEY_RESULT_ID, NONE));
                        // uniqueOrThrow fails if the target has no position or has several; the
                        // picked symbol may have no position, which the null check handles.
                        SymbolPosition oldSymbolPosition = m_symbolPositionDao.queryBuilder()
                                .where(SymbolPositionDao.Properties.SymbolId.eq(oldSymbolId)).uniqueOrThrow();
                        SymbolPosition newSymbolOldPosition = m_symbolPositionDao.queryBuilder()
                                .where(SymbolPositionDao.Properties.SymbolId.eq(newSymbol.getId())).unique();

                        if (newSymbolOldPosition != null)
                        {
                            newSymbolOldPosition.setSymbolId(oldSymbolId);
                            m_symbolPositionDao.update(newSymbolOldPosition);
                        }

                        oldSymbolPosition.setSymbolId(newSymbol.getId());
                        m_symbolPositionDao.update(oldSymbolPosition);

                        // Passing false keeps the swapped table; the comparator applies only if
                        // the table turns out to be empty.
                        updateMatrix(false, new NameComparator());
                    }
                    else
                    {
                        // m_isolatedId below zero means NONE, so this isolates the target.
                        // Otherwise isolation is turned off, whichever symbol was isolated.
                        if (m_isolatedId < 0)
                            m_isolatedId = oldSymbolId;
                        else
                            m_isolatedId = NONE;
                    }
                }
                break;
        }
    }
}
