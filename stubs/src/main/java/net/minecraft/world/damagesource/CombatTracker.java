// Stand-in for Minecraft's CombatTracker: the damage an entity has taken, newest last.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

public class CombatTracker {
    private final List<CombatEntry> entries = new ArrayList<>();

    public void recordDamage(DamageSource source, float damage) {
        entries.add(new CombatEntry(source, damage));
    }

    public CombatEntry getLastEntry() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public record CombatEntry(DamageSource source, float damage) {}
}
