/*
 * Robolectric tests drive the symbol grid screen and its picker through AppDriver, then check
 * results both on screen and in the database through the DAOs. Each test launches an activity and
 * acts on views, menu items, touch events or sensor events, then calls settle so queued work runs
 * before asserting. Helpers find a page's GridView inside the pager, fake item clicks and swipes,
 * and read stored rows. The m_players list is shared state: it only fills after a test installs
 * the media player create listener.
 */
package net.dorlavan.komunikatorSenior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dorlavan.komunikatorSenior.activity.SymbolPickerActivity;
import net.dorlavan.komunikatorSenior.activity.SymbolPlayActivity;
import net.dorlavan.komunikatorSenior.components.CustomViewPager;
import net.dorlavan.komunikatorSenior.util.NameComparator;
import net.dorlavan.komunikatorSenior.util.UsageComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/** The symbol grid and the picker, from the grid's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class SymbolGridTest
{
    /**
     * JUnit builds a new instance for each test method, so the driver and m_players start empty in
     * every test.
     */
    private final AppDriver m_driver = new AppDriver();
    private final Application m_app = (Application) RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> m_players = new ArrayList<MediaPlayer>();

    @Test
    public void tapPlaysVoiceAndCountsUseAndSortByUsePutsMostUsedFirst() throws Exception
    {
        // The listener is installed before launch, so every MediaPlayer created by a tap gets
        // recorded.
        ShadowMediaPlayer.setCreateListener((p_player, p_shadow) -> m_players.add(p_player));
        m_driver.launch(SymbolPlayActivity.class);
        // Page 100 is the pager's starting page, as the paging test asserts.
        GridView grid = grid(100);
        Symbol jesti = (Symbol) grid.getItemAtPosition(1);
        assertEquals("jesti", jesti.getName());

        tap(grid, 1);
        assertEquals(1, stored(jesti).getUsageCnt());
        // The newest recorded player belongs to the tap just made.
        MediaPlayer player = m_players.get(m_players.size() - 1);
        assertTrue(player.isPlaying());
        // TestApplication turns an asset descriptor's source into
        // "java.io.FileDescriptor@<offset>". Matching the start offset of jesti.mp3 therefore
        // proves which asset is playing.
        assertTrue(TestApplication.sourceOf(shadowOf(player).getDataSource())
                .endsWith("@" + m_app.getAssets().openFd("sounds/jesti.mp3").getStartOffset()));
        // An asset sound lasts one second in TestApplication, so two seconds lets the first
        // playback end before the second tap.
        m_driver.advance(Duration.ofSeconds(2));
        tap(grid, 1);
        assertEquals(2, stored(jesti).getUsageCnt());

        shadowOf(m_driver.top()).clickMenuItem(R.id.action_sort_usage);
        m_driver.settle();
        // Two uses give jesti the highest count, so sorting by use stores it at index 0.
        assertEquals(jesti.getId(), position(0));
        // The page is fetched again, so the check covers what is displayed as well as the stored
        // order.
        assertEquals("jesti", ((Symbol) grid(100).getItemAtPosition(0)).getName());
    }

    @Test
    public void longPressOpensPickerWhoseSearchPickSwapsAndIsolateBlocksOthers()
    {
        m_driver.launch(SymbolPlayActivity.class);
        GridView grid = grid(100);
        long jabuka = grid.getItemIdAtPosition(0);
        // The long-press listener is called directly with page child 0 and its item id. The same
        // id must come back as the picker's KEY_SYMBOL_ID extra.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, jabuka);
        m_driver.settle();
        SymbolPickerActivity picker = (SymbolPickerActivity) m_driver.top();
        assertEquals(jabuka, picker.getIntent().getLongExtra(SymbolPickerActivity.KEY_SYMBOL_ID, -1));
        GridView choices = (GridView) picker.findViewById(R.id.grid);
        // Before any search, the picker offers all twelve symbols.
        assertEquals(12, choices.getCount());
        ((EditText) picker.getWindow().getDecorView().findViewById(R.id.txt_search)).setText("sob");
        // Settling lets the search text filter the choices down to one.
        m_driver.settle();
        assertEquals(1, choices.getCount());
        long soba = choices.getItemIdAtPosition(0);
        assertEquals("soba", ((Symbol) choices.getItemAtPosition(0)).getName());
        // Soba's index is read before the pick, because the swap moves jabuka into that slot.
        int sobaIndex = index(soba);

        // Picking swaps the two stored positions. For example, if soba sat at index 7, it moves to
        // 0 and jabuka moves to 7.
        tap(choices, 0);
        assertEquals(Long.valueOf(soba), position(0));
        assertEquals(Long.valueOf(jabuka), position(sobaIndex));

        // grid(100) searches the top activity, so finding the page here shows the picker has
        // returned to the grid.
        grid = grid(100);
        assertEquals(soba, grid.getItemIdAtPosition(0));
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, soba);
        m_driver.settle();
        // Isolate is chosen from the picker opened for soba.
        shadowOf(m_driver.top()).clickMenuItem(R.id.action_isolate);
        m_driver.settle();
        grid = grid(100);
        // This test installs no listener before this point, so m_players only counts players
        // created after isolating.
        ShadowMediaPlayer.setCreateListener((p_player, p_shadow) -> m_players.add(p_player));
        tap(grid, 1);
        // Any other symbol neither gains a use nor creates a player.
        assertEquals(0, stored(grid.getItemIdAtPosition(1)).getUsageCnt());
        assertEquals(0, m_players.size());
        tap(grid, 0);
        // The isolated symbol still counts its use and creates exactly one player.
        assertEquals(1, stored(soba).getUsageCnt());
        assertEquals(1, m_players.size());
    }

    @Test
    public void pickerSearchIgnoresTheCaseOfTheTypedText()
    {
        m_driver.launch(SymbolPlayActivity.class);
        GridView grid = grid(100);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        m_driver.settle();
        android.app.Activity picker = m_driver.top();
        ((EditText) picker.getWindow().getDecorView().findViewById(R.id.txt_search)).setText("KUH");
        m_driver.settle();
        GridView choices = (GridView) picker.findViewById(R.id.grid);
        // Upper-case "KUH" still matches both names that contain "kuh", listed in name order.
        assertEquals("kuhati kuhinja", ((Symbol) choices.getItemAtPosition(0)).getName() + " "
                + ((Symbol) choices.getItemAtPosition(1)).getName());
        assertEquals(2, choices.getCount());
    }

    @Test
    public void arrowsShowOnALaterStartExactlyWhenTheirSettingIsOn()
    {
        m_app.importAssetsToDb(); // a later start: no splash covers the grid
        // With the arrow setting at its default, neither arrow's content description appears in
        // the window.
        assertEquals(0, arrowsInTheActionBar(m_driver.launch(SymbolPlayActivity.class)));
        m_app.getPreferences().edit().putBoolean(m_app.getString(R.string.p_matrix_navigation_arrows), true).commit();
        assertEquals(2, arrowsInTheActionBar(m_driver.launch(SymbolPlayActivity.class)));
    }

    private int arrowsInTheActionBar(android.app.Activity p_activity)
    {
        // findViewsWithText appends to the same list on each call, so the result adds up matches
        // for both titles: 0 with no arrows, 2 with both.
        ArrayList<View> shown = new ArrayList<View>();
        for (int title : new int[] { R.string.left, R.string.right })
        {
            p_activity.getWindow().getDecorView().findViewsWithText(shown, m_app.getString(title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        return shown.size();
    }

    @Test
    public void twelveSymbolsMakeTwoPagesRepeatedAroundTheMiddle()
    {
        m_driver.launch(SymbolPlayActivity.class);
        ViewPager pager = (ViewPager) m_driver.top().findViewById(R.id.pager);
        // The adapter reports 200 pages and opens at 100. Its two real pages alternate, so pages
        // 99 and 101 both start with lopta.
        assertEquals(200, pager.getAdapter().getCount());
        assertEquals(100, pager.getCurrentItem());
        assertEquals("jabuka", ((Symbol) grid(100).getItemAtPosition(0)).getName());
        assertEquals("lopta", ((Symbol) grid(101).getItemAtPosition(0)).getName());
        assertEquals("lopta", ((Symbol) grid(99).getItemAtPosition(0)).getName());
    }

    @Test
    public void pagingOffIgnoresSwipes()
    {
        // The setting is committed before launch, so the activity reads it as paging off.
        m_app.getPreferences().edit().putBoolean(m_app.getString(R.string.p_matrix_enable_paging), false).commit();
        m_driver.launch(SymbolPlayActivity.class);
        CustomViewPager pager = (CustomViewPager) m_driver.top().findViewById(R.id.pager);
        swipe(pager);
        assertEquals(100, pager.getCurrentItem());
        // Enabling paging directly on the pager shows that the same swipe then moves forward by
        // one page.
        pager.setPagingEnabled(true);
        swipe(pager);
        assertEquals(101, pager.getCurrentItem());
    }

    @Test
    public void disabledGroupChangesCacheCodeAndResumeRebuildsWithoutIt()
    {
        m_driver.launch(SymbolPlayActivity.class);
        // The position cache holds one row per symbol, twelve in all.
        assertEquals(12, m_app.getSymbolPositionDao().count());
        Group hrana = m_app.getGroupDao().queryBuilder().where(GroupDao.Properties.Name.eq("hrana")).unique();
        hrana.setEnabled(false);
        m_app.getGroupDao().update(hrana);
        // Starting and finishing the picker brings the grid activity back to resume, where the
        // cache is rebuilt.
        m_driver.start(new android.content.Intent(m_app, SymbolPickerActivity.class), -1, SymbolPickerActivity.class).finish();
        m_driver.settle();
        // Twelve rows minus eight left means the four hrana symbols were dropped.
        assertEquals(8, m_app.getSymbolPositionDao().count());
        for (SymbolPosition p : m_app.getSymbolPositionDao().loadAll())
        {
            assertFalse(p.getSymbol().getGroupId().equals(hrana.getId()));
        }
    }

    @Test
    public void comparatorsSortByCroatianNameAndByHigherUse()
    {
        // These symbols are never stored; each carries only a name and a use count.
        List<Symbol> list = Arrays.asList(symbol("dan", 1), symbol("čaša", 5), symbol("cesta", 3));
        list.sort(new NameComparator());
        // Croatian order puts č between c and d. Plain character order would give cesta, dan,
        // čaša, because č (U+010D) sorts after d.
        assertArrayEquals(new String[] { "cesta", "čaša", "dan" }, list.stream().map(Symbol::getName).toArray());
        list.sort(new UsageComparator());
        // Higher use comes first: 5, 3, then 1.
        assertArrayEquals(new String[] { "čaša", "cesta", "dan" }, list.stream().map(Symbol::getName).toArray());
    }

    @Test
    public void soundThatCannotLoadIsClearedAndDefaultPlays() throws Exception
    {
        m_driver.launch(SymbolPlayActivity.class);
        GridView grid = grid(100);
        Symbol s = (Symbol) grid.getItemAtPosition(0);
        // The symbol is pointed at a sound this test expects to fail to load.
        s.setSound("asset:///sounds/nema.mp3");
        // The change is stored so the tap reads the new sound.
        m_app.getSymbolDao().update(s);
        // The default player is private to Application and is reached by reflection.
        MediaPlayer defaultSound = ((TestApplication) m_app).defaultSoundPlayer();
        assertFalse(defaultSound.isPlaying());
        tap(grid, 0);
        // A failed load clears the stored sound, shows the missing-sound toast and plays the
        // default sound instead.
        assertNull(stored(s).getSound());
        assertEquals(m_app.getString(R.string.toast_sound_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(defaultSound.isPlaying());
    }

    @Test
    public void arrowsMoveOnePageAndShakeShufflesWhenTheirSettingsAreOn()
    {
        // Both settings are committed before launch, so the activity reads them at start.
        m_app.getPreferences().edit().putBoolean(m_app.getString(R.string.p_matrix_navigation_arrows), true)
                .putBoolean(m_app.getString(R.string.p_matrix_randomize_with_shake), true).commit();
        SensorManager sensors = (SensorManager) m_app.getSystemService(Context.SENSOR_SERVICE);
        // A registered accelerometer lets the activity find one to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SymbolPlayActivity play = m_driver.launch(SymbolPlayActivity.class);
        ViewPager pager = (ViewPager) play.findViewById(R.id.pager);
        // Each arrow moves exactly one page: 100 to 101, then back twice to 99.
        shadowOf(play).clickMenuItem(R.id.action_forward);
        assertEquals(101, pager.getCurrentItem());
        shadowOf(play).clickMenuItem(R.id.action_backward);
        shadowOf(play).clickMenuItem(R.id.action_backward);
        assertEquals(99, pager.getCurrentItem());

        List<Long> byName = new ArrayList<Long>();
        // The order by name is recorded as symbol ids for indexes 0 to 11.
        for (int i = 0; i < 12; i++) byName.add(position(i));
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A reading of 30 on one axis, about three times gravity, is sent with the current
        // timestamp as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 30f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        m_driver.settle();
        List<Long> shuffled = new ArrayList<Long>();
        for (int i = 0; i < 12; i++) shuffled.add(position(i));
        // The shuffle must change the order while keeping the same twelve ids.
        assertFalse(byName.equals(shuffled));
        assertEquals(new java.util.HashSet<Long>(byName), new java.util.HashSet<Long>(shuffled));
    }

    /**
     * Pages sit side by side, so page n has its left edge at n times the pager width. With a width
     * of 480, page 100 starts at 48000. Only pages the pager has built can be found, and any other
     * page number throws.
     */
    private GridView grid(int p_position)
    {
        ViewPager pager = (ViewPager) m_driver.top().findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).getLeft() == p_position * pager.getWidth())
            {
                return (GridView) pager.getChildAt(i).findViewById(R.id.grid);
            }
        }
        throw new AssertionError("no page " + p_position);
    }

    private void tap(GridView p_grid, int p_position)
    {
        // The child index is the position minus the first visible position. performItemClick then
        // fires the grid's click listener.
        p_grid.performItemClick(p_grid.getChildAt(p_position - p_grid.getFirstVisiblePosition()), p_position,
                p_grid.getItemIdAtPosition(p_position));
        m_driver.settle();
    }

    private void swipe(ViewPager p_pager)
    {
        // The drag runs from x 300 to 20 in steps of 20 over 300 ms: x 280 at t+20 through x 20 at
        // t+280, then up at t+300. A leftward drag asks for the next page.
        long t = SystemClock.uptimeMillis();
        int y = p_pager.getHeight() / 2;
        p_pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 20; x -= 20)
        {
            p_pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        p_pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, y, 0));
        m_driver.settle();
    }

    private Symbol stored(Symbol p_symbol)
    {
        return stored(p_symbol.getId());
    }

    private Symbol stored(long p_id)
    {
        // A new DaoSession over the same database skips the app session's identity cache, so load
        // returns the row as stored, not an object held in memory.
        return new DaoMaster(m_app.getSymbolDao().getDatabase()).newSession().getSymbolDao().load(p_id);
    }

    private Long position(int p_index)
    {
        // Expects exactly one position row with this index and returns its symbol id.
        return m_app.getSymbolPositionDao().queryBuilder().where(SymbolPositionDao.Properties.Index.eq(p_index)).unique().getSymbolId();
    }

    private int index(long p_symbolId)
    {
        // Expects exactly one position row for this symbol and returns its index.
        return m_app.getSymbolPositionDao().queryBuilder().where(SymbolPositionDao.Properties.SymbolId.eq(p_symbolId)).unique().getIndex();
    }

    private static Symbol symbol(String p_name, long p_usage)
    {
        Symbol s = new Symbol();
        s.setName(p_name);
        s.setUsageCnt(p_usage);
        return s;
    }
}
