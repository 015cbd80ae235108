package net.dorlavan.komunikatorSenior;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ResourceLoader
{
    public final static String ASSET_DIR = "symbols";
    public final static String SOUND_DIR = "sounds";
    public final static String SOUND_MALE_DIR = "sounds-male";
    /**
     * URL form of the asset root, which getSoundPath puts in place of ASSET_PREFIX.
     */
    public static final String ASSET_PROTOCOL = "file:///android_asset";
    public final static String SOUND_EXT = ".mp3";
    /**
     * Marks a stored reference as an asset path rather than a file path; every method that opens a
     * reference checks for this prefix.
     */
    public final static String ASSET_PREFIX = "asset:///";
    private AssetManager m_assetManager;
    public final static String DEFAULT_SOUND = "_default.mp3";

    public ResourceLoader(AssetManager p_assetManager)
    {
        m_assetManager = p_assetManager;
    }

    /**
     * Merges the category names of all given galleries in first-seen order without duplicates. For
     * example, galleries listing [a, b] and [b, c] give [a, b, c]. With no galleries it returns an
     * empty array, but if any listing throws, it returns null and drops the whole result.
     */
    public String[] getCategories(String... p_galleries)
    {
        String[] categories = null;

        try
        {
            ArrayList<String> result = new ArrayList<String>();

            for (String gallery : p_galleries)
            {
                String[] galleryCategories = m_assetManager.list(ASSET_DIR + File.separator + gallery);
                for (String category : galleryCategories)
                {
                    if (!result.contains(category))
                        result.add(category);
                }
            }

            categories = result.toArray(new String[0]);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return categories;
    }

    /**
     * Lists the gallery directories directly under ASSET_DIR, or returns null if listing fails.
     */
    public String[] getGalleries()
    {
        String[] galleries = null;

        try
        {
            galleries = m_assetManager.list(ASSET_DIR);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return galleries;
    }

    public String[] getImages(String p_gallery, String p_category)
    {
        String[] images = null;

        try
        {
            String path = ASSET_DIR + File.separator + p_gallery + File.separator + p_category;
            images = m_assetManager.list(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return images;
    }

    /**
     * Unlike the listing methods, a missing image throws a RuntimeException here instead of
     * returning null; the caller owns and must close the stream.
     */
    public InputStream getImageStream(String p_gallery, String p_category, String p_image)
    {
        String path = ASSET_DIR + File.separator + p_gallery + File.separator + p_category + File.separator + p_image;

        Log.d("KOM", "Opening " + path);
        try
        {
            return m_assetManager.open(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public InputStream getSymbolAssetStream(String p_path)
    {
        InputStream result;

        if (p_path.startsWith(ASSET_PREFIX))
        {
            try
            {
                result = m_assetManager.open(p_path.substring(ASSET_PREFIX.length()));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new RuntimeException();
            }
        }
        else
        {
            try
            {
                result = new FileInputStream(new File(p_path));
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    public InputStream getImageStream(Symbol p_symbol)
    {
        return getSymbolAssetStream(p_symbol.getImage());
    }

    /**
     * Decodes the symbol's picture from getImageStream and closes the stream.
     */
    public Bitmap decodeImage(Symbol p_symbol)
    {
        InputStream stream = getImageStream(p_symbol);
        Bitmap result = BitmapFactory.decodeStream(stream);
        try
        {
            // Null when the symbol's own picture file is gone.
            if (stream != null)
                stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /* Returns a descriptor for the symbol's asset sound, or null if the sound is not an asset */
    public AssetFileDescriptor getSoundDescriptor(Symbol p_symbol, boolean isFemale) throws IOException, FileNotFoundException{
        // Female selects getSound() and male selects getSoundMale(); a non-asset sound gives null,
        // so the caller has to play it by path.
        String sound = isFemale ? p_symbol.getSound() : p_symbol.getSoundMale();

        AssetFileDescriptor result;

        if (sound.startsWith(ASSET_PREFIX))
        {
            String path = sound.substring(ASSET_PREFIX.length());
            Log.d("KOM", "Returning fd from " + path);
            result = m_assetManager.openFd(path);
        }
        else
            result = null;

        return result;

    }

    /**
     * Same as the two-argument overload, but may swap in the letter or syllable variant of the
     * sound chosen by unit: the symbol's own one where it has both, else one named after the sound.
     */
    public AssetFileDescriptor getSoundDescriptor(Symbol p_symbol, boolean isFemale, int unit) throws IOException, FileNotFoundException{

        String sound = isFemale ? p_symbol.getSound() : p_symbol.getSoundMale();

        /* Without its own letter or syllable sound, derive the path from the full sound */
        if((p_symbol.getSoundLetter() == null) || (p_symbol.getSoundSyllable() == null))
        {
            sound = getPath(sound, unit);
        }
        else if (unit == 1)
        {
            sound = p_symbol.getSoundLetter();
        }
        else if (unit == 2)
        {
            sound = p_symbol.getSoundSyllable();
        }


        AssetFileDescriptor result;


        if (sound.startsWith(ASSET_PREFIX))
        {
            String path = sound.substring(ASSET_PREFIX.length());
            Log.d("KOM", "Returning fd from " + path);
            result = m_assetManager.openFd(path);
        }
        else
            result = null;

        return result;

    }
/*Metoda koja vraca od string name sa izmjenom u zeljenom dijelu rijeci, slovo na kraju ili slog*/
    public String getPath(String name ,int unit)
    {
        int dot = name.lastIndexOf('.');
        String path_name = name.substring(0,dot);
        String path_ext = name.substring(dot);
        String unit_name = "";
        if(unit == 1)
        {
            unit_name = "_letter";
        }
        else if (unit == 2)
        {
            unit_name = "_syllable";
        }
        return path_name + unit_name + path_ext;
    }

    public String getSoundPath(Symbol p_symbol, boolean isFemale, int unit)
    {
        String s = isFemale ? p_symbol.getSound() : p_symbol.getSoundMale();

        if(s != null)
            if (s.startsWith(ASSET_PREFIX))
                s = ASSET_PROTOCOL + File.separator + s.substring(ASSET_PREFIX.length());
        return s;
    }

    /**
     * Always uses the female sound reference, through the same asset-or-file rule as images.
     */
    public InputStream getSoundStream(Symbol p_symbol)
    {
        return getSymbolAssetStream(p_symbol.getSound());
    }

    /**
     * Builds the reference format that getSymbolAssetStream accepts, without checking that the
     * image exists.
     */
    public String getImageAssetPath(String p_gallery, String p_category, String p_image)
    {
        String path = ASSET_DIR + File.separator + p_gallery + File.separator + p_category + File.separator + p_image;
        return ASSET_PREFIX + path;
    }

    public String getSoundAssetPath(String p_symbolCleanName, boolean isFemale)
    {
        String result;
        String path = (isFemale ? SOUND_DIR : SOUND_MALE_DIR) + File.separator + p_symbolCleanName + SOUND_EXT;

        try
        {
            m_assetManager.open(path).close();
            result = ASSET_PREFIX + path;
        }
        catch (IOException e)
        {
            result = null;
        }

        return result;
    }
}
