/*
 * Reward entry holding an ItemStack, a fisico flag and a command list, all set once by the
 * constructor and read through getters.
 */
package me.fentanix.recompensadiaria;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class RDItem {

	private ItemStack item = null;
	private boolean fisico = false;
	private List<String> cmds = new ArrayList<String>();
	
	public RDItem(ItemStack item, boolean fisico, List<String> cmds){
		this.item = item;
		this.fisico = fisico;
		this.cmds = cmds;
	}
	
	public ItemStack getItem(){
		return this.item;
	}
	
	public boolean isFisico(){
		return this.fisico;
	}
	
	/**
	 * Returns the stored list itself, so caller changes reach this entry.
	 */
	public List<String> getCmds(){
		return this.cmds;
	}
	
}
