/*
 * Handles the /provotes command, with one chain of branches for in-game players and a second chain
 * for every other sender, such as the console. Each branch matches on the argument count and the
 * first argument, and most player branches also test a permission node; the first branch that
 * matches runs and returns true. Players get output through Messages keys or colour-coded strings,
 * while other senders get it through Messages.info. Vote counts and reminder flags are changed on
 * VPlayer objects held by plugin.VPlayerManager and handed back to it, or written through
 * PlayerLoader when the manager holds no VPlayer. Version and support subcommands are passed to
 * library command objects that are built once for each executor.
 */
package com.jallazo.provotes;

import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.util.Messages;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.provotes.util.RewardUtil;
import com.jallazo.provotes.util.VoteUtil;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionList;
import com.jallazo.spigot.lib.command.commands.SupportConfirmCommand;
import com.jallazo.spigot.lib.command.commands.SupportRegisterCommand;
import com.jallazo.spigot.lib.command.commands.VersionCommand;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.hook.hooks.VotifierHook;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PVCommand implements CommandExecutor {
	
	/**
	 * Looked up in the library registry when the executor is constructed, so the plugin must
	 * already be registered there. It is declared before the three commands because field
	 * initializers run top to bottom; placed below them, they would receive null.
	 */
	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);
	
	/**
	 * Each delegate gets the plugin, the command name and a permission node. The matching branch
	 * reads that node back through getPermission() and then calls execute with the full argument
	 * array.
	 */
	private VersionCommand version = 
			new VersionCommand(plugin, "provotes", "provotes.version");
	
	private SupportRegisterCommand supportRegister = 
			new SupportRegisterCommand(plugin, "provotes", "provotes.support");
	
	/**
	 * Built with the same node string as supportRegister, so both support branches test the same
	 * permission.
	 */
	private SupportConfirmCommand supportConfirm = 
			new SupportConfirmCommand(plugin, "provotes", "provotes.support");
	
    /**
     * Returns false only when the command name is not provotes. Every other path returns true, so
     * Bukkit never prints the registered usage text for this command.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Leaves any other command name unhandled, compared without regard to letter case.
        if (!command.getName().equalsIgnoreCase("provotes"))
            return false;

        // Players go through the branches below, which are mostly gated by permissions. Any other
        // sender falls through to the chain after this block, where only the reminder and support
        // branches check a permission.
        if (sender instanceof Player) {

            Player player = (Player) sender;

            // With no arguments, the provotes.command node is checked inside the branch, so a
            // player without it gets no_permission here and never reaches the generic fallback.
            if (args.length == 0) {
            	if (!player.hasPermission("provotes.command")) {
            		Messages.sendMessage(player, "no_permission", null);
            		return true;
            	}
            
        		// The info list is the default. A voteCommandType of rewards or links, in any
        		// case, replaces it; null or any other value keeps info. For example, LINKS
        		// selects linksCommandActions.
        		List<String> commandActions = plugin.infoCommandActions;
        		if (plugin.voteCommandType != null) {
        			if (plugin.voteCommandType.equalsIgnoreCase("rewards")) {
        				commandActions = plugin.rewardsCommandActions;
        			} else if (plugin.voteCommandType.equalsIgnoreCase("links")) {
        				commandActions = plugin.linksCommandActions;
        			}
        		}
        		
        		// Placeholders are resolved for this player first, and then the ActionList runs
        		// the resolved entries against the same player.
        		List<String> actions = Messages.setPlaceholders(player, commandActions, null);
			    new ActionList(actions, player).run();
                return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("help") 
                    && player.hasPermission("provotes.help")) {
                /* 
                 * HELP
                 * ALL
                 */
                Messages.sendMessageList(player, "plugin_help", null);
                return true;
            } else if (args.length == 1
            		&& args[0].equalsIgnoreCase("reload") 
            		&& player.hasPermission("provotes.reload")) {
            	/*
            	 *	RELOAD
            	 *	ADMIN 
            	 */
            	try {
                    // If reload throws, the exception goes to disableOnException and the method
                    // returns without sending the summary below.
                    plugin.reload();
                } catch (CSException e) {
                	plugin.disableOnException(e);
                	return true;
                }
            	
            	// The summary is sent only after a successful reload, so the three sizes are read
            	// from the reward manager as it stands once reloading has finished.
            	Messages.sms(player, "&8&m----------------------------", null);
            	Messages.sms(player, "&bProVotes has been reloaded", null);
	            Messages.sms(player, "&a" + plugin.RewardManager.getPermissionRewards().size() + " - &fPermission rewards loaded", null);
	            Messages.sms(player, "&a" + plugin.RewardManager.getChanceRewards().size() + " - &fChance rewards loaded", null);
	            Messages.sms(player, "&a" + plugin.RewardManager.getCumulativeRewards().size() + " - &fCulumative rewards loaded", null);
	            Messages.sms(player, "&8&m----------------------------", null);
            	return true;
            	
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("info") 
                    && player.hasPermission("provotes.info")) {
                /* 
                 * INFO
                 * USERS
                 */
            	List<String> actions = Messages.setPlaceholders(player, 
            			plugin.infoCommandActions, null);
			    // Always uses the info list, whatever voteCommandType says; the bare command is
			    // the only form that consults that setting.
			    new ActionList(actions, player).run();
            	return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("rewards")
                    && player.hasPermission("provotes.rewards")) {
                /* 
                 * REWARDS
                 * USERS
                 */
            	List<String> actions = Messages.setPlaceholders(player, 
            			plugin.rewardsCommandActions, null);
			    new ActionList(actions, player).run();
            	return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("links")
                    && player.hasPermission("provotes.links")) {
                /* 
                 * LINKS
                 * USERS 
                 */
            	List<String> actions = Messages.setPlaceholders(player, 
            			plugin.linksCommandActions, null);
			    new ActionList(actions, player).run();
            	return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("forceweek")
                    && player.hasPermission("provotes.forceweek")) {
                /*
                 * FORCEWEEK 
                 * ADMIN
                 */
                plugin.TimeUtil.convertWeeks();
                // Sent only after convertWeeks has returned. The forcemonth and updatetop branches
                // below follow the same order.
                Messages.sendMessage(player, "week_force_update", null);
                return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("forcemonth")
                    && player.hasPermission("provotes.forcemonth")) {
                /*
                 * FORCEMONTH 
                 * ADMIN
                 */
                plugin.TimeUtil.convertMonths();
                Messages.sendMessage(player, "month_force_update", null);
                return true;
             } else if (args.length == 1
                     && args[0].equalsIgnoreCase("updatetop")
                     && player.hasPermission("provotes.updatetop")) {
                /*
                * UPDATE TOP 
                * ADMIN
                */
                plugin.LeaderboardManager.updateTop();
                Messages.sendMessage(player, "updated_top_voters", null);
                return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("leaderboard")
                    && player.hasPermission("provotes.leaderboard")) {
		                /*
		                * GET TOP 
		                * USER
		                */
            	if (plugin.getLeaderboardFile().getBoolean("settings.use_menu")) {
            		// When settings.use_menu in the leaderboard file is true, the monthly menu
            		// replaces the chat listing. The one-argument form always means MONTHLY.
            		plugin.getLeaderboardMenu().open(player, LeaderboardType.MONTHLY);
            		return true;
            	}
            	
               // A null or empty listing sends nothing, and the command still returns true.
               List<String> msgs = Messages.getLeaderboard(LeaderboardType.MONTHLY);
               if (msgs != null && !msgs.isEmpty()) {
       				for (String msg : msgs) {
       					Messages.sms(player, msg, null);
       				}
               }
               return true;
           } else if (args.length == 1
                   && args[0].equalsIgnoreCase("getbuyerid")) {
               /*
               * GET BUYER ID (RESOURCE ID) 
               * ADMIN
               */
            	if(!player.getUniqueId().equals(UUID.fromString("00000000-0000-0000-0000-000000000000"))) {
            		Messages.sendMessage(player, "no_permission", null);
            		return true;
            	}
                // getbuyerid is gated only by the UUID comparison above, not by a permission node,
                // and it sends getId() as a plain message.
                Messages.sms(player, plugin.getId(), null);
                return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("party")
                    && player.hasPermission("provotes.party")) {
            	/*
                * PARTY MESSAGE COUNTER 
                * USER
                */
                Messages.sendMessage(player, "party_counter", null);
                return true;
            } else if (args.length == 1
                    && args[0].equalsIgnoreCase("backup")) {
            	/*
                * BACKUP PLAYER DATA 
                * ADMIN
                */
                if (!player.hasPermission("provotes.backup")) {
            		// The provotes.backup check sits inside the branch rather than in its
            		// condition, so a player without it gets no_permission here instead of
            		// reaching the generic fallback.
            		Messages.sendMessage(player, "no_permission", null);
            		return true;
            	}
                // The backup runs as an asynchronous scheduler task, so saved_backup is sent as
                // soon as the task is queued, possibly before backupPlayerData has finished.
                Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
                	
                	@Override
                	public void run() {
                		new PlayerLoader(plugin).backupPlayerData();
                	}
                });
                Messages.sendMessage(player, "saved_backup", null);
                return true;
            } else if (args.length == 2 
            		&& args[0].equalsIgnoreCase("reminder")
            		&& (args[1].equalsIgnoreCase("toggle") || args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))
                    && player.hasPermission("provotes.reminder.toggle")) {
            	/*
            	 * VOTE REMINDER TOGGLE 
            	 * USERS
            	 */
                VPlayer votePlayer = plugin.VPlayerManager.getPlayer(player.getUniqueId());
                // The two-argument reminder form accepts toggle, on or off in any case. A player
                // the manager holds no VPlayer for gets no reply at all.
                if (votePlayer == null)
                    return true;
                // toggle flips the stored flag: for example, reminders true becomes false and
                // sends reminders_off. on and off set the flag whatever its current value.
                if (args[1].equalsIgnoreCase("toggle")) {
	                if (votePlayer.isReminders()) {
	                    votePlayer.setReminders(false);
	                    Messages.sendMessage(player, "reminders_off", null);
	                } else {
	                    votePlayer.setReminders(true);
	                    Messages.sendMessage(player, "reminders_on", null);
	                }
                } else if (args[1].equalsIgnoreCase("on")) {
                	votePlayer.setReminders(true);
                    Messages.sendMessage(player, "reminders_on", null);
                } else if (args[1].equalsIgnoreCase("off")) {
                	votePlayer.setReminders(false);
                    Messages.sendMessage(player, "reminders_off", null);
                }
                // updatePlayer is called once after whichever of the three options ran.
                plugin.VPlayerManager.updatePlayer(votePlayer);
                return true;
            } else if (args.length == 2
            		&& args[0].equalsIgnoreCase("plugin")
            		&& args[1].equalsIgnoreCase("version")
            		&& player.hasPermission(version.getPermission())) {
            	/*
            	 * PLUGIN VERSION
            	 * ADMIN 
            	 */
            	return version.execute(sender, command, label, args);
            } else if (args.length == 3
            		&& args[0].equalsIgnoreCase("support")
            		&& args[1].equalsIgnoreCase("register")
            		&& player.hasPermission(supportRegister.getPermission())) {
            	/*
            	 * SUPPORT REGISTER
            	 * USER
            	 */
            	return supportRegister.execute(sender, command, label, args);
            } else if (args.length == 2
            		&& args[0].equalsIgnoreCase("support")
            		&& args[1].equalsIgnoreCase("confirm")
            		&& player.hasPermission(supportConfirm.getPermission())) {
            	/*
            	 * SUPPORT CONFIRM
            	 * USER
            	 */
            	return supportConfirm.execute(sender, command, label, args);
            } else if (args.length == 3  && args[0].equalsIgnoreCase("reminder") 
            		&& (args[2].equalsIgnoreCase("on") || args[2].equalsIgnoreCase("off"))
                    && player.hasPermission("provotes.reminder.toggle.others")) {
            	/*
            	 * VOTE REMINDER SETTINGS 
            	 * USERS
            	 */
            	if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
                    Messages.sendMessage(player, "never_joined", null);
                    return true;
                }
                // The name is looked up again for each check. A name with no play history gets
                // never_joined, and so does a known name whose UUID has no VPlayer in the manager.
                if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
                    Messages.sendMessage(player, "never_joined", null);
                    return true;
                }
                
                OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
                
                // Only on or off is accepted in the third position, so reminder Steve toggle
                // matches no branch and ends at the fallback.
                VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
                if (votePlayer == null) {
                    Messages.sendMessage(player, "never_joined", null);
                    return true;
                }
            
                if (args[2].equalsIgnoreCase("on")) {
                	votePlayer.setReminders(true);
                    Messages.sendMessage(player, "reminders_on_other", null);
                } else if (args[2].equalsIgnoreCase("off")) {
                	votePlayer.setReminders(false);
                    Messages.sendMessage(player, "reminders_off_other", null);
                }
                	
                plugin.VPlayerManager.updatePlayer(votePlayer);
                return true;
            } else if (args.length == 3 && args[0].equalsIgnoreCase("party") && args[1].equalsIgnoreCase("set")
                    && player.hasPermission("provotes.party.set")) {
            	/*
            	 * SET PARTY MESSAGE COUNTER
            	 * USER
            	 */
                
                int setTo;
                try {
                    // parseInt rejects anything that is not a base-ten int, such as 1.5 or
                    // 2147483648, with invalid_number. Negative input such as -3 passes and
                    // reaches setGlobalCounter unchanged.
                    setTo = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                	Messages.sendMessage(player, "invalid_number", null);
                    return true;
                }
            
                plugin.PartyManager.setGlobalCounter(setTo);
                Messages.sendMessage(player, "party_counter_set", null);
                return true;
            } else if ((args.length == 2 || 
            		args.length == 3) 
            		&& args[0].equalsIgnoreCase("leaderboard")
	                && player.hasPermission("provotes.leaderboard")) {
	            	/*
	                 * LEADERBOARD
	                 * USER
	                 */
	            	if (args.length == 3 && !player.hasPermission("provotes.leaderboard.previous")) {
		        		// A third argument needs provotes.leaderboard.previous on top of
		        		// provotes.leaderboard, and that argument must be -p, in any case, or the
		        		// player gets invalid_command.
		        		Messages.sendMessage(player, "no_permission", null);
		        		return true;
		        	}
	            	
	            	if (args.length == 3 && !args[2].equalsIgnoreCase("-p")) {
		        		Messages.sendMessage(player, "invalid_command", null);
		        		return true;
		        	}
	            	
                    // The second argument is matched by a case-sensitive substring test. weekly
                    // gives WEEKLY, lifetime gives LIFETIME, while Weekly or top fall back to
                    // MONTHLY. A word containing both week and life counts as WEEKLY because week
                    // is tested first.
                    LeaderboardType type = LeaderboardType.MONTHLY;
                    if (args[1].contains("week"))
                		type = LeaderboardType.WEEKLY;
                    else if (args[1].contains("life"))
                    	type = LeaderboardType.LIFETIME;
                    
                	// Only the two-argument form can open the menu; with -p the previous listing
                	// is always sent in chat.
                	if (args.length == 2 && plugin.getLeaderboardFile().getBoolean("settings.use_menu")) {
                		plugin.getLeaderboardMenu().open(player, type);
                		return true;
                	}
                    
                    // getLeaderboard is called even when -p is given, and its result is then
                    // replaced by the previous listing for the same type.
                    List<String> leaderboard = Messages.getLeaderboard(type);
                    
                    if (args.length == 3) 
                    	leaderboard = Messages.getPreviousLeaderboard(type);
	               
	                if (leaderboard != null && !leaderboard.isEmpty()) {
		                for (String msg : leaderboard) {
		                	Messages.sms(player, msg, null);
		                }
	                } 
                return true;
        	} else if ((args.length == 2
        			|| args.length == 3) 
        			&& args[0].equalsIgnoreCase("testvote")
                    && player.hasPermission("provotes.testvote")) {
            	/*
            	 * SEND TEST VOTE
            	 * ADMIN
            	 */
                if (!VotifierHook.hasBeenEnabled() && !plugin.mySQL) {
                	// Reached when Votifier is not hooked and mySQL is off. With mySQL on, a
                	// missing hook is handled further down by rewarding directly.
                	Messages.sms(player, "&cYou cannot send test votes as votifier is not installed", null);
                    return true;
                }
                // useForwarder stops test votes even when Votifier is hooked, using the same
                // message text as the check above.
                if (plugin.useForwarder) {
                	Messages.sms(player, "&cYou cannot send test votes as votifier is not installed", null);
                	return true;
                }
                
                // The target must have played before. Each check resolves the name again through
                // getOfflinePlayer.
                if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
                    Messages.sendMessage(player, "never_joined", null);
                    return true;
                }
                if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
                    Messages.sendMessage(player, "never_joined", null);
                    return true;
                }

                OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
            	// With mySQL on and no Votifier hook, the target is rewarded through
            	// RewardUtil.noVotifierVote, and any third argument is ignored.
            	if (plugin.mySQL && !VotifierHook.hasBeenEnabled()) {
            		/* no Votifier here, so the vote goes straight to the reward handling */
            		RewardUtil.noVotifierVote(target);
            		Messages.sendMessage(player, "test_vote_sent", null);
            		return true;
            	}
            	

                // Otherwise VoteUtil.sendTestVote receives the command sender and the target name
                // as typed. The third argument is passed when present and null in the two-argument
                // form.
                if (args.length == 2) {
                	VoteUtil.sendTestVote(sender, args[1], null);
                } else if (args.length == 3) {
                	VoteUtil.sendTestVote(sender, args[1], args[2]);
                }
                return true;
	        } else if (args.length == 3 
	        		&& args[0].equalsIgnoreCase("setdaily")
                    && player.hasPermission("provotes.setcount")) {
	        	/*
	        	 * SET DAILY VOTE COUNT
	        	 * ADMIN
	        	 */
		        
		        if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
	                // setdaily, setweekly, setmonthly and setvotes share the provotes.setcount
	                // node and the same steps: check play history, parse the number, then write
	                // the count.
	                Messages.sendMessage(player, "never_joined", null);
	                return true;
	            }
	            if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
	                Messages.sendMessage(player, "never_joined", null);
	                return true;
	            }
	            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
	            
	            int setTo;
                try {
                    // The count is parsed after the target checks, so an unknown name with a bad
                    // number reports never_joined rather than invalid_number.
                    setTo = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                	Messages.sendMessage(player, "invalid_number", null);
                    return true;
                }
		        
	            // If the manager holds a VPlayer for the target, the daily count is set on it,
	            // handed back to the manager and saved through the loader. Otherwise the loader
	            // writes the count against the UUID in string form.
	            VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
            	PlayerLoader loader = new PlayerLoader(plugin);
	            if (votePlayer != null) {
	            	votePlayer.setDailyVotes(setTo);
	            	plugin.VPlayerManager.updatePlayer(votePlayer);
	            	loader.savePlayer(votePlayer);
	            } else {
	            	loader.updateDailyVotes(target.getUniqueId().toString(), setTo);
	            }
	                
	            Messages.sendMessage(player, "updated_votes", null);
	            // The same updated_votes reply is sent on both paths.
	            return true;
	        }  else if (args.length == 3 
		    		&& args[0].equalsIgnoreCase("setweekly")
	                && player.hasPermission("provotes.setcount")) {
		        /*
		         * SET WEEKLY VOTE COUNT
		         * ADMIN
		         */
			        
			        if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
		            
		            int setTo;
	                try {
	                    setTo = Integer.parseInt(args[2]);
	                } catch (NumberFormatException e) {
	                	Messages.sendMessage(player, "invalid_number", null);
	                    return true;
	                }
	                
			        // Same two paths as setdaily, but they change the weekly field through
			        // setWeekly or updateWeeklyVotes.
			        VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
	            	PlayerLoader loader = new PlayerLoader(plugin);
		            if (votePlayer != null) {
		            	votePlayer.setWeekly(setTo);
		            	plugin.VPlayerManager.updatePlayer(votePlayer);
		            	loader.savePlayer(votePlayer);
		            } else {
		            	loader.updateWeeklyVotes(target.getUniqueId().toString(), setTo);
		            }
		           
		            Messages.sendMessage(player, "updated_votes", null);
		            return true;
		        } else if (args.length == 3 
			    		&& args[0].equalsIgnoreCase("setmonthly")
		                && player.hasPermission("provotes.setcount")) {
		        	/*
		        	 * SET MONTHLY VOTE COUNT
		        	 * ADMIN
		        	 */
			        if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
		            int setTo;
	                try {
	                    setTo = Integer.parseInt(args[2]);
	                } catch (NumberFormatException e) {
	                	Messages.sendMessage(player, "invalid_number", null);
	                    return true;
	                }
	                
			        // The monthly count goes to setCurrentMonth on a held VPlayer, or to
			        // updateMonthlyVotes by UUID string otherwise.
			        VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
	            	PlayerLoader loader = new PlayerLoader(plugin);
		            if (votePlayer != null) {
		            	votePlayer.setCurrentMonth(setTo);
		            	plugin.VPlayerManager.updatePlayer(votePlayer);
		            	loader.savePlayer(votePlayer);
		            } else {
		            	loader.updateMonthlyVotes(target.getUniqueId().toString(), setTo);
		            }
		            
		            Messages.sendMessage(player, "updated_votes", null);
		            return true;
		        } else if (args.length == 3 
			    		&& args[0].equalsIgnoreCase("setvotes")
		                && player.hasPermission("provotes.setcount")) {
		        	/*
		        	 * SET TOTAL VOTE COUNT
		        	 * ADMIN
		        	 */
			        
			        if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
		                Messages.sendMessage(player, "never_joined", null);
		                return true;
		            }
		            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
		            int setTo;
	                try {
	                    setTo = Integer.parseInt(args[2]);
	                } catch (NumberFormatException e) {
	                	Messages.sendMessage(player, "invalid_number", null);
	                    return true;
	                }
	                
			        // The total count goes to setVotes or updateTotalVotes. The period counts for
			        // daily, weekly and monthly are not touched by this branch.
			        VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
	            	PlayerLoader loader = new PlayerLoader(plugin);
		            if (votePlayer != null) {
		            	votePlayer.setVotes(setTo);
		            	plugin.VPlayerManager.updatePlayer(votePlayer);
		            	loader.savePlayer(votePlayer);
		            } else {
		            	loader.updateTotalVotes(target.getUniqueId().toString(), setTo);
		            }
		            
		            Messages.sendMessage(player, "updated_votes", null);
		            return true;
		        }
		    
            // Reached when no branch matched, including when the subcommand exists but its
            // permission test in the condition failed. A player with provotes.help is told the
            // command is invalid; anyone else gets no_permission, for example a player running
            // forceweek without provotes.forceweek.
            if (player.hasPermission("provotes.help")) {
            	Messages.sendMessage(player, "invalid_command", null);
            	return true;
            }
        	Messages.sendMessage(player, "no_permission", null);
        	return true;
        }

        // From here on, the sender is not a Player. Reload, forceweek, forcemonth, party, party
        // set and testvote have no permission test, while reminder and support check the sender.
        if (args.length == 1
                && args[0].equalsIgnoreCase("reload")) {
            try {
                // A failed reload disables the plugin through disableOnException, just as in the
                // player branch, and no confirmation is logged.
                plugin.reload();
            } catch (CSException e) {
            	plugin.disableOnException(e);
            	return true;
            }
            // Unlike the player branch, no reward counts are reported after reloading.
            Messages.info("ProVotes has been reloaded");
            return true;
        } else if (args.length == 1
                && args[0].equalsIgnoreCase("forceweek")) {
            plugin.TimeUtil.convertWeeks();
            Messages.info("You have forcefully updated the week");
            return true;
        } else if (args.length == 1
               && args[0].equalsIgnoreCase("forcemonth")) {
            // Runs convertMonths exactly as the player forcemonth branch does, but the reply goes
            // through Messages.info.
            plugin.TimeUtil.convertMonths();
            Messages.info("You have forcefully updated the month");
            return true;
        } else if (args.length == 1
               && args[0].equalsIgnoreCase("party")) {
            Messages.info("The party counter has been updated");
            return true;
        } else if (args.length == 3  
        		&& args[0].equalsIgnoreCase("reminder") 
        		&& (args[2].equalsIgnoreCase("on") || args[2].equalsIgnoreCase("off"))
                && sender.hasPermission("provotes.reminder.toggle.others")) {
        	/*
        	 * VOTE REMINDER SETTINGS 
        	 * USERS
        	 */
        	if (plugin.getServer().getOfflinePlayer(args[1]) == null) {
                // The lookup order matches the player reminder branch; each of the three failure
                // cases logs the same never-joined text.
                Messages.info("The player specified has never joined the server");
                return true;
            }
            if (!plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
            	Messages.info("The player specified has never joined the server");
                return true;
            }
            
            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
            
            // A known name still fails here if the manager holds no VPlayer for its UUID.
            VPlayer votePlayer = plugin.VPlayerManager.getPlayer(target.getUniqueId());
            if (votePlayer == null) {
            	Messages.info("The player specified has never joined the server");
                return true;
            }
        
            if (args[2].equalsIgnoreCase("on")) {
            	votePlayer.setReminders(true);
            	Messages.info("You have enabled vote reminders for the player");
            } else if (args[2].equalsIgnoreCase("off")) {
            	votePlayer.setReminders(false);
            	Messages.info("You have disabled vote reminders for the player");
            }
            	
            // Only on or off can reach this point, and either one ends with a single updatePlayer
            // call.
            plugin.VPlayerManager.updatePlayer(votePlayer);
            return true;
        } else if (args.length == 3 && args[0].equalsIgnoreCase("party") && args[1].equalsIgnoreCase("set")) {
            int setTo;
            try {
                // Follows the same parse rule as the player form, and the number is echoed back:
                // party set 25 logs The party counter has been set to 25.
                setTo = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
            	Messages.info("The number you have entered is invalid");
                return true;
            }
        
            plugin.PartyManager.setGlobalCounter(setTo);
            Messages.info("The party counter has been set to " + setTo);
            return true;
        }  else if (args.length == 2 && args[0].equalsIgnoreCase("testvote")) {
            if (!VotifierHook.hasBeenEnabled() && !plugin.mySQL) {
            	// The availability checks match the player testvote branch: no Votifier hook with
            	// mySQL off refuses, and useForwarder refuses whatever the hook state.
            	Messages.info("You cannot send test votes as votifier is not installed");
                return true;
            }
            if (plugin.useForwarder) {
            	Messages.info("You cannot send test votes as votifier is not installed");
            	return true;
            }
            
            // A target here passes if it is online or has played before, while the player branch
            // requires play history.
            if (!plugin.getServer().getOfflinePlayer(args[1]).isOnline() && !plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
                Messages.info("The player specified has never joined the server before");
                return true;
            }
        	
            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
        	// Without a Votifier hook but with mySQL on, the reward is given directly and VoteUtil
        	// is skipped.
        	if (plugin.mySQL && !VotifierHook.hasBeenEnabled()) {
        		/* no Votifier here, so the vote goes straight to the reward handling */
        		RewardUtil.noVotifierVote(target);
        		Messages.info("You have successfully sent a test vote");
        		return true;
        	}
        	

            // The branch only matches two arguments, so sendTestVote always gets null as its last
            // parameter here.
            if (args.length == 2) {
            	VoteUtil.sendTestVote(sender, args[1], null);
            } 
            return true;
        } else if (args.length == 3 && args[0].equalsIgnoreCase("support")
        		&& sender.hasPermission(supportRegister.getPermission())) {
        	// The console support form matches any three arguments starting with support, without
        	// checking the second word, and passes them all to supportRegister.
        	return supportRegister.execute(sender, command, label, args);
        } else if (args.length == 3 && args[0].equalsIgnoreCase("testvote")) {
            if (!VotifierHook.hasBeenEnabled() && !plugin.mySQL) {
            	Messages.info("You cannot send test votes as votifier is not installed");
                return true;
            }
            if (plugin.useForwarder) {
            	Messages.info("You cannot send test votes as votifier is not installed");
            	return true;
            }
            
            // Applies the same online-or-played-before rule as the two-argument console form
            // above.
            if (!plugin.getServer().getOfflinePlayer(args[1]).isOnline() && !plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
                Messages.info("The player specified has never joined the server before");
                return true;
            }
        	
            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[1]);
        	if (plugin.mySQL && !VotifierHook.hasBeenEnabled()) {
        		/* no Votifier here, so the vote goes straight to the reward handling */
        		RewardUtil.noVotifierVote(target);
        		Messages.info("You have successfully sent a test vote");
        		return true;
        	}
        	
        	// This branch only matches three arguments, so the third is always passed through.
        	VoteUtil.sendTestVote(sender, args[1], args[2]);
        	return true;
        }


        // Any non-player input that matched no branch ends here with a fixed help list, including
        // support when the sender lacks its permission and reminder when the sender lacks
        // provotes.reminder.toggle.others.
        Messages.info("----------------------------");
        Messages.info("&bPro&7Votes");
        Messages.info("&a/provotes reload &f- Reloads the plugin");
        Messages.info("&a/provotes updatetop &f- Updates top 10 voters");
        Messages.info("&a/provotes gettop &f- Returns top 10 voters");
        Messages.info("&a/provotes forcemonth &f- Forecfully updates the month");
        Messages.info("&a/provotes testvote <player> &f- Sends a test vote");
        Messages.info("----------------------------");
        return true;
    }


}
