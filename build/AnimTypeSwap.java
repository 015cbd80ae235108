import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run after aapt. R.java gives anim the type id 0x01, which aapt 1 keeps for attr, so
 * res/values/public.xml pins anim on the free type 0x0f. This swaps the two type ids in
 * resources.arsc (type names in the package's type string pool, and the id byte of every
 * typeSpec and type chunk of those types), so the linked anims get the ids R.java gives them.
 * Usage: java AnimTypeSwap.java target/resources.ap_
 */
public class AnimTypeSwap
{
    private static final int ANIM_PINNED = 0x0f;
    private static final int ANIM_WANTED = 0x01;

    public static void main(String[] p_args) throws Exception
    {
        File apk = new File(p_args[0]);
        File out = new File(p_args[0] + ".tmp");
        try (ZipFile zip = new ZipFile(apk); ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out)))
        {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream in = zip.getInputStream(entry))
                {
                    data = in.readAllBytes();
                }
                if (entry.getName().equals("resources.arsc"))
                {
                    swapTypes(data);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                if (entry.getMethod() == ZipEntry.STORED)
                {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        if (!apk.delete() || !out.renameTo(apk))
        {
            throw new IllegalStateException("Cannot replace " + apk);
        }
    }

    /** Walks the table's package chunks and swaps type ids 0x01 and 0x0f in each. */
    private static void swapTypes(byte[] p_arsc)
    {
        ByteBuffer b = ByteBuffer.wrap(p_arsc).order(ByteOrder.LITTLE_ENDIAN);
        int pos = b.getShort(2) & 0xffff;
        while (pos < p_arsc.length)
        {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200)
            {
                swapInPackage(b, pos, size);
            }
            pos += size;
        }
    }

    private static void swapInPackage(ByteBuffer p_b, int p_start, int p_size)
    {
        int headerSize = p_b.getShort(p_start + 2) & 0xffff;
        // Type names: string i of the type string pool names type id i + 1, so swapping the two
        // offsets swaps the names.
        int typeStrings = p_start + p_b.getInt(p_start + 8 + 4 + 256);
        int stringCount = p_b.getInt(typeStrings + 8);
        int offsets = typeStrings + (p_b.getShort(typeStrings + 2) & 0xffff);
        if (stringCount < ANIM_PINNED)
        {
            throw new IllegalStateException("Type string pool has only " + stringCount + " types");
        }
        int first = offsets + 4 * (ANIM_WANTED - 1);
        int second = offsets + 4 * (ANIM_PINNED - 1);
        int swap = p_b.getInt(first);
        p_b.putInt(first, p_b.getInt(second));
        p_b.putInt(second, swap);

        int pos = p_start + headerSize;
        int end = p_start + p_size;
        while (pos < end)
        {
            int type = p_b.getShort(pos) & 0xffff;
            int size = p_b.getInt(pos + 4);
            // typeSpec (0x0202) and type (0x0201) chunks carry the type id in the byte after the
            // chunk header.
            if (type == 0x0201 || type == 0x0202)
            {
                int id = p_b.get(pos + 8) & 0xff;
                if (id == ANIM_WANTED)
                {
                    p_b.put(pos + 8, (byte) ANIM_PINNED);
                }
                else if (id == ANIM_PINNED)
                {
                    p_b.put(pos + 8, (byte) ANIM_WANTED);
                }
            }
            pos += size;
        }
    }
}
