/*
 * Drives the app from the launcher through AppDriver: the first-run import behind the splash
 * screen, the learning screen for a category and for the user's own gallery, the choice between
 * voices with a fallback sound, and the text hints shown for a word. setUp records every
 * MediaPlayer that Robolectric creates. This lets played() read the data source of the newest one
 * and compare it with an asset's descriptor string. The helpers tap views by their text or id and
 * call driver.settle() after each step, so started activities and posted work have run before the
 * next assertion.
 */
package net.dorlavan.komunikatorSenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.dorlavan.komunikatorSenior.activity.CategoryActivity;
import net.dorlavan.komunikatorSenior.activity.SplashActivity;
import net.dorlavan.komunikatorSenior.util.CSVReader;
import net.dorlavan.komunikatorSenior.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** First run and later starts, and learning one category, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunAndLearnTest
{
    private final AppDriver driver = new AppDriver();
    /**
     * Filled by the create listener in creation order, so the last element is always the player
     * made most recently.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private Application app;

    @Before
    public void setUp()
    {
        app = (Application) RuntimeEnvironment.getApplication();
        // Set before any screen starts, so no player made during a test is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void firstRunImportsUnderTheSplashAndLaterStartsShowItForAMoment() throws Exception
    {
        List<Runnable> imports = new ArrayList<Runnable>();
        // The import task is queued here instead of run, so the test can look at the splash while
        // the database is still empty.
        ShadowPausedAsyncTask.overrideExecutor(imports::add);
        driver.launch(CategoryActivity.class);
        assertTrue(driver.top() instanceof SplashActivity);
        // The first run opens the splash without showOnly; the later start below sets it to true.
        assertFalse(driver.top().getIntent().hasExtra("showOnly"));
        assertTrue(app.isDbEmpty());

        // Running the queued tasks performs the import, and settle then lets the splash hand over
        // to CategoryActivity.
        imports.forEach(Runnable::run);
        driver.settle();
        assertTrue(driver.top() instanceof CategoryActivity);
        List<String> galleries = new ArrayList<String>();
        for (Gallery g : app.getGalleryDao().queryBuilder().orderAsc(GalleryDao.Properties.Id).list())
        {
            galleries.add(g.getId() + " " + g.getName());
        }
        // The user gallery gets id 6, after the five imported galleries.
        assertEquals("[1 osjecaji, 2 predmeti, 3 prostorije, 4 radnje, 5 radnje_objekti, 6 Korisnički simboli]",
                galleries.toString());
        assertEquals(5, app.getGroupDao().count());
        assertEquals(12, app.getSymbolDao().count());
        Symbol jabuka = symbol("jabuka");
        assertEquals("asset:///symbols/predmeti/hrana/jabuka.png asset:///sounds/jabuka.mp3"
                + " asset:///sounds-male/jabuka.mp3 predmeti hrana",
                jabuka.getImage() + " " + jabuka.getSound() + " " + jabuka.getSoundMale() + " "
                + app.getGalleryDao().load(jabuka.getGalleryId()).getName() + " "
                + app.getGroupDao().load(jabuka.getGroupId()).getName());
        Symbol kocka = symbol("kocka");
        // kocka has a picture but no sound for either voice, which the fallback test below relies
        // on.
        assertEquals("asset:///symbols/predmeti/igracke/kocka.png null null",
                kocka.getImage() + " " + kocka.getSound() + " " + kocka.getSoundMale());
        // A category name met again in a later gallery reuses the first group.
        assertEquals(jabuka.getGroupId(), symbol("kuhati").getGroupId());

        driver.launch(CategoryActivity.class);
        assertTrue(driver.top().getIntent().getBooleanExtra("showOnly", false));
        // At 1800 ms the splash is still up, and by 2200 ms it has given way, so its showing time
        // lies between these two.
        driver.advance(Duration.ofMillis(1800));
        assertTrue(driver.top() instanceof SplashActivity);
        driver.advance(Duration.ofMillis(400));
        assertTrue(driver.top() instanceof CategoryActivity);
    }

    @Test
    public void learnACategoryThenTheUsersOwnSymbols() throws Exception
    {
        driver.launch(CategoryActivity.class);
        tap("Predmeti");
        // The title shows the gallery name in lower case and the counter shows that predmeti holds
        // four symbols.
        assertEquals("predmeti 1/4", text(R.id.textTitle) + " " + text(R.id.textViewCounter));
        // Each sound button plays its own asset: the word, then the _letter file, then the
        // _syllable file.
        click(R.id.buttonSoundWord);
        assertEquals(asset("sounds/jabuka.mp3"), played());
        click(R.id.buttonSoundFirstLetter);
        assertEquals(asset("sounds/jabuka_letter.mp3"), played());
        click(R.id.buttonSoundFirstSyllable);
        assertEquals(asset("sounds/jabuka_syllable.mp3"), played());
        // hint() clicks each text button and reads the one hint view, so the word, first letter
        // and first syllable are shown in turn.
        assertEquals("jabuka j ja", hint(R.id.buttonTextWord) + " " + hint(R.id.buttonTextFirstLetter) + " "
                + hint(R.id.buttonTextFirstSyllable));
        click(R.id.buttonNext);
        assertEquals("2/4 kocka", text(R.id.textViewCounter) + " " + hint(R.id.buttonTextWord));
        // Two steps back from 2/4 wrap past 1/4 to the last symbol, 4/4.
        click(R.id.buttonPrevious);
        click(R.id.buttonPrevious);
        assertEquals("4/4 lopta", text(R.id.textViewCounter) + " " + hint(R.id.buttonTextWord));
        back();

        // The user gallery is empty at first: no symbol, and the buttons do nothing.
        tap("Korisnik");
        // In an empty gallery the counter is empty, so the joined string ends in a space.
        assertEquals("Korisnički simboli ", text(R.id.textTitle) + " " + text(R.id.textViewCounter));
        click(R.id.buttonNext);
        click(R.id.buttonSoundWord);
        assertNull(((ImageView) driver.top().findViewById(R.id.image)).getDrawable());
        back();

        // No sound is needed: a picture alone makes the symbol show as 1/1.
        insertUserSymbol(null);
        tap("Korisnik");
        assertEquals("1/1", text(R.id.textViewCounter));
        assertNotNull(((ImageView) driver.top().findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void soundsFollowTheVoiceAndFallBackToTheDefault() throws Exception
    {
        driver.launch(CategoryActivity.class);
        // false for sound_gender makes the learning screen pick the sounds-male files, as the
        // assertion below shows.
        app.getPreferences().edit().putBoolean(app.getString(R.string.sound_gender), false).commit();
        Symbol kruh = symbol("kruh");
        // With kruh disabled, predmeti drops from four symbols to three.
        kruh.setEnabled(false);
        app.getSymbolDao().update(kruh);
        tap("Predmeti");
        assertEquals("1/3", text(R.id.textViewCounter));
        click(R.id.buttonSoundFirstLetter);
        assertEquals(asset("sounds-male/jabuka_letter.mp3"), played());
        // The grid's call, which names no type, plays the word again.
        MediaUtils.createAutoreleaseMediaPlayer(app.getResourceLoader(), symbol("jabuka"), false, null);
        assertEquals(asset("sounds-male/jabuka.mp3"), played());

        // kocka has no sound.
        int made = players.size();
        // No new player is made for kocka; instead the app's default sound player plays for under
        // two seconds.
        click(R.id.buttonNext);
        click(R.id.buttonSoundWord);
        assertEquals(made, players.size());
        MediaPlayer defaultPlayer = ((TestApplication) app).defaultSoundPlayer();
        assertTrue(defaultPlayer.isPlaying());
        driver.advance(Duration.ofSeconds(2));
        assertFalse(defaultPlayer.isPlaying());
        back();

        // A named sound that cannot be loaded.
        insertUserSymbol("/missing/komunikator_moj.3gp");
        // The named file does not exist, so loading fails and the same default player is used.
        tap("Korisnik");
        click(R.id.buttonSoundWord);
        assertTrue(defaultPlayer.isPlaying());
    }

    @Test
    public void userGalleryIdIsTheHighestGalleryReadAfterAnImport()
    {
        // Two galleries are inserted directly; the import-finished broadcast makes the app read
        // them again and take the highest id, 2, as the user gallery.
        app.getGalleryDao().insert(new Gallery(1L, "a", true, null));
        app.getGalleryDao().insert(new Gallery(2L, "b", true, null));
        app.sendBroadcast(new Intent(Application.ACTION_IMPORT_FINISHED));
        driver.settle();
        assertEquals(Long.valueOf(2), app.getUserGalleryId());
    }

    @Test
    public void learningShowsTheTextOfAUserWordWhateverItsCase() throws Exception
    {
        driver.launch(CategoryActivity.class);
        Symbol symbol = insertUserSymbol(null);
        // Mixed case on purpose: the hints below show all three texts in lower case.
        symbol.setName("komunikator_Macka");
        symbol.setLetter("M");
        symbol.setSyllable("Ma");
        symbol.setWord("Macka");
        app.getSymbolDao().update(symbol);
        // saveSymbol writes the symbol's texts to the word list that the learning screen reads its
        // hints from.
        new CSVReader().saveSymbol(driver.top(), symbol);
        tap("Korisnik");
        assertEquals("macka m ma", hint(R.id.buttonTextWord) + " " + hint(R.id.buttonTextFirstLetter) + " "
                + hint(R.id.buttonTextFirstSyllable));
    }

    private Symbol symbol(String p_name)
    {
        // Expects at most one symbol of that name; with none it returns null.
        return app.getSymbolDao().queryBuilder().where(SymbolDao.Properties.Name.eq(p_name)).unique();
    }

    private Symbol insertUserSymbol(String p_sound) throws Exception
    {
        File png = new File(app.getFilesDir(), "moj.png");
        // A real bundled picture is copied, so the image path points to a file the learning screen
        // can decode into a drawable.
        Files.copy(app.getAssets().open("symbols/osjecaji/emocije/sretan.png"), png.toPath());
        Symbol symbol = new Symbol();
        symbol.setName("moj");
        symbol.setImage(png.getPath());
        symbol.setSound(p_sound);
        symbol.setSoundMale(p_sound);
        // The current user gallery is the one the "Korisnik" button opens.
        symbol.setGalleryId(app.getUserGalleryId());
        symbol.setEnabled(true);
        app.getSymbolDao().insert(symbol);
        return symbol;
    }

    private void tap(String p_label)
    {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, and the
        // first match is clicked; with no match get(0) throws.
        driver.top().getWindow().getDecorView().findViewsWithText(found, p_label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        driver.settle();
    }

    private void click(int p_id)
    {
        driver.top().findViewById(p_id).performClick();
        driver.settle();
    }

    private void back()
    {
        // Finishing the top activity and settling stands in for the back key.
        driver.top().finish();
        driver.settle();
    }

    private String text(int p_id)
    {
        return ((TextView) driver.top().findViewById(p_id)).getText().toString();
    }

    private String hint(int p_button)
    {
        click(p_button);
        return text(R.id.textViewWordHint);
    }

    private String played()
    {
        // The comparisons with asset() expect sourceOf to give the form FileDescriptor@offset, so
        // two sounds match when they start at the same offset.
        return TestApplication.sourceOf(shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    private String asset(String p_path) throws Exception
    {
        // An asset is identified by where its bytes start inside the packaged assets.
        return "java.io.FileDescriptor@" + app.getAssets().openFd(p_path).getStartOffset();
    }

}
