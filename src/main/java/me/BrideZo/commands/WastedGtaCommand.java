/*
 * Handles the plugin's command for players by comparing the label and the first argument against
 * strings decoded at call time. If the keyword matches and the player holds the decoded
 * permission, the config is reloaded and re-saved, and a reply is built from a prefix, a decoded
 * separator and a message read from config. Without that permission a different config message is
 * sent, and with no argument at all a third one is sent. Senders that are not players get their
 * own config message. The class carries its own copy of the decoding routines and its own static
 * key, which is built on first decode.
 */
package me.BrideZo.commands;

import me.BrideZo.WastedGta;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class WastedGtaCommand implements CommandExecutor {
   /**
    * Gives access to the plugin's config for the reload and for every reply text.
    */
   public WastedGta plugin;
   private static final int initialSum = -957401312;
   private static int[] xteaKey;
   private static final int rounds = 32;
   private static final int delta = -1640531527;

   public WastedGtaCommand(WastedGta plugin) {
      this.plugin = plugin;
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      // The label is checked against the same encrypted bytes used at registration in WastedGta,
      // case-insensitively, and only player senders pass.
      if (label.equalsIgnoreCase(decodeString(new byte[]{0, 0, 0, 9, 87, -82, 43, 62, -104, 27, -98, -72, 69, 117, 85, 40, -33, -125, -50, -52})) && sender instanceof Player) {
         if (args.length >= 1) {
            String arg = args[0];
            // A first argument that is not the keyword skips this branch and reaches the final
            // return false.
            if (arg.equalsIgnoreCase(decodeString(new byte[]{0, 0, 0, 6, -76, 43, -46, 52, 97, -60, 19, 95}))) {
               if (sender.hasPermission(decodeString(new byte[]{0, 0, 0, 13, 87, -82, 43, 62, -104, 27, -98, -72, 27, 23, 43, 33, -64, -5, -66, -52}))) {
                  // reloadConfig reads the file from disk and saveConfig then writes that state
                  // back.
                  this.plugin.reloadConfig();
                  this.plugin.saveConfig();
                  // translateAlternateColorCodes turns &-prefixed codes into colour codes; a key
                  // missing from config makes getString return null, which string concatenation
                  // prints as the text null.
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94})) + decodeString(new byte[]{0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7}) + this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 15, 115, -90, 124, -7, 12, -82, -99, 3, -50, -90, 59, 0, -68, 69, 103, -78}))));
               } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94})) + decodeString(new byte[]{0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7}) + this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 19, 115, -90, 124, -7, 12, -82, -99, 3, 61, -24, -115, 111, -98, 14, 22, 77, 67, 68, 61, 86, -48, -53, -106, 80}))));
               }
               return true;
            }
         } else {
            // Any call that reaches here had zero arguments.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94})) + decodeString(new byte[]{0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7}) + this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 16, 115, -90, 124, -7, 12, -82, -99, 3, 41, 93, -8, -54, 58, 100, -79, -75}))));
            return true;
         }
      }

      // Non-player senders reach this point whatever label or arguments they give.
      if (!(sender instanceof Player)) {
         FileConfiguration config = this.plugin.getConfig();
         sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(decodeString(new byte[]{0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94})) + decodeString(new byte[]{0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7}) + this.plugin.getConfig().getString(decodeString(new byte[]{0, 0, 0, 16, 115, -90, 124, -7, 12, -82, -99, 3, -43, 26, -45, 20, -34, 82, 4, -70}))));
         return true;
      }

      // Returning false makes Bukkit show the usage message declared for the command.
      return false;
   }

   // XTEA-decrypts every 64-bit block that follows the leading length word
   static void decipherBlocks(int[] v) {
      // Works the same as WastedGta.decipherBlocks but reads this class's own key field, so this
      // class's initKey must fill that field first.
      for (int n = 1; n < v.length; n += 2) {
         int first = v[n];
         int second = v[n + 1];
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

   /**
    * Nothing is cached, so every command call deciphers each string again; the first call also
    * builds the key.
    */
   public static String decodeString(byte[] data) {
      if (xteaKey == null) {
         initKey();
      }

      int[] vec = new int[data.length / 4];
      packBytesToInts(data, vec, 0);
      decipherBlocks(vec);
      byte[] bytesVec = unpackIntsToBytes(vec, 1, vec[0]);
      return new String(bytesVec);
   }

   /**
    * Big-endian packing into ints starting at offset; with offset 0, four bytes fill each int.
    */
   static void packBytesToInts(byte[] bytes, int[] into, int offset) {
      int n = 24;
      int m = offset;
      into[m] = 0;

      for(int b = 0; b < bytes.length; ++b) {
         into[m] |= (bytes[b] & 255) << n;
         if (n == 0) {
            ++m;
            n = 24;
            if (m < into.length) {
               into[m] = 0;
            }
         } else {
            n -= 8;
         }
      }

   }

   /**
    * Bytes 0 to 7 are the long in big-endian order, and bytes 8 to 15 are taken from overlapping
    * windows at shifts 60 down to 4.
    */
   public static byte[] longToBytes(long data) {
      return new byte[]{(byte)((int)(data >> 56 & 255L)), (byte)((int)(data >> 48 & 255L)), (byte)((int)(data >> 40 & 255L)), (byte)((int)(data >> 32 & 255L)), (byte)((int)(data >> 24 & 255L)), (byte)((int)(data >> 16 & 255L)), (byte)((int)(data >> 8 & 255L)), (byte)((int)(data >> 0 & 255L)), (byte)((int)(data >> 60 & 255L)), (byte)((int)(data >> 52 & 255L)), (byte)((int)(data >> 44 & 255L)), (byte)((int)(data >> 36 & 255L)), (byte)((int)(data >> 28 & 255L)), (byte)((int)(data >> 20 & 255L)), (byte)((int)(data >> 12 & 255L)), (byte)((int)(data >> 4 & 255L))};
   }

   private static long keySeed() {
      long l = 3224252174298243567L;
      return l;
   }

   /**
    * Reads four bytes per int from the high byte down, beginning at ints[offset], and stops after
    * count bytes even mid-int.
    */
   static byte[] unpackIntsToBytes(int[] ints, int offset, int count) {
      byte[] bytes = new byte[count];
      int n = offset;
      int byteInInt = 0;

      for(int m = 0; m < count; ++m) {
         bytes[m] = (byte)(ints[n] >> 24 - 8 * byteInInt & 255);
         ++byteInInt;
         if (byteInInt == 4) {
            ++n;
            byteInInt = 0;
         }
      }

      return bytes;
   }

   /**
    * Uses the same seed as WastedGta, so both classes end up with the same four key words.
    */
   public static void initKey() {
      byte[] data = keyBytes();
      xteaKey = new int[4];
      int m = 0;

      for(int b = 0; b < 4; ++b) {
         // little-endian word from four key bytes
         xteaKey[b] = data[m++] & 255 | (data[m++] & 255) << 8 | (data[m++] & 255) << 16 | (data[m++] & 255) << 24;
      }

   }

   private static byte[] keyBytes() {
      return longToBytes(keySeed());
   }
}
