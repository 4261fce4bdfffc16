/*
 * Same title delivery as the other server-version class, compiled against this version's internal
 * packet and player types. Text is wrapped between two decrypted fragments, parsed as a chat
 * component and sent as a title or subtitle packet. Each of those sends is followed by a packet
 * setting fade-in, stay and fade-out. The fragments are encrypted byte arrays recovered on every
 * call by decryptString. decryptString uses a static key built from a fixed long on first use,
 * decrypts TEA-style 64-bit blocks after a length word and keeps only that many bytes.
 */
package me.BrideZo.title;

import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_11_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_11_R1.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title_R_1_11_1
{

	// ++++   Strings   ++++

	private final static byte[] componentPrefix = {0, 0, 0, 10, -53, -5, -115, 48, -14, -99, -46, -6, -62, -55, 66, -103, -90, 37, 84, -18};
	/**
	 * Header 0,0,0,2: two plaintext bytes, taken from the one encrypted block that follows.
	 */
	private final static byte[] componentSuffix = {0, 0, 0, 2, 106, -5, 44, -70, 90, 75, -95, 83};

	// ++++   Titles   ++++

	public static void Title(Player player, String title, int time) {
		// Both fragments are decrypted anew on each call, then joined around the title and parsed
		// as JSON chat text.
		IChatBaseComponent barTitle = ChatSerializer.a(decryptString(componentPrefix) + title + decryptString(componentSuffix));
		PacketPlayOutTitle packet = new PacketPlayOutTitle(EnumTitleAction.TITLE, barTitle);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
		// Sending timing after the text means each of Title and SubTitle resets it to the same
		// values.
		sendSeconds(player, time);
	}


	public static void SubTitle(Player player, String subtitle, int time) {
		IChatBaseComponent barSubtitle = ChatSerializer.a(decryptString(componentPrefix) + subtitle + decryptString(componentSuffix));
		PacketPlayOutTitle packet = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, barSubtitle);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
		sendSeconds(player, time);
	}

	private static void sendSeconds(Player player, int time){
		// Twenty ticks of fade-in and fade-out surround time ticks of display; no text is sent.
		PacketPlayOutTitle packetTimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, null, 20, time, 20);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetTimes);
	}

	// +++++   String decryption (TEA-style block cipher)   +++++

	private static final int delta = 0x9e3779b9;
	private static final int rounds = 32;
	private static int[] xteaKey;
	/**
	 * Equals 32 times delta modulo 2^32, the sum reached at the end of encryption.
	 */
	private final static int  initialSum = 0xc6ef3720;

	static void decipherBlocks(int[] v) {
		int n = v.length;
		// Blocks begin after the length word at index 0, two ints per block.
		for (int i = 1; i < n; i += 2) {
			int v0 = v[i], v1 = v[i + 1], sum = initialSum, j = rounds;
			while (j-- > 0) {
				v1 -= (((v0 << 4) + xteaKey[2]) ^ v0) + (sum ^ (v0 >>> 5)) + xteaKey[3];
				v0 -= (((v1 << 4) + xteaKey[0]) ^ v1) + (sum ^ (v1 >>> 5)) + xteaKey[1];
				sum -= delta;
			}
			v[i] = v0;
			v[i + 1] = v1;
		}
	}

	/**
	 * The key is built lazily on the first call and shared afterwards.
	 */
	public static String decryptString(byte[] blocks) {
		if (xteaKey == null) {
			initKey();
		}
		// blocks.length / 4 ints: one length header plus an even number for whole blocks.
		int[] v = new int[blocks.length / 4];
		packBytesToInts(blocks, v, 0);
		decipherBlocks(v);
		// v[0] bytes are kept, dropping block padding; the default charset decodes them.
		String s = new String(unpackIntsToBytes(v, 1, v[0]));
		return s;
	}


	static void packBytesToInts(byte[] b, int[] v, int offset) {
		int i, j, m;
		for (i = 0, j = offset, m = 0, v[j] = 0; i < b.length; i++) {
			// Big-endian: the first byte of each four goes to bits 24 to 31.
			v[j] |= (b[i] & 0xff) << (24 - 8 * m);
			if (m == 3) {
				// Zeroes the next int only while it is still inside the array.
				if (++j < v.length)
					v[j] = 0;
				m = 0;
			} else
				m++;
		}
	}


	/**
	 * Sixteen bytes: eight plain big-endian, then eight at half-byte offsets.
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
			// Little-endian assembly into four 32-bit key words.
			xteaKey[i] = (k[j++] & 0xff) | ((k[j++] & 0xff) << 8) | ((k[j++] & 0xff) << 16) | ((k[j++] & 0xff) << 24);
		}
	}

	private static byte[] getKeyBytes() {
		return longToBytes(getKeyData());
	}

}
