// Stand-in (stubs/): o ItemMeta (e o FireworkMeta) de um item no servidor substituto.
package substituto.v1_8_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * One class serves as both ItemMeta and FireworkMeta, so any item's meta casts to FireworkMeta
 * here, unlike CraftBukkit.
 */
public class Meta implements FireworkMeta {
	private String nome;
	private List<String> lore;
	private Map<Enchantment, Integer> encantamentos = new LinkedHashMap<>();
	private Set<ItemFlag> flags = new LinkedHashSet<>();
	private List<FireworkEffect> efeitos = new ArrayList<>();
	private int forca;

	public boolean hasDisplayName() {
		return nome != null;
	}

	public String getDisplayName() {
		return nome;
	}

	public void setDisplayName(String name) {
		nome = name;
	}

	/** Uma lore vazia vale o mesmo que nenhuma, como no Bukkit. */
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// ignoreLevelRestriction is ignored here; Bukkit refuses an out-of-range level when it is
		// false.
		return !Integer.valueOf(level).equals(encantamentos.put(ench, level));
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Arrays.asList(itemFlags));
	}

	public void addEffect(FireworkEffect effect) {
		efeitos.add(effect);
	}

	public void setPower(int power) {
		forca = power;
	}

	List<FireworkEffect> getEfeitos() {
		return efeitos;
	}

	public Meta clone() {
		Meta copia = new Meta();
		copia.nome = nome;
		copia.setLore(lore);
		copia.encantamentos = new LinkedHashMap<>(encantamentos);
		copia.flags = new LinkedHashSet<>(flags);
		copia.efeitos = new ArrayList<>(efeitos);
		copia.forca = forca;
		return copia;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Meta)) return false;
		Meta m = (Meta) obj;
		return Objects.equals(nome, m.nome) && Objects.equals(lore, m.lore) && encantamentos.equals(m.encantamentos)
				&& flags.equals(m.flags) && efeitos.equals(m.efeitos) && forca == m.forca;
	}

	public int hashCode() {
		return Objects.hash(nome, lore, encantamentos, flags, efeitos, forca);
	}

	public String toString() {
		return (nome == null ? "" : "\"" + nome + "\"") + (lore == null ? "" : " lore" + lore)
				+ (encantamentos.isEmpty() ? "" : " ench" + encantamentos) + (flags.isEmpty() ? "" : " flags" + flags);
	}
}
