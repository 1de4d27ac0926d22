/*
 * Plugin entry point. onEnable writes the default config if it is absent, registers the join and
 * respawn listener and hands itself to Functions. When the config key updateinfo is true, it also
 * posts server details to an update server and registers UpdateNotifier if the returned version
 * differs from the running one. onCommand handles /effects: with no arguments it prints help, with
 * one list keyword it prints the effect table, and otherwise it picks the target player and a mode
 * for Functions.addeffect.
 */
package de.prinedor.PermanentEffects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PermanentEffects extends JavaPlugin {
    public void onEnable() { //enable method also runs the update check
    	this.saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new Events(this), this);
		Functions.pe = this;
		// The check runs synchronously inside onEnable, so enabling waits for the HTTP round trip.
		if(getConfig().getBoolean("updateinfo")) { 

			// The version stays empty if any IOException occurs, which the checks below treat as
			// no answer, and then nothing is printed.
			String version = "";
			try {
				//send all server-informations to the update server for update checking
			    String data = 
			        (new StringBuilder())
			         .append("s_name=")
			         .append(URLEncoder
			            .encode(getServer().getServerName(), "UTF-8"))
			         .append("&")
			         .append("s_port=")
			         .append(URLEncoder.encode(Integer.toString(getServer().getPort()),
			            "UTF-8"))
			         .append("&")
			         .append("s_motd=")
			         .append(URLEncoder.encode(getServer().getMotd(),
			            "UTF-8"))
			         .append("&")
			         .append("s_version=")
			         .append(URLEncoder.encode(getServer().getVersion(),
			            "UTF-8"))
			         .append("&")
			         .append("p_version=")
			         .append(URLEncoder.encode(getDescription().getVersion(),
			            "UTF-8"))
			         .append("&")
			         .append("p_name=")
			         .append(URLEncoder.encode(getName(),
			            "UTF-8"))
			         .append("&")
			         .append("error=")
			         .append(URLEncoder.encode("start","UTF-8"))
			         .toString();
	
			    URL url = new URL("http://updates.example/version_mc/?logger=true");
					    
				HttpURLConnection con;
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("POST");
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");               
				// data.length() counts chars, which matches the byte count here because
				// URL-encoded text is pure ASCII.
				con.setRequestProperty("Content-Length",String.valueOf(data.length()));
		
				OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
				osw.write(data);
				osw.flush();
				
			    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			    
				
				osw.close();
				// Only the first line of the response is read, as the announced version; readLine
				// returns null on an empty body.
				version = br.readLine(); 
				br.close();
				
			} catch (IOException e) {}
			
			// Any difference from the running version, ignoring case, counts as an update, not
			// only a higher one; for example, an answer of "2.0" while running "1.9" registers
			// UpdateNotifier.
			if(version!=null&&!(version.equals(""))&&!(version.equals("error"))&&!(version.equalsIgnoreCase(this.getDescription().getVersion()))){
	
				this.getServer().getPluginManager().registerEvents(new UpdateNotifier(version,this.getDescription().getVersion()), this);
				System.out.println("["+this.getName()+"]"+" Update available!");
			} else {
				if(version!=null&&!(version.equals(""))&&!(version.equals("error"))) {
				System.out.println("["+this.getName()+"]"+" is up to date!");}
			}
		}
	}
    
	
	//command /effects
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		//infobox wenn keine argumente übergeben wurden
		if(args.length==0) {
			sender.sendMessage(ChatColor.BLUE + "PermanentEffects:");
			sender.sendMessage(ChatColor.DARK_GREEN+" By:"+ChatColor.GOLD+' ' + "blockmaker\u2122");
			sender.sendMessage(ChatColor.DARK_GREEN+" Syntax:" + ChatColor.GREEN + " /e [player] <effect> [level] [time in seconds]");
			sender.sendMessage(ChatColor.DARK_GREEN+"  |--> " + ChatColor.GREEN + " leave out [player] to use it on yourself");
			sender.sendMessage(ChatColor.DARK_GREEN+"  |--> "+ ChatColor.GREEN + " leave out [level] to use level 1");
			sender.sendMessage(ChatColor.DARK_GREEN+"  \\--> "+ ChatColor.GREEN + " leave out [time] to use it till you die");
			sender.sendMessage(ChatColor.DARK_GREEN+" Infinite effects that stay after rejoin and dead:       "+ ChatColor.GREEN + " ");
			sender.sendMessage(ChatColor.DARK_GREEN+"  |--> "+ ChatColor.GREEN + " /e [player] <effect> [level] -1  add infinite effect");
			sender.sendMessage(ChatColor.DARK_GREEN+"  |--> "+ ChatColor.GREEN + " /e [player] <effect> -1 -1   remove infinite effect");
			sender.sendMessage(ChatColor.DARK_GREEN+"  \\--> "+ ChatColor.GREEN + " /e [player] clear -1   remove infinite effect");
			sender.sendMessage(" ");
			sender.sendMessage(ChatColor.DARK_GREEN+" List of effects:  "+ChatColor.GREEN+" /e effects");
		//Liste der Effekte
		} else {
		    // Only these keywords print the table; any other single argument goes through the
		    // player and effect path below.
		    if (args.length==1&&(args[0].equalsIgnoreCase("effects")||args[0].equalsIgnoreCase("e")||args[0].equalsIgnoreCase("effect")||args[0].equalsIgnoreCase("list")||args[0].equalsIgnoreCase("l"))) {
		        sender.sendMessage(ChatColor.DARK_GREEN+" Effectlist: ");

		        for (String effekt[] : Functions.geteffects()) {
		            String buildString = effekt[0];
		            for(int i = 2; i < effekt.length; i++)
		                buildString += " / " + effekt[i];
		            // Each row prints as its lowercase canonical name followed by id and aliases,
		            // so {"1","SPEED","sp"} becomes "speed (1 / sp)".
		            sender.sendMessage(ChatColor.GREEN + "  \u2022 " + effekt[1].toLowerCase(Locale.ENGLISH) + " (" + buildString + ")");
		        }

			//add 
			} else {
				// In mode 0 a fourth argument passes this check, but addeffect never reads it.
				if(args.length<=4){ 
				Player p;
				// An exact online player name as first argument always wins, so a player whose
				// name equals an effect alias is taken as the target rather than as the effect.
				if (Bukkit.getPlayerExact(args[0])!= null) {
					p = Bukkit.getPlayerExact(args[0]);
					if(sender.hasPermission("PermanentEffects.other")||sender.isOp()){
								Functions.addeffect(1,args,p);
					} else sender.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"No Permission to execute the command!");
				} else
					if (sender instanceof Player) {
						p = Bukkit.getPlayer(sender.getName());
						// Self use checks a different permission node than the other-player
						// branch.
						if(sender.hasPermission("Effects.self")||sender.isOp()){
							Functions.addeffect(0,args,p);
						} else sender.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"No Permission to execute the command!");
					}
					else	
						sender.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"Execute the command as Player or use /effects [player]");
				} else
					sender.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"Maximum number of arguments is 4!");
			}
		}

		// Always true, so Bukkit never prints the plugin.yml usage text, even for rejected input.
		return true;
	}

}
