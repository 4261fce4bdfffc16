/*
 * Reacts to player deaths: if a configuration flag is true, it schedules a task on the main thread
 * three ticks later. That task sends the dead player a title and a subtitle built from the Title,
 * SubTitle and SecondsDisplay settings, then forces a respawn. The flag's key is held as an
 * encrypted byte array and recovered by decryptString. decryptString builds a shared static key
 * from a fixed long on first use, packs the bytes into ints, runs TEA-style decryption on each
 * 64-bit block and keeps as many bytes as the leading length word says.
 */
package me.BrideZo.listener;

import me.BrideZo.WastedGta;
import me.BrideZo.title.WastedGtaTitle;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class WastedGtaListener implements Listener {

	/**
	 * Supplies the configuration and the scheduler for every death event.
	 */
	public WastedGta plugin;

	public WastedGtaListener(WastedGta plugin){
		this.plugin = plugin;
	}

	// +++++   Strings   +++++

	private final static byte[] togglePath = {0, 0, 0, 9, 87, -82, 43, 62, -104, 27, -98, -72, 69, 117, 85, 40, -33, -125, -50, -52};

	// +++++   EventHandler   +++++

	@EventHandler
	public void WastedGta(PlayerDeathEvent event) {
		FileConfiguration config = plugin.getConfig();
		// The key is decrypted again on each death, and a missing key reads as false, so nothing
		// is sent unless the setting is present and true.
		if (config.getBoolean(decryptString(togglePath))) {
			// The three-tick delay lets the death event finish before the title is shown and the
			// respawn is forced.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {					
					WastedGtaTitle.Title(event.getEntity(),
							ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Title")),
							plugin.getConfig().getInt("SecondsDisplay"));
					WastedGtaTitle.SubTitle(event.getEntity(),
							ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("SubTitle")),
							plugin.getConfig().getInt("SecondsDisplay"));
					// The respawn comes last, after both title calls have been made for this
					// player.
					event.getEntity().spigot().respawn();
				}
			}, 3);
		}
	}

	// +++++   String decryption (TEA-style block cipher)   +++++

	private static final int delta = 0x9e3779b9;
	/**
	 * initialSum equals rounds times delta cut to 32 bits, so subtracting delta once per round
	 * walks the sum back down to zero.
	 */
	private static final int rounds = 32;
	/**
	 * Stays null until the first decryptString call, then is shared by all later calls.
	 */
	private static int[] xteaKey;
	private final static int  initialSum = 0xc6ef3720;

	static void decipherBlocks(int[] v) {
		int n = v.length;
		// Index 0 holds the plaintext length, so blocks start at 1 and take two ints at a time;
		// v.length must be odd for v[i + 1] to exist.
		for (int i = 1; i < n; i += 2) {
			int v0 = v[i], v1 = v[i + 1], sum = initialSum, j = rounds;
			while (j-- > 0) {
				// Within each round v1 is undone before v0, and each line uses the other half's
				// current value.
				v1 -= (((v0 << 4) + xteaKey[2]) ^ v0) + (sum ^ (v0 >>> 5)) + xteaKey[3];
				v0 -= (((v1 << 4) + xteaKey[0]) ^ v1) + (sum ^ (v1 >>> 5)) + xteaKey[1];
				sum -= delta;
			}
			v[i] = v0;
			v[i + 1] = v1;
		}
	}

	public static String decryptString(byte[] blocks) {
		if (xteaKey == null) {
			initKey();
		}
		// Example: togglePath has 20 bytes, giving 5 ints: v[0] = 9 from the header 0,0,0,9, and
		// v[1..4] as two 64-bit blocks.
		int[] v = new int[blocks.length / 4];
		packBytesToInts(blocks, v, 0);
		decipherBlocks(v);
		// Only v[0] bytes are kept from the decrypted blocks, so padding is dropped; the bytes
		// become text in the platform default charset.
		String s = new String(unpackIntsToBytes(v, 1, v[0]));
		return s;
	}


	static void packBytesToInts(byte[] b, int[] v, int offset) {
		int i, j, m;
		// Packs big-endian: byte m of each group of four lands at bits 24 - 8m, so 0,0,0,9 gives
		// 9.
		for (i = 0, j = offset, m = 0, v[j] = 0; i < b.length; i++) {
			v[j] |= (b[i] & 0xff) << (24 - 8 * m);
			if (m == 3) {
				// Zeroes the next int before ORing into it, but stops once the last int is full.
				if (++j < v.length)
					v[j] = 0;
				m = 0;
			} else
				m++;
		}
	}


	/**
	 * The first eight bytes are x in big-endian order; the last eight use shifts four bits later,
	 * so each one straddles two neighbouring bytes.
	 */
	public static byte[] longToBytes(long x) {
		return new byte[] {
				(byte) ((x >> 0x38) & 0xff),
				(byte) ((x >> 0x30) & 0xff),
				(byte) ((x >> 0x28) & 0xff),
				(byte) ((x >> 0x20) & 0xff),
				(byte) ((x >> 0x18) & 0xff),
				(byte) ((x >> 0x10) & 0xff),
				(byte) ((x >> 0x08) & 0xff),
				(byte) ((x >> 0x00) & 0xff),

				(byte) ((x >> 0x3c) & 0xff),
				(byte) ((x >> 0x34) & 0xff),
				(byte) ((x >> 0x2c) & 0xff),
				(byte) ((x >> 0x24) & 0xff),
				(byte) ((x >> 0x1c) & 0xff),
				(byte) ((x >> 0x14) & 0xff),
				(byte) ((x >> 0x0c) & 0xff),
				(byte) ((x >> 0x04) & 0xff)
		};
	}

	private static long getKeyData() {
		return 3224252174298243567L;
	}

	/**
	 * Reverses packBytesToInts, starting at int offset and stopping after length bytes even
	 * mid-int.
	 */
	static byte[] unpackIntsToBytes(int[] v, int offset, int length) {
		byte[] b = new byte[length];
		for (int i = offset, j = 0, m = 0; j < length; j++) {
			b[j] = (byte) ((v[i] >> (24 - 8 * m)) & 0xff);
			if (++m == 4) {
				i++;
				m = 0;
			}
		}
		return b;
	}

	public static void initKey() {
		byte[] k = getKeyBytes();
		xteaKey = new int[4];
		for (int i = 0, j = 0; i < 4; i++) {
			// Reads little-endian, unlike the packing: k[j] is the lowest byte, and the 16 bytes
			// from longToBytes fill the four key words.
			xteaKey[i] = (k[j++] & 0xff) | ((k[j++] & 0xff) << 8) | ((k[j++] & 0xff) << 16) | ((k[j++] & 0xff) << 24);
		}
	}

	private static byte[] getKeyBytes() {
		return longToBytes(getKeyData());
	}

}
