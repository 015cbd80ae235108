/*
 * Tests the settings reached from the symbol grid: the active-galleries dialog, the matrix-size
 * picker, and signing in and out. openSettings launches SymbolPlayActivity and picks the settings
 * menu item, and tap finds a preference by its string-resource key and clicks it. listOf and
 * clickRow reach into the galleries dialog by child position. touch computes a picker box's screen
 * point from the same formula the view lays its boxes out by, so a layout change on either side
 * breaks these tests.
 */
package net.dorlavan.komunikatorSenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import net.dorlavan.komunikatorSenior.activity.MatrixSizePickerActivity;
import net.dorlavan.komunikatorSenior.activity.SettingsActivity;
import net.dorlavan.komunikatorSenior.activity.SymbolPlayActivity;
import net.dorlavan.komunikatorSenior.components.TableSizePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest
{
    private final AppDriver m_driver = new AppDriver();
    private final Application m_app = (Application) RuntimeEnvironment.getApplication();

    /** From the grid's menu to the settings screen. */
    private PreferenceActivity openSettings()
    {
        m_driver.launch(SymbolPlayActivity.class);
        // clickMenuItem calls the activity's menu handler directly, without opening a menu.
        shadowOf(m_driver.top()).clickMenuItem(R.id.action_settings);
        m_driver.settle();
        assertTrue(m_driver.top() instanceof SettingsActivity);
        return (PreferenceActivity) m_driver.top();
    }

    private Preference tap(PreferenceActivity p_settings, int p_key)
    {
        Preference pref = p_settings.findPreference(m_app.getString(p_key));
        // For the galleries preference this opens its dialog; for the matrix size it starts
        // MatrixSizePickerActivity, as the tests below show.
        pref.performClick(p_settings.getPreferenceScreen());
        m_driver.settle();
        return pref;
    }

    private static ListView listOf(AlertDialog p_dialog)
    {
        // In the custom view's first child, child 0 is the filter EditText (used below) and child
        // 1 is the list.
        return (ListView) ((ViewGroup) ((ViewGroup) p_dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1);
    }

    private static void clickRow(ListView p_list, String p_name)
    {
        for (int i = 0; i < p_list.getChildCount(); i++)
        {
            // Only the list's current child views are searched, so a row not laid out on screen is
            // not found.
            if (((TextView) p_list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().equals(p_name))
            {
                p_list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test instead of returning quietly when no row has that exact text.
        throw new AssertionError("no row " + p_name);
    }

    private Gallery gallery(String p_name)
    {
        return m_app.getGalleryDao().queryBuilder().where(GalleryDao.Properties.Name.eq(p_name)).unique();
    }

    @Test
    public void untickedGalleryLeavesTheGrid()
    {
        PreferenceActivity settings = openSettings();
        AlertDialog dialog = (AlertDialog) ((DialogPreference) tap(settings, R.string.p_active_galleries)).getDialog();
        // The galleries start ticked, so this click unticks osjecaji; NEUTRAL then applies the
        // choice and closes the dialog.
        clickRow(listOf(dialog), "osjecaji");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        m_driver.settle();
        assertFalse(dialog.isShowing());
        settings.onBackPressed();
        m_driver.settle();

        assertTrue(m_driver.top() instanceof SymbolPlayActivity);
        long off = gallery("osjecaji").getId();
        assertFalse(gallery("osjecaji").getEnabled());
        // Ten grid positions remain and, as the loop checks, none of them holds an osjecaji
        // symbol.
        assertEquals(10, m_app.getSymbolPositionDao().count());
        for (SymbolPosition p : m_app.getSymbolPositionDao().loadAll())
        {
            assertTrue(p.getSymbol().getGalleryId() != off);
        }
    }

    @Test
    public void galleriesDialogFiltersSelectsAllAndKeepsOneEnabled()
    {
        PreferenceActivity settings = openSettings();
        AlertDialog dialog = (AlertDialog) ((DialogPreference) tap(settings, R.string.p_active_galleries)).getDialog();
        ListView list = listOf(dialog);
        // All six galleries are listed; the filter "RADNJE" matches regardless of case and leaves
        // radnje and radnje_objekti.
        assertEquals(6, list.getAdapter().getCount());
        ((EditText) ((ViewGroup) list.getParent()).getChildAt(0)).setText("RADNJE");
        m_driver.settle();
        assertEquals(2, list.getAdapter().getCount());

        clickRow(list, "radnje_objekti");
        // NEGATIVE unticks every gallery and keeps the dialog open; POSITIVE then ticks all six,
        // including those hidden by the filter.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        m_driver.settle();
        assertTrue(dialog.isShowing());
        assertTrue(m_app.getActiveGalleryIds().isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        m_driver.settle();
        assertEquals(6, m_app.getActiveGalleryIds().size());

        // Closing with none ticked is refused: a toast is shown, and the last toggled gallery,
        // radnje_objekti, is switched back on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        m_driver.settle();
        assertFalse(dialog.isShowing());
        assertEquals(m_app.getString(R.string.toast_at_least_one_enabled), ShadowToast.getTextOfLatestToast());
        // The gallery the user last toggled is the one switched back on.
        assertEquals(Collections.singleton(gallery("radnje_objekti").getId()), m_app.getActiveGalleryIds());
    }

    private static void touch(TableSizePickerView p_view, int p_row, int p_col)
    {
        int w = p_view.getWidth();
        int h = p_view.getHeight();
        assertTrue(w > 0);
        // Centre of box (p_row, p_col) of the 5x5 grid, as TableSizePickerView.recalculate lays it out.
        int box = Math.min((w - 108) / 5, (h - 108) / 5) - 18;
        float x = (w - 5 * (box + 18) - 18) / 2 + 18 + (box + 18) * p_col + box / 2;
        float y = (h - 5 * (box + 18) - 18) / 2 + 18 + (box + 18) * p_row + box / 2;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough for the picker to select a box; no ACTION_UP is sent.
        p_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void matrixSizePickedInThePickerIsStoredAsColsByRows()
    {
        PreferenceActivity settings = openSettings();
        String key = m_app.getString(R.string.p_matrix_size);
        tap(settings, R.string.p_matrix_size);
        MatrixSizePickerActivity picker = (MatrixSizePickerActivity) m_driver.top();
        // Row index 3 and column index 1 mean 4 rows by 2 columns: the label shows rows x cols as
        // "4x2", while the preference stores cols x rows as "2x4".
        touch((TableSizePickerView) picker.findViewById(R.id.matrix_size_picker), 3, 1);
        assertEquals("4x2", ((TextView) picker.findViewById(R.id.text)).getText().toString());
        shadowOf(picker).clickMenuItem(R.id.action_save);
        m_driver.settle();
        // Save returns to the same settings instance rather than a new one.
        assertTrue(m_driver.top() == settings);
        assertEquals("2x4", m_app.getPreferences().getString(key, null));

        tap(settings, R.string.p_matrix_size);
        picker = (MatrixSizePickerActivity) m_driver.top();
        // The touch on row 0, column 4 is dropped by cancel, and the stored value stays "2x4".
        touch((TableSizePickerView) picker.findViewById(R.id.matrix_size_picker), 0, 4);
        shadowOf(picker).clickMenuItem(R.id.action_cancel);
        m_driver.settle();
        assertTrue(m_driver.top() == settings);
        assertEquals("2x4", m_app.getPreferences().getString(key, null));
    }

    @Test
    public void matrixSizePickerOpensOnThePresetTwoColsByThreeRowsAndSavesIt()
    {
        PreferenceActivity settings = openSettings();
        tap(settings, R.string.p_matrix_size);
        MatrixSizePickerActivity picker = (MatrixSizePickerActivity) m_driver.top();
        TableSizePickerView view = (TableSizePickerView) picker.findViewById(R.id.matrix_size_picker);
        // The preset shows as 3 rows by 2 columns.
        assertEquals("3x2", ((TextView) picker.findViewById(R.id.text)).getText().toString());
        Canvas canvas = new Canvas();
        view.draw(canvas);
        int active = 0;
        // Boxes in the chosen size are drawn in dark grey, so counting those rectangles gives 3 x
        // 2 = 6.
        for (int i = 0; i < shadowOf(canvas).getRectPaintHistoryCount(); i++)
        {
            active += shadowOf(canvas).getDrawnRect(i).paint.getColor() == Color.DKGRAY ? 1 : 0;
        }
        assertEquals(6, active);
        // Row index 2, column index 1 is 3 rows by 2 columns, saved as "2x3".
        touch(view, 2, 1);
        shadowOf(picker).clickMenuItem(R.id.action_save);
        m_driver.settle();
        assertEquals("2x3", m_app.getPreferences().getString(m_app.getString(R.string.p_matrix_size), null));
    }

    /** A screen that asks for a signed-in user, as components.Activity lets a screen do. */
    public static class SignedInGrid extends SymbolPlayActivity
    {
        /**
         * Asking the app for its sign-in state makes this grid require a user, so launching it
         * with none brings up LoginActivity.
         */
        @Override
        protected boolean isAuthenticated()
        {
            return getApp().isAuthenticated();
        }
    }

    @Test
    public void signInChecksTheUserAndLogoutSignsOut()
    {
        // A null id lets the DAO assign one.
        m_app.getUserDao().insert(new User(null, "ana", "tajna"));
        // The plain grid runs the import first, so the signed-in grid opens on a filled database.
        m_driver.launch(SymbolPlayActivity.class); // the first run's import
        m_driver.launch(SignedInGrid.class);
        LoginActivity login = (LoginActivity) m_driver.top();
        EditText name = (EditText) login.findViewById(R.id.email);
        EditText password = (EditText) login.findViewById(R.id.password);

        // The empty name is rejected at once, without waiting for posted work.
        login.findViewById(R.id.sign_in_button).performClick();
        assertEquals(m_app.getString(R.string.error_field_required), name.getError().toString());
        name.setText("ana");
        password.setText("kriva");
        // A wrong password sets the password error, signs no one in, and keeps the login screen on
        // top.
        login.findViewById(R.id.sign_in_button).performClick();
        m_driver.settle();
        assertEquals(m_app.getString(R.string.error_incorrect_password), password.getError().toString());
        assertNull(m_app.getActiveUser());
        assertTrue(m_driver.top() == login);

        password.setText("tajna");
        login.findViewById(R.id.sign_in_button).performClick();
        // The right password sets RESULT_OK before settling; the grid behind it is then shown and
        // not finishing.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
        m_driver.settle();
        assertEquals("ana", m_app.getActiveUser());
        android.app.Activity grid = m_driver.top();
        assertTrue(grid instanceof SignedInGrid && !grid.isFinishing());

        shadowOf(grid).clickMenuItem(R.id.action_settings);
        m_driver.settle();
        PreferenceActivity settings = (PreferenceActivity) m_driver.top();
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, settings.getPreferenceScreen().getPreferenceCount() - 1, 0);
        m_driver.settle();
        assertNull(m_app.getActiveUser());

        // Back on the grid the sign-in is asked for again; leaving it unanswered closes the grid.
        settings.onBackPressed();
        m_driver.settle();
        // Pressing back on the login screen leaves the sign-in unanswered, which finishes the grid
        // behind it.
        m_driver.top().onBackPressed();
        m_driver.settle();
        assertTrue(grid.isFinishing());
    }
}
