/*
 * Turns /effects arguments into potion effects. addeffect resolves a name, id or alias through the
 * geteffects table. It then either applies a timed effect or records a permanent one in the plugin
 * config, as playerName.EFFECT_NAME mapped to a zero-based amplifier. effekteupdaten turns those
 * config entries into live effects; addeffect calls it after each config change, and the join and
 * respawn listeners call it too. Both methods read the config through the static pe field, which
 * PermanentEffects.onEnable assigns.
 */
package de.prinedor.PermanentEffects;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Functions {


	static PermanentEffects pe =null;
	
	//add effect
	
	public static void addeffect(int mode,String[] args,Player p) {
		
		//variables
		String effekt ="jumpboost";
		// Duration is in seconds and level is one-based; both are converted before use, to
		// seconds*20 ticks and to a level-1 amplifier.
		int dauer = 50000;
		int level = 1;
		String effektname ="-";
		
		
		// Mode 0 targets the sender, so the args are effect, level, seconds; mode 1 has the
		// target's name in args[0] and shifts the rest by one. A non-numeric level or duration
		// throws here and ends in the syntax message.
		try {
		// at least 1 argument
		if(args.length>=1 && mode ==0) {effekt = args[0];}	
		
		// at least 2 arguments
		if(args.length>=2) {
			if(mode==1) {
				effekt = args[1];
			} else {
				level = Integer.parseInt(args[1]);
			}
		
		}
		// at least 3 arguments
		if(args.length>=3){
			if(mode==1) {
				level = Integer.parseInt(args[2]);
			} else {
					dauer = Integer.parseInt(args[2]);
			}
		}
		
		// 4 arguments
		if(args.length>=4&& mode==1){
				dauer = Integer.parseInt(args[3]);
		}
		
		//Effektliste laden und Abgleich machen welcher Effekt mit Sonderzeichen gemeint wird --> Wert von effektname wird dann auf diesen Effekt gesetzt
		
	   String[][] effektliste = geteffects();
	            
	    for(int i = 0;i<=effektliste.length-1;i++){
	    	for(int j = 0;j<=effektliste[i].length-1;j++){
	    		// Every column is compared, including the id in column 0, so "1", "SPEED" and "sp"
	    		// all yield column 1: the canonical name used as the config key and for getByName.
	    		if(effektliste[i][j].equalsIgnoreCase(effekt)) {
	    			effektname =effektliste[i][1];
	    		}
	    	}
	    }
	    
		} catch (Exception ex) {
			p.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"Wrong syntax: /effects for a guide!");
			return;
		}
		
		//Spieler benachrichtigen wenn ein Effekt nicht funktioniert hat und abbrechen
		if(effektname.equals("-")) {
			p.sendMessage(ChatColor.RED+"Effects: "+ChatColor.AQUA+"Unknown effect or playername: /effects for a list of valid effects!");
			return;
		}
		
		
		//reset case
		if(effektname.equals("clear")) {
			// In mode 0 this case is "/e clear -1", because args[1] is read as the level. The loop
			// below runs for every clear and strips all active effects, whether timed or
			// permanent.
			if(level==-1) {
				//Lösche Infinite Effekte
				pe.getConfig().set(p.getName(), null);
				pe.saveConfig();
				effekteupdaten(p);
				p.sendMessage(ChatColor.DARK_GREEN+"Effects: "+ChatColor.AQUA+"You removed all permanent effects!");
			}
			//Lösche normale Effekete
			for (PotionEffect effect : p.getActivePotionEffects()) {
				p.removePotionEffect(effect.getType());
			}
			return;
		}
		
		
		//all effects case
		if(effektname.equals("all_good")||effektname.equals("all_bad")){
			String effekte[];
			if(effektname.equals("all_good")) {effekte = new String[] {"SPEED", "FAST_DIGGING","INCREASE_DAMAGE","HEAL","JUMP","REGENERATION","DAMAGE_RESISTANCE","FIRE_RESISTANCE","NIGHT_VISION","HEALTH_BOOST","ABSORPTION","SATURATION"};} else
			{effekte = new String[] {"SLOW","SLOW_DIGGING","CONFUSION","WEAKNESS","POISON"};}
			
			for(String eff : effekte) {
				PotionEffectType effekttype = PotionEffectType.getByName(eff);
				
				// Duration -1 edits permanent entries only. Level -1 deletes the entry, and any
				// other level is stored as level-1, so level 2 is stored as amplifier 1;
				// effekteupdaten applies these after the loop.
				if(dauer ==-1) {
					//add or remove infinite effects
					if(level==-1) {
						pe.getConfig().set(p.getName()+"."+eff,null);
					} else {
						pe.getConfig().set(p.getName()+"."+eff,level-1);
					}
				} else {
					// Ticks are seconds*20, so the default 50000 seconds gives 1000000 ticks; the
					// true flag replaces an existing effect of the same type.
					p.addPotionEffect(new PotionEffect(effekttype,dauer*20,level-1),true);
				}
				
			}
			if(dauer ==-1) {
				pe.saveConfig();
				effekteupdaten(p);
				if(level==-1) {p.sendMessage(ChatColor.DARK_GREEN+"Effects: "+ChatColor.AQUA+"You removed all infinite " + effektname.replace("all_", " ") + " effects!");}
				else {p.sendMessage(ChatColor.DARK_GREEN+"Effects: "+ChatColor.AQUA+"You added all infinite " + effektname.replace("all_", " ") + " effects!");}
			}	
		} else {
			
			if(dauer ==-1) {
				if(level==-1) {
					//Lösche Infinite Effekt
					pe.getConfig().set(p.getName()+"."+effektname,null);
					p.sendMessage(ChatColor.DARK_GREEN+"Effects: "+ChatColor.AQUA+"You removed the permanent effect " + effektname + "!");
				} else {
					//Setze Infinite Effekt
					pe.getConfig().set(p.getName()+"."+effektname, level-1);
					p.sendMessage(ChatColor.DARK_GREEN+"Effects: "+ChatColor.AQUA+"You added the permanent effect " + effektname + "!");
				}
				pe.saveConfig();
				effekteupdaten(p);
			} else {
				//add normale Effekte
				PotionEffectType effekttype = PotionEffectType.getByName(effektname);
				p.addPotionEffect(new PotionEffect(effekttype,dauer*20,level-1),true);
			
			}
		}
	}
	
	/**
	 * For each stored type it applies the effect for 100000 ticks at the stored amplifier. Every
	 * other type among the 23 is removed, so each call also strips timed effects that were given
	 * by command.
	 */
	static void effekteupdaten(Player p) { //set all infinite effects
		String[][] effektliste = geteffects();
		for(int i=1;i<=23;i++){              //1 - 23 because that are the valid minecraft effects
			String effektname = effektliste[i][1];
			if(pe.getConfig().isSet(p.getName())) {
				if(pe.getConfig().getConfigurationSection(p.getName()).isSet(effektname)) {
					// The amplifier is already zero-based as stored by addeffect, so it is used
					// as-is.
					int level = pe.getConfig().getInt(p.getName()+"."+effektname);
					p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effektname),100000,level),true);
				}  else p.removePotionEffect(PotionEffectType.getByName(effektname));
			} else p.removePotionEffect(PotionEffectType.getByName(effektname));
		}
	}
	
	public static String[][] geteffects() { //returns all minecraft effects and their aliases
		// Rows are id, canonical name, then aliases. Rows 1 to 23 must keep their indexes because
		// effekteupdaten reads them by position, and their canonical names must be valid
		// PotionEffectType names.
		String[][] effektliste = {
				{"0","clear","remove","delete","cl","de","del"},
				{"1","SPEED","sp"},
				{"2","SLOW","slowness","slow","sl"},
				{"3","FAST_DIGGING","haste","ha"},
				{"4","SLOW_DIGGING","mining_fatique","slow_mining","mf","sm"},
				{"5","INCREASE_DAMAGE","strength","st"},
				{"6","HEAL","instant_health","ih","health","he"},
				{"7","HARM","instant_damage","id","damage","da"},
				{"8","JUMP","jump_boost","jb","ju"},
				{"9","CONFUSION","nausea","na"},
				{"10","REGENERATION","regen","re"},
				{"11","DAMAGE_RESISTANCE","resistance","resis","res"},
				{"12","FIRE_RESISTANCE","fire","fr"},
				{"13","WATER_BREATHING","wb"},
				{"14","INVISIBILITY","invis","in"},
				{"15","BLINDNESS","bn","bl"},
				{"16","NIGHT_VISION","nv","night"},
				{"17","HUNGER","hu"},
				{"18","WEAKNESS","we","weak"},
				{"19","POISON","po"},
				{"20","WITHER","wi"},
				{"21","HEALTH_BOOST","hb"},
				{"22","ABSORPTION","absorp","abs"},
				{"23","SATURATION","satur","sat","sa"},
				{"30","all_good","good","go"},
				{"31","all_bad","bad","ba"}
				};
		return effektliste;
	
	}
    
	
	
}
