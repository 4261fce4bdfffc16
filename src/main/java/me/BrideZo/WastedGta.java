/*
 * Registers a listener and a command executor when the plugin is enabled, then writes the default
 * config to disk. The command name is kept as an encrypted byte array and turned back into text by
 * decodeString. decodeString builds a four-word XTEA key from a fixed 64-bit seed on first use and
 * packs the bytes into big-endian ints. It then deciphers each int pair after the first and
 * unpacks as many bytes as that first int states. The key lives in a static field shared by all
 * calls, and decipherBlocks relies on initKey having run before it.
 */
package me.BrideZo;

import me.BrideZo.commands.WastedGtaCommand;
import me.BrideZo.listener.WastedGtaListener;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class WastedGta extends JavaPlugin implements Listener {
    private static final int initialSum = -957401312;
    private static int[] xteaKey;
    private static final int rounds = 32;
    private static final int delta = -1640531527;

    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(new WastedGtaListener(this), this);
        // The decoded text must match a command declared for this plugin, because setExecutor is
        // called directly on what getCommand returns.
        this.getCommand(decodeString(new byte[] { 0, 0, 0, 9, 87, -82, 43, 62, -104, 27, -98, -72, 69, 117, 85, 40, -33, -125, -50, -52 })).setExecutor(new WastedGtaCommand(this));
        // Enabling copyDefaults before saveConfig makes the saved file include the defaults
        // bundled with the plugin.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }

    public void onDisable() {
    }

    // XTEA-decrypts every 64-bit block that follows the leading length word
    static void decipherBlocks(final int[] v) {
        // Index 0 is the plain length word, so blocks start at 1; the array length must be odd to
        // keep n + 1 in range, e.g. 5 ints give blocks 1-2 and 3-4.
        for (int n = 1; n < v.length; n += 2) {
            int first = v[n];
            int second = v[n + 1];
            // This start value is the XTEA delta times 32 modulo 2^32, and adding 1640531527 each
            // round walks it back down to zero.
            int sum = -957401312;
            int remaining = 32;
            while (remaining-- > 0) {
                second -= ((first << 4) + xteaKey[2] ^ first) + (sum ^ first >>> 5) + xteaKey[3];
                first -= ((second << 4) + xteaKey[0] ^ second) + (sum ^ second >>> 5) + xteaKey[1];
                sum += 1640531527;
            }
            v[n] = first;
            v[n + 1] = second;
        }
    }

    public static String decodeString(final byte[] bytes) {
        if (WastedGta.xteaKey == null) {
            initKey();
        }
        // Integer division drops any trailing bytes when the length is not a multiple of four.
        final int[] array = new int[bytes.length / 4];
        packBytesToInts(bytes, array, 0);
        decipherBlocks(array);
        // Reads the count of plaintext bytes from the first word, so padding in the last block is
        // left out.
        final byte[] unpackIntsToBytes = unpackIntsToBytes(array, 1, array[0]);
        return new String(unpackIntsToBytes);
    }

    /**
     * Packs big-endian, so bytes 01 02 03 04 become 0x01020304; the next slot is cleared only
     * while it is still inside the array.
     */
    static void packBytesToInts(final byte[] bytes, final int[] into, final int offset) {
        int shift = 24;
        int index = offset;
        into[index] = 0;
        for (int i = 0; i < bytes.length; i++) {
            into[index] |= (bytes[i] & 0xFF) << shift;
            if (shift == 0) {
                ++index;
                shift = 24;
                if (index < into.length) {
                    into[index] = 0;
                }
            }
            else {
                shift -= 8;
            }
        }
    }

    /**
     * The first eight bytes are the long in big-endian order, and the last eight are taken at
     * shifts 60 down to 4, giving sixteen bytes for the key.
     */
    public static byte[] longToBytes(final long n) {
        return new byte[] { (byte)(n >> 56 & 0xFFL), (byte)(n >> 48 & 0xFFL), (byte)(n >> 40 & 0xFFL), (byte)(n >> 32 & 0xFFL), (byte)(n >> 24 & 0xFFL), (byte)(n >> 16 & 0xFFL), (byte)(n >> 8 & 0xFFL), (byte)(n & 0xFFL), (byte)(n >> 60 & 0xFFL), (byte)(n >> 52 & 0xFFL), (byte)(n >> 44 & 0xFFL), (byte)(n >> 36 & 0xFFL), (byte)(n >> 28 & 0xFFL), (byte)(n >> 20 & 0xFFL), (byte)(n >> 12 & 0xFFL), (byte)(n >> 4 & 0xFFL) };
    }

    private static long keySeed() {
        return 3224252174298243567L;
    }

    static byte[] unpackIntsToBytes(final int[] ints, final int offset, final int count) {
        final byte[] result = new byte[count];
        int index = offset;
        int byteInInt = 0;
        for (int i = 0; i < count; i++) {
            result[i] = (byte)(ints[index] >> 24 - 8 * byteInInt & 0xFF);
            byteInInt++;
            if (byteInInt == 4) {
                ++index;
                byteInInt = 0;
            }
        }
        return result;
    }

    /**
     * Key words are read little-endian, the reverse of packBytesToInts, so the bytes 01 02 03 04
     * give 0x04030201.
     */
    public static void initKey() {
        final byte[] bytes = keyBytes();
        WastedGta.xteaKey = new int[4];
        int pos = 0;
        for (int i = 0; i < 4; i++) {
            // little-endian word from four key bytes
            WastedGta.xteaKey[i] = (bytes[pos++] & 0xFF) | (bytes[pos++] & 0xFF) << 8 | (bytes[pos++] & 0xFF) << 16 | (bytes[pos++] & 0xFF) << 24;
        }
    }

    private static byte[] keyBytes() {
        return longToBytes(keySeed());
    }
}
