package net.dorlavan.komunikatorSenior.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dorlavan.komunikatorSenior.Gallery;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourcesStrings;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.components.Activity;
import net.dorlavan.komunikatorSenior.util.CSVReader;
import net.dorlavan.komunikatorSenior.util.MediaUtils;
import net.dorlavan.komunikatorSenior.util.NameComparator;

/**
 * Learning one category: shows the enabled symbols of the gallery named by the "category" extra
 * one at a time, and plays or shows the word, its first letter and its first syllable.
 */
public class NewActivity extends Activity implements View.OnClickListener
{
    /**
     * Sound types handed to MediaUtils: the word, its first letter, its first syllable.
     */
    private static final int SOUND_WORD = 0;
    private static final int SOUND_LETTER = 1;
    private static final int SOUND_SYLLABLE = 2;

    private static final int[] BUTTON_IDS = { R.id.buttonNext, R.id.buttonPrevious,
            R.id.buttonSoundWord, R.id.buttonSoundFirstLetter, R.id.buttonSoundFirstSyllable,
            R.id.buttonTextWord, R.id.buttonTextFirstLetter, R.id.buttonTextFirstSyllable };

    private List<Symbol> m_symbols = new ArrayList<Symbol>();
    private int m_current = 0;

    private ImageView m_image;
    private TextView m_counter;
    private TextView m_wordHint;

    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_new);

        m_image = (ImageView) findViewById(R.id.image);
        m_counter = (TextView) findViewById(R.id.textViewCounter);
        m_wordHint = (TextView) findViewById(R.id.textViewWordHint);
        for (int id : BUTTON_IDS)
        {
            findViewById(id).setOnClickListener(this);
        }

        String category = getIntent().getStringExtra("category");
        ((TextView) findViewById(R.id.textTitle)).setText(category);

        // An unknown gallery leaves the list empty, and then no symbol is shown.
        Gallery gallery = getApp().getGalleryDao().queryBuilder().where(GalleryDao.Properties.Name.eq(category)).unique();
        if (gallery != null)
        {
            for (Symbol s : gallery.getSymbolList())
            {
                if (s.getEnabled())
                {
                    m_symbols.add(s);
                }
            }
            Collections.sort(m_symbols, new NameComparator());
        }

        showSymbol();
    }

    @Override
    public void onClick(View p_view)
    {
        // With no symbols every button does nothing.
        if (m_symbols.isEmpty())
        {
            return;
        }

        final int count = m_symbols.size();
        switch (p_view.getId())
        {
            case R.id.buttonNext:
                m_current = (m_current + 1) % count;
                showSymbol();
                break;
            case R.id.buttonPrevious:
                m_current = (m_current + count - 1) % count;
                showSymbol();
                break;
            case R.id.buttonSoundWord:
                playSound(SOUND_WORD);
                break;
            case R.id.buttonSoundFirstLetter:
                playSound(SOUND_LETTER);
                break;
            case R.id.buttonSoundFirstSyllable:
                playSound(SOUND_SYLLABLE);
                break;
            case R.id.buttonTextWord:
            case R.id.buttonTextFirstLetter:
            case R.id.buttonTextFirstSyllable:
                showText(p_view.getId());
                break;
        }
    }

    /**
     * Shows the current symbol's picture and "n/total", and clears the previous symbol's text.
     */
    private void showSymbol()
    {
        if (m_symbols.isEmpty())
        {
            return;
        }

        Symbol symbol = m_symbols.get(m_current);
        m_image.setImageBitmap(getResourceLoader().decodeImage(symbol));
        m_counter.setText((m_current + 1) + "/" + m_symbols.size());
        m_wordHint.setText("");
    }

    /**
     * Plays the word, letter or syllable in the voice the sound_gender preference picks. Without
     * such a sound, or when it cannot be loaded, the default sound plays.
     */
    private void playSound(int p_type)
    {
        Symbol symbol = m_symbols.get(m_current);
        boolean female = getPreferences().getBoolean(getString(R.string.sound_gender), true);

        MediaPlayer player = null;
        if ((female && symbol.getSound() != null) || (!female && symbol.getSoundMale() != null))
        {
            player = MediaUtils.createAutoreleaseMediaPlayer(getResourceLoader(), symbol, female, null, p_type);
        }

        if (player == null)
        {
            getApp().playDefaultSound();
        }
        else
        {
            player.start();
        }
    }

    /**
     * Shows the word, first letter or first syllable from words.csv and words.txt. A later line
     * for the same name (words.txt after an edit) wins.
     */
    private void showText(int p_buttonId)
    {
        String name = m_symbols.get(m_current).getName();
        for (ResourcesStrings strings : new CSVReader().readFile(this))
        {
            if (strings.getName().equalsIgnoreCase(name))
            {
                switch (p_buttonId)
                {
                    case R.id.buttonTextWord:
                        m_wordHint.setText(strings.getFullString());
                        break;
                    case R.id.buttonTextFirstLetter:
                        m_wordHint.setText(strings.getLetter());
                        break;
                    case R.id.buttonTextFirstSyllable:
                        m_wordHint.setText(strings.getSyllable());
                        break;
                }
            }
        }
    }
}
