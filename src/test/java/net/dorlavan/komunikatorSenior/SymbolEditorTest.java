/*
 * Tests creating, editing and deleting a user symbol in SymbolEditorActivity, along with its
 * recorders, group spinner and discard dialog, and the helpers BitmapUtils, CSVReader and
 * FileUtils. The editor is opened from the grid's add-symbol menu. Pictures are written on the
 * host with ImageIO and returned as the result of the chooser intent the editor sends, which
 * AppDriver keeps in its external list. A recording is simulated by writing the temp sound file
 * while a recorder runs and advancing both the wall clock and the looper clock. A stub provider
 * under the authority "media" answers call() with a fixed content Uri.
 */
package net.dorlavan.komunikatorSenior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.dorlavan.komunikatorSenior.activity.SymbolEditorActivity;
import net.dorlavan.komunikatorSenior.activity.SymbolPlayActivity;
import net.dorlavan.komunikatorSenior.components.RecorderView;
import net.dorlavan.komunikatorSenior.util.BitmapUtils;
import net.dorlavan.komunikatorSenior.util.CSVReader;
import net.dorlavan.komunikatorSenior.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SymbolEditorTest
{
    /** Stands in for the device's media provider, which turns the camera's file Uri of the chooser into a content Uri. */
    public static class MediaProvider extends ContentProvider
    {
        public boolean onCreate() { return true; }
        public Bundle call(String m, String a, Bundle e) { Bundle b = new Bundle(); b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/1")); return b; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp()
    {
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    private SymbolEditorActivity openEditor()
    {
        // launch returns the grid activity, and its add-symbol menu item opens the editor.
        shadowOf(driver.launch(SymbolPlayActivity.class)).clickMenuItem(R.id.action_symbol_add);
        driver.settle();
        return (SymbolEditorActivity) driver.top();
    }

    private File png(int p_width, int p_height) throws Exception
    {
        File file = new File(app.getCacheDir(), "picked" + p_width + ".png");
        // An all-black RGB image; the file is named by width, so two picks of different widths are
        // separate files.
        ImageIO.write(new BufferedImage(p_width, p_height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Records with one recorder for a second; Robolectric's MediaRecorder writes no file, so the test writes it as a device would. */
    private void record(SymbolEditorActivity p_editor, int p_recorder, String p_temp) throws Exception
    {
        // recorder_edit toggles: the first click starts recording and the second stops it.
        View edit = p_editor.findViewById(p_recorder).findViewById(R.id.recorder_edit);
        edit.performClick();
        // Three bytes go into the temp file the recorder uses, so the saved sound's length of 3
        // can be checked later.
        Files.write(new File(p_editor.getAppCacheDir(), p_temp).toPath(), new byte[] {1, 2, 3});
        Thread.sleep(1000); // the counter reads the wall clock
        // Both clocks must move: the sleep for the wall-clock counter, the advance for work posted
        // to the looper.
        driver.advance(Duration.ofSeconds(1));
        edit.performClick();
    }

    /** Taps the picture and answers the chooser with the given file, as the gallery app would. */
    private void pick(SymbolEditorActivity p_editor, File p_png)
    {
        p_editor.findViewById(R.id.symbol_editor_image).performClick();
        driver.settle();
        // The chooser is not handled inside the app: the driver keeps it in external, and
        // remove(0) takes the oldest one.
        Intent chooser = driver.external.remove(0).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The result carries a file Uri, as a gallery app would return.
        shadowOf(p_editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(p_png)));
    }

    private void type(Activity p_editor, int p_id, String p_text)
    {
        ((EditText) p_editor.findViewById(p_id)).setText(p_text);
    }

    private static GridView gridWith(View p_view, long p_id)
    {
        if (p_view instanceof GridView)
        {
            GridView grid = (GridView) p_view;
            for (int i = 0; i < grid.getCount(); i++)
            {
                // Searches depth first for the GridView whose adapter holds the id; null if no
                // grid has it.
                if (grid.getItemIdAtPosition(i) == p_id) return grid;
            }
        }
        else if (p_view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++)
            {
                GridView grid = gridWith(((ViewGroup) p_view).getChildAt(i), p_id);
                if (grid != null) return grid;
            }
        }
        return null;
    }

    @Test
    public void makeEditAndDeleteSymbol() throws Exception
    {
        SymbolEditorActivity editor = openEditor();
        // Saving without a picture only shows a toast, and the editor stays on top.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        driver.settle();
        assertEquals(app.getString(R.string.toast_no_image), ShadowToast.getTextOfLatestToast());
        assertSame(editor, driver.top());

        pick(editor, png(600, 300));
        type(editor, R.id.symbol_editor_letter, "P");
        type(editor, R.id.symbol_editor_syllable, "Pa");
        type(editor, R.id.symbol_editor_word, "Pas");
        record(editor, R.id.symbol_editor_recorder_word, SymbolEditorActivity.TEMP_WORD_SOUND);
        record(editor, R.id.symbol_editor_recorder_letter, SymbolEditorActivity.TEMP_LETTER_SOUND);
        record(editor, R.id.symbol_editor_recorder_syllable, SymbolEditorActivity.TEMP_SYLLABLE_SOUND);
        shadowOf(editor).clickMenuItem(R.id.action_save);

        // A new symbol is named "komunikator_" plus its word.
        Symbol symbol = app.getSymbolDao().queryBuilder().where(SymbolDao.Properties.Name.eq("komunikator_Pas")).unique();
        assertEquals(app.getUserGalleryId(), symbol.getGalleryId());
        assertEquals("P Pa Pas", symbol.getLetter() + " " + symbol.getSyllable() + " " + symbol.getWord());
        assertTrue(new File(symbol.getImage()).isFile());
        // Sound files are named after the symbol, the syllable one with a _syllable suffix, and
        // the word recording is also stored as the male sound.
        assertTrue(symbol.getSound().endsWith("komunikator_Pas.3gp"));
        assertEquals(3, new File(symbol.getSound()).length());
        assertEquals(symbol.getSound(), symbol.getSoundMale());
        assertTrue(symbol.getSoundSyllable().endsWith("komunikator_Pas_syllable.3gp"));
        List<SymbolPosition> positions = app.getSymbolPositionDao().queryBuilder().orderAsc(SymbolPositionDao.Properties.Index).list();
        SymbolPosition last = positions.get(positions.size() - 1);
        assertEquals(symbol.getId(), last.getSymbolId());
        // The new symbol takes the last grid position, whose index is the list size minus one.
        assertEquals(positions.size() - 1, (int) last.getIndex());
        List<String> words = Files.readAllLines(new File(app.getFilesDir(), "words.txt").toPath());
        // words.txt gets one line of the name, letter, syllable and word, all in lower case.
        assertEquals("komunikator_pas,p,pa,pas", words.get(words.size() - 1));
        assertEquals(app.getString(R.string.toast_symbol_saved), ShadowToast.getTextOfLatestToast());

        driver.settle();
        Activity grid = driver.top();
        assertTrue(grid instanceof SymbolPlayActivity);
        GridView page = gridWith(grid.getWindow().getDecorView(), symbol.getId());
        int index = 0;
        while (page.getItemIdAtPosition(index) != symbol.getId()) index++;
        // One tap on the grid counts one use.
        page.performItemClick(page.getChildAt(index), index, symbol.getId());
        assertEquals(1, app.getSymbolDao().load(symbol.getId()).getUsageCnt());
        // A long press opens a screen whose edit action reopens the editor on this symbol.
        page.getOnItemLongClickListener().onItemLongClick(page, page.getChildAt(index), index, symbol.getId());
        driver.settle();
        Activity picker = driver.top();
        shadowOf(picker).clickMenuItem(R.id.action_edit);
        driver.settle();
        editor = (SymbolEditorActivity) driver.top();
        assertEquals("Pas", ((EditText) editor.findViewById(R.id.symbol_editor_word)).getText().toString());
        type(editor, R.id.symbol_editor_letter, "B");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        driver.settle();
        // Saving an edit returns to the screen the editor was opened from, not to the grid.
        assertSame(picker, driver.top());
        assertEquals("B", app.getSymbolDao().load(symbol.getId()).getLetter());
        assertEquals(3, new File(symbol.getSound()).length()); // the edit keeps the recording
        // The symbol count still equals the number of positions counted before the edit, so no
        // symbol was added.
        assertEquals(positions.size(), app.getSymbolDao().count()); // updated, not added

        shadowOf(picker).clickMenuItem(R.id.action_edit);
        driver.settle();
        // Deleting removes the symbol and every position that pointed at it.
        shadowOf(driver.top()).clickMenuItem(R.id.action_delete);
        driver.settle();
        assertNull(app.getSymbolDao().load(symbol.getId()));
        assertEquals(0, app.getSymbolPositionDao().queryBuilder().where(SymbolPositionDao.Properties.SymbolId.eq(symbol.getId())).count());
        assertEquals(app.getString(R.string.toast_symbol_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newSymbolKeepsThePickedGroupAndPointsAtItselfForItsPicture() throws Exception
    {
        SymbolEditorActivity editor = openEditor();
        pick(editor, png(200, 100));
        type(editor, R.id.symbol_editor_letter, "R");
        type(editor, R.id.symbol_editor_syllable, "Ri");
        type(editor, R.id.symbol_editor_word, "Riba");
        Group hrana = app.getGroupDao().queryBuilder().where(GroupDao.Properties.Name.eq("hrana")).unique();
        Spinner groups = editor.findViewById(R.id.symbol_editor_group);
        // Selects the spinner row whose item id is the id of hrana.
        for (int i = 0; i < groups.getCount(); i++) if (groups.getItemIdAtPosition(i) == hrana.getId()) groups.setSelection(i);
        driver.settle();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        Symbol symbol = app.getSymbolDao().queryBuilder().where(SymbolDao.Properties.Name.eq("komunikator_Riba")).unique();
        assertEquals(hrana.getId(), symbol.getGroupId());
        // The settings list shows each row's picture through getSymbol().
        assertEquals(symbol.getId(), symbol.getSymbol().getId());
    }

    @Test
    public void newPickWhileEditingDeletesOnlyAnUnsavedPick() throws Exception
    {
        driver.launch(SymbolPlayActivity.class);
        File stored = png(200, 100);
        Symbol symbol = new Symbol();
        symbol.setName("komunikator_Mis");
        symbol.setImage(stored.getPath());
        symbol.setGalleryId(app.getUserGalleryId());
        symbol.setGroupId(3L);
        app.getSymbolDao().insert(symbol);
        // Opens the editor on the stored symbol by its id, with -1 as the request code.
        SymbolEditorActivity editor = driver.start(new Intent(app, SymbolEditorActivity.class)
                .putExtra(SymbolEditorActivity.KEY_SYMBOL_ID, symbol.getId()), -1, SymbolEditorActivity.class);
        pick(editor, png(600, 300));
        pick(editor, png(300, 700));
        // The saved picture survives both picks; the first pick, never saved, is deleted when the
        // second arrives, so the image directory holds one file.
        assertTrue(stored.isFile());
        File images = new File(app.getFilesDir(), net.dorlavan.komunikatorSenior.components.Activity.IMAGE_SUBDIR);
        assertEquals(1, images.list().length); // the first pick was never saved
    }

    @Test
    public void recordAndPlayBack() throws Exception
    {
        SymbolEditorActivity editor = openEditor();
        View word = editor.findViewById(R.id.symbol_editor_recorder_word);
        View letter = editor.findViewById(R.id.symbol_editor_recorder_letter);
        File out = new File(editor.getAppCacheDir(), SymbolEditorActivity.TEMP_WORD_SOUND);
        // Starting letter while word is recording does not start a second recording: after one
        // second only word's counter has moved.
        word.findViewById(R.id.recorder_edit).performClick();
        letter.findViewById(R.id.recorder_edit).performClick();
        Files.write(out.toPath(), new byte[] {1});
        Thread.sleep(1000);
        driver.advance(Duration.ofSeconds(1));
        assertEquals("00:01", ((TextView) word.findViewById(R.id.counter)).getText().toString());
        assertEquals("00:00", ((TextView) letter.findViewById(R.id.counter)).getText().toString());
        word.findViewById(R.id.recorder_edit).performClick();
        // Stopping reports the absolute path of the temp file in a toast.
        assertEquals("Recording saved to " + out.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        View play = word.findViewById(R.id.recorder_play);
        ProgressBar progress = word.findViewById(R.id.recorder_progress);
        assertTrue(play.isEnabled());
        play.performClick();
        // While a recording plays, its record button is disabled.
        assertFalse(word.findViewById(R.id.recorder_edit).isEnabled());
        driver.advance(Duration.ofMillis(500));
        // Polls for at most 100 x 20 ms = 2 s, because the progress is set from another thread.
        for (int i = 0; i < 100 && progress.getProgress() == 0; i++) Thread.sleep(20); // set by the recorder's own thread
        // Progress is counted in milliseconds: 500 after half a second of playback.
        assertEquals(500, progress.getProgress());
        driver.advance(Duration.ofSeconds(1));
        // Once playback ends, the progress returns to 0 and recording is allowed again.
        assertEquals(0, progress.getProgress());
        assertTrue(word.findViewById(R.id.recorder_edit).isEnabled());

        View syllable = editor.findViewById(R.id.symbol_editor_recorder_syllable);
        syllable.findViewById(R.id.recorder_edit).performClick(); // left to stop by itself after 10 s
        Files.write(new File(editor.getAppCacheDir(), SymbolEditorActivity.TEMP_SYLLABLE_SOUND).toPath(), new byte[] {1});
        Thread.sleep(1000);
        // Ten seconds of looper time end the recording with no second click, and its play button
        // becomes enabled.
        driver.advance(Duration.ofSeconds(10));
        assertTrue(syllable.findViewById(R.id.recorder_play).isEnabled());

        // A recorder still playing when another one's recording ends plays on, and its button stops it.
        record(editor, R.id.symbol_editor_recorder_letter, SymbolEditorActivity.TEMP_LETTER_SOUND);
        letter.findViewById(R.id.recorder_play).performClick();
        record(editor, R.id.symbol_editor_recorder_word, SymbolEditorActivity.TEMP_WORD_SOUND);
        // This second click stops letter's playback, which re-enables its record button.
        letter.findViewById(R.id.recorder_play).performClick();
        assertTrue(letter.findViewById(R.id.recorder_edit).isEnabled());

        // A closed editor's recorders leave the list that keeps them apart.
        assertTrue(RecorderView.allRecorders.contains(word));
        shadowOf(editor).clickMenuItem(R.id.action_cancel);
        driver.settle();
        assertFalse(RecorderView.allRecorders.contains(word));
    }

    @Test
    public void newGroupAndCancelDialogs() throws Exception
    {
        SymbolEditorActivity editor = openEditor();
        Spinner groups = editor.findViewById(R.id.symbol_editor_group);
        // The last spinner row opens the new-group dialog.
        groups.setSelection(groups.getCount() - 1);
        driver.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Voće");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        Group group = app.getGroupDao().queryBuilder().where(GroupDao.Properties.Name.eq("Voće")).unique();
        boolean offered = false;
        for (int i = 0; i < groups.getCount(); i++) offered |= groups.getItemIdAtPosition(i) == group.getId();
        assertTrue(offered);
        long count = app.getGroupDao().count();
        groups.setSelection(groups.getCount() - 1);
        driver.settle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no name shows the short-title toast and adds no group.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(app.getString(R.string.toast_group_short_title), ShadowToast.getTextOfLatestToast());
        assertEquals(count, app.getGroupDao().count());

        type(editor, R.id.symbol_editor_letter, "P");
        // With a field changed, cancel asks to confirm the discard first; POSITIVE then finishes
        // the editor.
        shadowOf(editor).clickMenuItem(R.id.action_cancel);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_confirm_discard_title), shadowOf(dialog).getTitle().toString());
        assertFalse(editor.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thumbnailCsvAndCopyRules() throws Exception
    {
        // Each row holds the source width and height, then the expected thumbnail size: 200x100
        // stays, 600x300 and 300x700 are halved, and 1100x500 is quartered to 275x125.
        int[][] sizes = {{200, 100, 200, 100}, {600, 300, 300, 150}, {300, 700, 150, 350}, {1100, 500, 275, 125}};
        for (int[] s : sizes)
        {
            Bitmap b = BitmapUtils.getThumbnail(png(s[0], s[1]), app.getContentResolver());
            assertEquals(s[2] + "x" + s[3], b.getWidth() + "x" + b.getHeight());
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CSVReader reader = new CSVReader();
        // readFile gives the 12 bundled rows first, marked as coming from the assets.
        List<ResourcesStrings> rows = reader.readFile(activity);
        assertEquals(12, rows.size());
        assertEquals("sretan s sre sretan true", rows.get(0).getName() + " " + rows.get(0).getLetter() + " " + rows.get(0).getSyllable() + " " + rows.get(0).getFullString() + " " + rows.get(0).isFromAssets());
        Symbol symbol = new Symbol();
        symbol.setName("komunikator_Pas");
        symbol.setLetter("P");
        symbol.setSyllable("Pa");
        symbol.setWord("Pas");
        reader.saveSymbol(activity, symbol);
        File words = new File(app.getFilesDir(), "words.txt");
        // The word file holds exactly one lower-case line ending in a newline.
        assertEquals("komunikator_pas,p,pa,pas\n", new String(Files.readAllBytes(words.toPath())));
        // A two-field line and a valid line are appended: 12 bundled rows, komunikator_pas and b
        // make 14, because the short line is skipped.
        Files.write(words.toPath(), "short,line\nb,b,b,b\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        rows = reader.readFile(activity);
        assertEquals(14, rows.size()); // the short line is skipped, the line after it is read
        // Index 12 is the first row read from words.txt, and it is not marked as coming from the
        // assets.
        assertEquals("komunikator_pas false", rows.get(12).getName() + " " + rows.get(12).isFromAssets());

        File dest = new File(app.getCacheDir(), "dest");
        // The destination starts longer than the source, so the equality check also shows that
        // copy leaves no old bytes behind.
        Files.write(dest.toPath(), "a much longer old content".getBytes());
        FileUtils.copy(words, dest);
        assertArrayEquals(Files.readAllBytes(words.toPath()), Files.readAllBytes(dest.toPath()));
    }
}
