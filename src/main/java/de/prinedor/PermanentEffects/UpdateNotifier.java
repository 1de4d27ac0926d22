/*
 * Registered by PermanentEffects only when the update check returns a differing version; on each
 * later join it tells operators and holders of PermanentEffects.other the running and the
 * announced version.
 */
package de.prinedor.PermanentEffects;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateNotifier implements Listener {
	String version ;
	String old_version;
	
	public UpdateNotifier(String newFound,String currentVersion){
		version = newFound;
		old_version = currentVersion;
	}
		
    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent e){
    	
    	Player p = e.getPlayer();
    	// Other players get nothing, and qualifying players get the message on every join, not
    	// just once.
    	if(p.isOp() || p.hasPermission("PermanentEffects.other"))
    		e.getPlayer().sendMessage(ChatColor.RED + "Your version(" + old_version + ") of PermanentEffects is outdated: Download v " + version + " at http://dev.bukkit.org/plugins/permanent-effects/");
    }   
 
}
