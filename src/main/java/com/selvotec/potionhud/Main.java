/*
 * Shows each online player's active potion effects in a sidebar, rebuilt every 5 ticks by a
 * repeating task that gives each player a fresh scoreboard with one entry per effect, labelled
 * from the config and scored in remaining seconds.
 */
package com.selvotec.potionhud;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Runs on the main thread with no initial delay and a 5-tick period.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for(Player p : getServer().getOnlinePlayers()) {
					ScoreboardManager manager = getServer().getScoreboardManager();
					Scoreboard board = manager.getNewScoreboard();

					Objective objective = board.registerNewObjective("hud", "dummy");
					objective.setDisplaySlot(DisplaySlot.SIDEBAR);
					objective.setDisplayName(ChatColor.AQUA+"Potion Effects");
					for(PotionEffect effect : p.getActivePotionEffects()) {

						// Entries are keyed by the configured name, so two effects with the same
						// label share one sidebar line.
						Score score = objective.getScore(Bukkit.getOfflinePlayer(getPotionName(effect.getType())));
						// remaining duration in seconds (ticks / 20)
						score.setScore(effect.getDuration()/20);
					}
					p.setScoreboard(board);
				}

			}
		}, 0L, 5L);

	}

	private String parseColorCodes(String str) {
		// Only hex-digit codes are converted, so "&bSpeed" becomes "§bSpeed" but "&l" is left as
		// typed.
		return str.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
	}

	public String getPotionName(PotionEffectType type) {
		// Looks up a key such as "potions.SPEED.name".
		return parseColorCodes(getConfig().getString("potions."+type.getName()+".name"));
	}
}
