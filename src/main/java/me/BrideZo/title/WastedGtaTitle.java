package me.BrideZo.title;

import org.bukkit.entity.Player;

/**
 * Hands titles to the Title_R class of the running server's version, which the package of the
 * player's CraftBukkit class names (org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer). Only that
 * version's class is loaded, since the other version's internals are absent.
 */
public class WastedGtaTitle
{

	// ++++   Titles   ++++

	public static void Title(Player player, String title, int time) {
		String version = serverVersion(player);
		if (version.equals("v1_10_R1")) {
			Title_R_1_10_1.Title(player, title, time);
		} else if (version.equals("v1_11_R1")) {
			Title_R_1_11_1.Title(player, title, time);
		}
	}

	public static void SubTitle(Player player, String subtitle, int time) {
		String version = serverVersion(player);
		if (version.equals("v1_10_R1")) {
			Title_R_1_10_1.SubTitle(player, subtitle, time);
		} else if (version.equals("v1_11_R1")) {
			Title_R_1_11_1.SubTitle(player, subtitle, time);
		}
	}

	private static String serverVersion(Player player) {
		return player.getClass().getName().split("\\.")[3];
	}

}
