/*
 * Reapplies a player's stored permanent effects through Functions.effekteupdaten when the player
 * joins, and again 100 ticks after a respawn; the plugin reference is kept only to own that
 * delayed task.
 */
package de.prinedor.PermanentEffects;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Events implements Listener {
	PermanentEffects pe;
	
    public Events(PermanentEffects pe) {
        this.pe = pe;
    }
	
    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent e){
    	Functions.effekteupdaten(e.getPlayer());
    }
        
	
    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerRespawn(PlayerRespawnEvent e){
    	// The delay is counted in server ticks, so 100 ticks is five seconds at the standard 20
    	// ticks per second.
    	Bukkit.getScheduler().scheduleSyncDelayedTask(pe, new Runnable() {
    	    public void run() {Functions.effekteupdaten(e.getPlayer());}}, 100L);
    }
    
}
