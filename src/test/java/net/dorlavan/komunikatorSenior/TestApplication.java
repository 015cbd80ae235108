package net.dorlavan.komunikatorSenior;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric creates this instead of Application in tests. It stands in for the device's media
 * service: a data source that names an existing file, asset descriptor or raw resource plays (a
 * file a second a byte, the others a second); any other fails with an IOException, as
 * setDataSource does on a device.
 */
public class TestApplication extends Application
{
    @Override
    public void onCreate()
    {
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
        // An asset sound's source reads "java.io.FileDescriptor@<offset>": the offset tells the asset.
        DataSource.setFileDescriptorTransform((p_fd, p_offset) -> "java.io.FileDescriptor@" + p_offset);
        super.onCreate();
    }

    private ShadowMediaPlayer.MediaInfo mediaInfo(DataSource p_source)
    {
        String source = sourceOf(p_source);
        boolean exists;
        if (source.startsWith("android.resource://"))
        {
            exists = getResources().getResourceName(Integer.parseInt(Uri.parse(source).getLastPathSegment())) != null;
        }
        else if (source.startsWith("/"))
        {
            exists = new File(source).isFile();
        }
        else
        {
            // A file descriptor opened by the app, which exists by being open.
            exists = source.startsWith("java.io.FileDescriptor");
        }
        if (!exists)
        {
            TestApplication.<RuntimeException>sneakyThrow(new FileNotFoundException(source));
        }
        // A recorded file plays a second for each byte it holds; anything else plays a second.
        return new ShadowMediaPlayer.MediaInfo(1000 * (int) (source.startsWith("/") ? Math.max(1, new File(source).length()) : 1), 0);
    }

    static String sourceOf(DataSource p_source)
    {
        return (String) field(DataSource.class, "dataSource", p_source);
    }

    /** The app's default sound player, which it keeps to itself. */
    MediaPlayer defaultSoundPlayer()
    {
        return (MediaPlayer) field(Application.class, "m_defaultSoundPlayer", this);
    }

    private static Object field(Class<?> p_class, String p_name, Object p_object)
    {
        try
        {
            Field field = p_class.getDeclaredField(p_name);
            field.setAccessible(true);
            return field.get(p_object);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable p_throwable) throws T
    {
        throw (T) p_throwable;
    }
}
